/*
 * Callback for a dialog's cancel and for an int-coded button action.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

public interface DialogActionListener {
    void onCancel();

    void onAction(final int action);
}
