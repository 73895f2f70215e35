/*
 * Dialog that shows the agency name, real name, id card and job strings given at construction. On
 * confirm it hands the TestPaperEntity it was built with to a TestPaperConfirmListener. The layout
 * is inflated and bound in onCreateView, and setUiBeforShow fills in the texts and wires both
 * buttons.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TestPaperEntity;

public class TestConfirmDialog extends com.flyco.dialog.widget.base.BaseDialog<TestConfirmDialog> {
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_agency_name)
    TextView tv_agency_name;
    @BindView(R.id.tv_realName)
    TextView tv_realName;
    @BindView(R.id.tv_idCard)
    TextView tv_idCard;
    @BindView(R.id.tv_job)
    TextView tv_job;

    private final Context context;

    private final String job, idCard, realName, agencyName;
    private final TestPaperEntity testPaper;
    private TestPaperConfirmListener confirmListener;

    /**
     * All values are stored for later; none is displayed until setUiBeforShow runs.
     */
    public TestConfirmDialog(Context context, String agencyName, String realName, String idCard, String job, TestPaperEntity testPaper) {
        super(context);
        this.context = context;
        this.agencyName = agencyName;
        this.realName = realName;
        this.idCard = idCard;
        this.job = job;
        this.testPaper = testPaper;
    }

    @Override
    public View onCreateView() {
        // Binding in onCreateView() is required because setUiBeforShow() writes to the bound views.
        widthScale(0.8f);
        View inflate = View.inflate(context, R.layout.layout_test_confirm, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    public void setConfirmListener(TestPaperConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void setUiBeforShow() {
        // TextView.setText treats null as empty text, so a null value shows a blank field.
        tv_agency_name.setText(agencyName);
        tv_realName.setText(realName);
        tv_idCard.setText(idCard);
        tv_job.setText(job);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no listener is told.
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, confirm returns before dismiss, so the dialog stays open.
                if (null == confirmListener) return;

                // The listener runs before dismiss and receives the same TestPaperEntity instance
                // that was given to the constructor.
                confirmListener.onConfirm(testPaper);
                dismiss();
            }
        });
    }
}
