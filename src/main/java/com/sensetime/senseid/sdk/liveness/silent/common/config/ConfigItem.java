/*
 * Pairs a key with a value made once by a provider and prints the pair as a JSON-style fragment.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.config;

import android.content.Context;

public final class ConfigItem<T> {
    public final String key;
    public final T value;

    public ConfigItem(Context context, String key, ConfigProvider<T> provider) {
        this.key = key;
        this.value = provider.create(context);
    }

    @Override
    public final String toString() {
        StringBuilder buffer = new StringBuilder();

        buffer.append('"').append(key).append('"').append(':');

        // Strings get quotes, other values print via toString, and null prints as two quotes; key
        // a with value 5 gives "a":5.
        if (value != null) {
            if (value instanceof String) {
                buffer.append('"').append(value).append('"');
            } else {
                buffer.append(value);
            }
        } else {
            buffer.append("\"\"");
        }

        return buffer.toString();
    }
}
