/*
 * Shows the outcome of a finished test paper passed in the launching intent as the serializable
 * "entity" extra. It displays the total score, per-type scores for the single, multiple and judge
 * question types, and correct-out-of-total counts. It picks a pass or fail style by comparing the
 * score to the pass mark. Leaving the screen by either the confirm button or back posts bus event
 * 10022, sets RESULT_OK and finishes, so the caller sees the same result either way.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TestPaperEntity;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.LogUtils;

public class TestResultActivity extends BaseActivity {
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_singleScore)
    TextView tv_singleScore;
    @BindView(R.id.tv_multipleScore)
    TextView tv_multipleScore;
    @BindView(R.id.tv_judgeScore)
    TextView tv_judgeScore;
    @BindView(R.id.tv_singleNum)
    TextView tv_singleNum;
    @BindView(R.id.tv_multipleNum)
    TextView tv_multipleNum;
    @BindView(R.id.tv_judgeNum)
    TextView tv_judgeNum;
    @BindView(R.id.lv_test_result)
    LinearLayout lv_test_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_score_txt)
    TextView tv_score_txt;

    private TestPaperEntity testPaper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // If the extra is absent, getSerializableExtra yields null and every view keeps its layout
        // defaults.
        testPaper = (TestPaperEntity) getIntent().getSerializableExtra("entity");
        if (testPaper != null) {
            // Concatenating with "" turns the numeric value into text; if it is an int, passing it
            // bare would select the resource-id overload of setText.
            tv_score.setText(testPaper.getScore() + "");
            tv_singleScore.setText(testPaper.getSingleScore() + "");
            tv_multipleScore.setText(testPaper.getMultipleScore() + "");
            tv_judgeScore.setText(testPaper.getJudgeScore() + "");
            // Each count line reads correct/total, e.g. 8 correct out of 10 single questions shows
            // "8/10".
            tv_singleNum.setText(testPaper.getSingleCorrectCount() + "/" + testPaper.getSingleCount());
            tv_multipleNum.setText(testPaper.getMultipleCorrectCount() + "/" + testPaper.getMultipleCount());
            tv_judgeNum.setText(testPaper.getJudgeCorrectCount() + "/" + testPaper.getJudgeCount());
            LogUtils.d("score:" + testPaper.getScore() + "....passscore:" + testPaper.getPassScore());
            // A score equal to the pass mark counts as passed, e.g. 60 against a pass score of 60
            // takes the else branch.
            if (testPaper.getScore() < testPaper.getPassScore()) {
                LogUtils.d(".....");
                lv_test_result.setBackgroundResource(R.drawable.icon_score_not_pass);
                tv_score_txt.setTextColor(getResources().getColor(R.color.task_status_color));
                tv_score.setTextColor(getResources().getColor(R.color.task_status_color));
                tv_result.setText("考试失败！");
            } else {
                LogUtils.d(".................");
                tv_score_txt.setTextColor(getResources().getColor(R.color.title_bar_color));
                tv_score.setTextColor(getResources().getColor(R.color.title_bar_color));
                lv_test_result.setBackgroundResource(R.drawable.icon_score_pass);
                tv_result.setText("恭喜您，考试通过！");
            }
        }
    }


    /**
     * Routes the base class back action through onBackPressed so it gets the same event posting
     * and result as the other exits.
     */
    @Override
    public void backClick(View v) {
        onBackPressed();
    }

    @OnClick({R.id.btn_confirm})
    public void btnClick(View v) {
        // Same three steps as onBackPressed, so confirming and going back are indistinguishable to
        // the caller.
        RxBus.getInstance().post(new BusEvent(10022));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    /**
     * Replaces the default back behaviour, which would finish with RESULT_CANCELED and post
     * nothing, with the confirm path.
     */
    @Override
    public void onBackPressed() {
        RxBus.getInstance().post(new BusEvent(10022));
        setResult(RESULT_OK);
        finish();
    }


}
