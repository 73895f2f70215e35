/*
 * Routes the text-change callbacks of one or more EditText fields to a single TextChangeListener,
 * passing along the field each event came from so the listener can tell them apart. of() creates
 * the helper around the listener. Each bind() call attaches a new TextWatcher and returns the
 * helper for chaining.
 */
package com.belvalin.hospitalsupervision.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

public class TextWatcherHelper {

    private final TextChangeListener listener;

    private TextWatcherHelper(TextChangeListener listener) {
        this.listener = listener;
    }

    public static TextWatcherHelper of(TextChangeListener listener) {
        return new TextWatcherHelper(listener);
    }

    public TextWatcherHelper bind(final EditText editText) {
        if (editText == null) {
            Log.e("TextWatcherHelper", "控件为空");
            // A null field is logged, and the method then returns null rather than the helper.
            return null;
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                listener.onBeforeChanged(editText, s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onChanged(editText, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onAfterChanged(editText, s);
            }
        };

        // Each call adds another watcher, so binding the same field twice delivers every change to
        // the listener twice.
        editText.addTextChangedListener(textWatcher);
        return this;
    }

    public interface TextChangeListener {
        void onBeforeChanged(TextView view, CharSequence s, int start, int count, int after);

        void onChanged(TextView view, CharSequence s, int start, int before, int count);

        void onAfterChanged(TextView view, Editable s);
    }
}
