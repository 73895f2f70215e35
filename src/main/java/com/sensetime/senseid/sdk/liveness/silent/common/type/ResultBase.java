/*
 * Declares an empty abstract base type that result classes can extend.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public abstract class ResultBase {

}
