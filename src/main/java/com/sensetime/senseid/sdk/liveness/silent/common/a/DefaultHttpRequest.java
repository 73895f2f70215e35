package com.sensetime.senseid.sdk.liveness.silent.common.a;

/**
 * Adds nothing, so subclasses still implement every abstract method.
 */
public abstract class DefaultHttpRequest extends BaseHttpRequest {
}
