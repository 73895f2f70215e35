/*
 * Runs an exam paper one question at a time, with each question fetched from and answered on the
 * server. loadSubject requests question number subjectSort of pageId, and showSubject renders it;
 * if the server reports it already answered, showAnswer follows directly. The answerState field
 * links the steps. In state 0, option taps change selections and the confirm button sends them
 * through submitAnswer, whose reply showAnswer displays while switching to state 1. In state 1 the
 * same button loads the next question or, on the last one, submits the paper and opens
 * TestResultActivity. The answer sheet can send back a question to jump to, and every back action
 * goes through a quit dialog.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.SubjectOptionAdapter;
import com.belvalin.hospitalsupervision.model.SubjectEntity;
import com.belvalin.hospitalsupervision.model.SubjectOptionEntity;
import com.belvalin.hospitalsupervision.model.TestPaperEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.DialogUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.TwoBtnTipDialog;

import java.util.ArrayList;
import java.util.List;

public class TestQuestionActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleName)
    TitleView titleName;
    @BindView(R.id.btn_chose_confirm)
    Button btn_chose_confirm;
    @BindView(R.id.tv_subject_title)
    TextView tv_subject_title;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.img_result)
    ImageView img_result;
    @BindView(R.id.lv_answer_analys)
    LinearLayout lv_answer_analys;
    @BindView(R.id.tv_analys_reason)
    TextView tv_analys_reason;
    @BindView(R.id.tv_right_key)
    TextView tv_right_key;

    /**
     * Exam paper id from the intent, sent with every request.
     */
    private String pageId;
    /**
     * Paper name from the intent, used as the screen title and passed on to the answer sheet.
     */
    private String pageName;
    private int subjectCount;//总题数
    private int subjectSort; //当前显示是第几题
    private String subjectType; //当前题目类型
    private int answerState;//当前题目答题状态 0 答题页面 1 解析显示页面
    private SubjectOptionAdapter adapter;
    /**
     * Option list shared with the adapter, cleared and refilled for each question; isSelect 0
     * marks an option chosen and 1 unchosen, as openLockPattern, submitAnswer and hasUnanswered
     * all read it.
     */
    private final List<SubjectOptionEntity> options = new ArrayList<>();
    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private TwoBtnTipDialog quitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_question;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        pageId = getIntent().getStringExtra("pageId");
        pageName = getIntent().getStringExtra("pageName");
        // Question to load first; defaults to 1 and is replaced by the server's number once the
        // question arrives.
        subjectSort = getIntent().getIntExtra("subjectSort", 1);
        LogUtils.d(".....subjectSort:" + subjectSort);
        titleName.setTitle(pageName);
        //设置RecyclerView 布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TestQuestionActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置Adapter
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_11));
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new SubjectOptionAdapter(TestQuestionActivity.this, R.layout.item_subject_option, options);
        // Multiple choice (type "2") toggles the tapped option, while other types first mark every
        // option unchosen through openLockPattern and then choose the tapped one, so exactly one
        // stays chosen; tapping the second of four options leaves isSelect values 1, 0, 1, 1.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (answerState == 1){
                //解析页面无操作
                return;
            }
            SubjectOptionEntity entity = (SubjectOptionEntity) adapter.getItem(position);
            if ("2".equals(subjectType)){
                if (entity.getIsSelect() == 1 ){
                    entity.setIsSelect(0);
                }else{
                    entity.setIsSelect(1);
                }
            }else{
                openLockPattern();
                entity.setIsSelect(0);
                options.set(position, entity);
            }
            // Refreshes the list so the new selection states are drawn.
            adapter.setNewData(options);
        });
        mRecyclerView.setAdapter(adapter);
        loadSubject();
    }

    private void showSubject(SubjectEntity entity){
        // Number and total arrive as strings; Integer.parseInt throws NumberFormatException if
        // either is not a number.
        subjectSort = Integer.parseInt(entity.getSubjectSort());
        subjectCount = Integer.parseInt(entity.getSubjectCount());
        tv_index.setText("第" + subjectSort + "/" + subjectCount + "题");
        String title = "";
        subjectType = entity.getSubjectType();
        // Type "1" is single choice, "2" multiple choice and anything else is labelled true/false;
        // each label is five characters long, which the span below relies on.
        if ("1".equals(subjectType)){
            title = entity.getSubjectTitle() + "(单选题)";
        }else if("2".equals(subjectType)){
            title = entity.getSubjectTitle() + "(多选题)";
        }else{
            title = entity.getSubjectTitle() + "(判断题)";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.title_bar_color));
        // Colours only the type label: a 20-character title plus the 5-character label gives a
        // span over indexes 20 to 25.
        builder.setSpan(colorSpan, title.length()-5, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_subject_title.setText(builder);
        options.clear();
        options.addAll(entity.getSubjectOption());
        adapter.setNewData(options);

        // An isCompleted of "1" opens the question for answering; any other value shows the
        // analysis at once, and state 1 then ignores option taps.
        if ("1".equals(entity.getIsCompleted())){
            //需要用户答题操作
            answerState = 0;
            btn_chose_confirm.setText("确认回答");
        }else{
            showAnswer(entity);
        }
    }

    /**
     * Serves both already completed questions and the reply to submitAnswer; setting state 1 makes
     * option taps ignored and turns the confirm button into next or hand-in.
     */
    private void showAnswer(SubjectEntity entity){
        //准备查看解析状态
        answerState = 1;
        //显示答案解析
        tv_analys_reason.setText(entity.getAnalysis());
        // An isCorrect of "0" shows the correct icon; any other value shows the error icon.
        if ("0".equals(entity.getIsCorrect())){
            img_result.setImageResource(R.drawable.icon_reply_correct);
        }else{
            img_result.setImageResource(R.drawable.icon_reply_error);
        }
        img_result.setVisibility(View.VISIBLE);
        tv_right_key.setText(entity.getAnswers());
        lv_answer_analys.setVisibility(View.VISIBLE);
        //显示切换按钮
        if (subjectSort == subjectCount){
            btn_chose_confirm.setText("交卷");
        }else{
            btn_chose_confirm.setText("下一题");
        }
    }

    /**
     * Marks every option unchosen (isSelect 1); the tap handler calls it right before choosing the
     * tapped single-choice option.
     */
    private void openLockPattern(){
        for (int i=0; i<options.size(); i++){
            options.get(i).setIsSelect(1);
        }
    }

    /**
     * Fetches question number subjectSort of the paper; showSubject runs only on success, and a
     * failure leaves the screen as it was apart from a toast.
     */
    private void loadSubject(){
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .hqtm(prefs.getAccessToken(), pageId, subjectSort+"")
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<SubjectEntity>(this, "") {

                    @Override
                    public void onSuccess(SubjectEntity entity) {
                        showSubject(entity);
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(TestQuestionActivity.this.context, e.getErrorMsg());
                    }
                });
    }

    /**
     * Resets the question views and empties the option list before another question loads, so the
     * old analysis, result icon and options do not show under the new one.
     */
    private void clearSubject(){
        tv_subject_title.setText("");
        tv_index.setText("");
        img_result.setVisibility(View.INVISIBLE);
        lv_answer_analys.setVisibility(View.GONE);
        options.clear();
        adapter.setNewData(null);
    }

    /**
     * Joins the sort values of the chosen options, each followed by a space; chosen options with
     * sorts 1 and 3 give "1 3 ". The server's reply is shown as the analysis.
     */
    private void submitAnswer(){
        StringBuffer answer = new StringBuffer();
        for (int i=0; i<options.size(); i++){
            if (options.get(i).getIsSelect() == 0){
                answer.append(options.get(i).getOptionSort()).append(" ");
            }
        }
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .tjda(prefs.getAccessToken(), pageId, subjectSort+"", subjectType, answer.toString())
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<SubjectEntity>(this, "") {

                    @Override
                    public void onSuccess(SubjectEntity entity) {
                        showAnswer(entity);
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(TestQuestionActivity.this.context, e.getErrorMsg());
                    }
                });
    }

    /**
     * Submits the whole paper; on success the returned result goes to TestResultActivity as the
     * "entity" extra, and this screen closes.
     */
    private void submitPaper(){
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .tjsj(prefs.getAccessToken(), pageId)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<TestPaperEntity>(this, "") {

                    @Override
                    public void onSuccess(TestPaperEntity entity) {
                        ToastUtils.show(TestQuestionActivity.this.context, "提交成功");
                        Intent intent = new Intent(TestQuestionActivity.this.context, TestResultActivity.class);
                        intent.putExtra("entity", entity);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(TestQuestionActivity.this.context, e.getErrorMsg());
                    }
                });
    }

    @Override
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * The confirm button's meaning depends on answerState.
     */
    @OnClick({R.id.btn_chose_confirm, R.id.img_back, R.id.tv_answer_sheet})
    public void btnClick(View view){
        switch (view.getId()){
            case R.id.btn_chose_confirm:
                if (answerState == 0){
                    //提交回答
                    if (!hasUnanswered()){
                        //用户没有选择答案
                        ToastUtils.show(context, "请先选择答案");
                        return;
                    }
                    //查看服务器返回实际
                    submitAnswer();
                }else{
                    //提交试卷
                    if (subjectSort == subjectCount){
                        // Reached only in state 1; on the last question the whole paper is
                        // submitted instead of advancing.
                        submitPaper();
                    }else{
                        //切换下一题
                        clearSubject();
                        // Incremented after clearing, so loadSubject requests the following
                        // number; after question 3 of 10, question 4 is fetched.
                        subjectSort++;
                        loadSubject();
                    }
                }
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_answer_sheet:
                Intent intent = new Intent(context, AnswerSheetActivity.class);
                intent.putExtra("pageId", pageId);
                intent.putExtra("pageName", pageName);
                // Request code 30034 is matched in onActivityResult to jump to the question picked
                // on the answer sheet.
                startActivityForResult(intent, 30034);
                break;
        }
    }

    /**
     * Returns true as soon as one option has isSelect 0, meaning chosen, and false for an empty
     * list.
     */
    private boolean hasUnanswered(){
        for(int i=0; i<options.size(); i++){
            if (options.get(i).getIsSelect() == 0){
                return true;
            }
        }
        return false;
    }

    private void showQuitDialog(){
        // Any confirm action (its int is not read) dismisses the dialog, returns RESULT_OK to the
        // caller and finishes; cancelling does nothing and the exam continues.
        quitDialog = DialogUtils.showTwoBtnTipDialog(TestQuestionActivity.this, "您确定要放弃考试嘛?", "取消", "确定", new DialogActionListener() {

            @Override
            public void onAction(int action) {
                if(quitDialog == null){
                    return;
                }
                quitDialog.dismiss();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a non-null "entity" moves the exam: its subjectSort becomes
        // the current number, and that question is loaded fresh from the server.
        if(requestCode == 30034) {
            if (resultCode == RESULT_OK) {
                SubjectEntity entity = (SubjectEntity) data.getSerializableExtra("entity");
                if (entity != null){
                    clearSubject();
                    subjectSort = Integer.parseInt(entity.getSubjectSort());
                    loadSubject();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }
}
