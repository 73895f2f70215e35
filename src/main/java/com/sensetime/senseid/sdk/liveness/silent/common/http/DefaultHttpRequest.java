/*
 * Adds nothing to BaseHttpRequest; concrete subclasses must still implement its five abstract
 * methods.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.http;

public abstract class DefaultHttpRequest extends BaseHttpRequest {
}
