/*
 * Callback receiving the test paper entity confirmed in a dialog.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import com.belvalin.hospitalsupervision.model.TestPaperEntity;

public interface TestPaperConfirmListener {
    void onConfirm(TestPaperEntity value);
}
