/*
 * Shows an exam paper's answer sheet as a grid of questions and returns the tapped question to the
 * caller. The paper id and name arrive as intent extras. initViews shows the name, hides the
 * progress block and loads data. loadData fetches the sheet for the paper id with the stored
 * token. On success it reveals the progress block, shows answered over total and fills the grid;
 * on failure it shows the error message as a toast.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.AnswerSheetAdapter;
import com.belvalin.hospitalsupervision.model.SubjectEntity;
import com.belvalin.hospitalsupervision.model.data.AnswerSheetData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡
 */
public class AnswerSheetActivity extends BaseActivity {

    @BindView(R.id.tv_pageName)
    TextView tv_pageName;
    @BindView(R.id.tv_complete_progress)
    TextView tv_complete_progress;
    @BindView(R.id.lv_answer_sheet_info)
    LinearLayout lv_answer_sheet_info;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    /**
     * This list only seeds the adapter. After a successful load the adapter holds the subject list
     * from the response, and this list stays empty.
     */
    private final List<SubjectEntity> subjects = new ArrayList<>();
    //获取试卷的id
    private String pageId;
    private String pageName;
    private AnswerSheetAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_sheet;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        pageId = getIntent().getStringExtra("pageId");
        pageName = getIntent().getStringExtra("pageName");
        // Kept hidden until a response arrives, so the progress text is never shown before it has
        // a value.
        lv_answer_sheet_info.setVisibility(View.GONE);
        tv_pageName.setText(pageName);
        // A span count of 5 puts five questions in each row, so 12 questions fill three rows of 5,
        // 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AnswerSheetAdapter(this, R.layout.item_answer_sheet, subjects);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectEntity subjectEntity = (SubjectEntity) adapter.getItem(position);
                // The result carries the tapped subject under "entity". The caller receives it
                // with RESULT_OK in onActivityResult, and the sheet then closes.
                Intent intent = new Intent();
                intent.putExtra("entity", subjectEntity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void loadData() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .dtk(prefs.getAccessToken(), pageId)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<AnswerSheetData>(this, "") {
                    @Override
                    public void onSuccess(AnswerSheetData result) {
                        lv_answer_sheet_info.setVisibility(View.VISIBLE);
                        // Answered equals count minus unfinished. For example, count 20 and
                        // unfinishedCount 5 give "15/20".
                        tv_complete_progress.setText((result.getCount() - result.getUnfinishedCount()) + "/" + result.getCount());
                        adapter.setNewData(result.getSubjectList());
                    }

                    @Override
                    public void onFailure(ResponeThrowable value) {
                        // On failure the grid keeps whatever it already held, and the progress
                        // block stays hidden if no load has succeeded yet.
                        ToastUtils.show(context, value.getErrorMsg());
                    }
                });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }
}
