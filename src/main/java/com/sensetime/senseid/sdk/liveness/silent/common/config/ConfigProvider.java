/*
 * Declares a factory that builds a value of type T from an Android context.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.config;

import android.content.Context;

public interface ConfigProvider<T> {
    T create(Context context);
}
