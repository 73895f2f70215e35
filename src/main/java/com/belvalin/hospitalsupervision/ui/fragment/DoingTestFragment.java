/*
 * Shows an unfinished test's name and the number of unanswered questions, both taken from the
 * fragment's arguments. The continue button resumes TestQuestionActivity at the saved subjectSort.
 * The restart button first calls the server and, only on success, starts again at question 1. When
 * the question screen returns RESULT_OK, an event is posted on RxBus so other listeners can react.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.TestQuestionActivity;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

public class DoingTestFragment extends BaseFragment2 {

    @BindView(R.id.tv_pageName)
    TextView tv_pageName;
    @BindView(R.id.tv_unFinishCount)
    TextView tv_unFinishCount;

    /**
     * All four fields are filled only from the arguments bundle; subjectSort is also set back to 1
     * after a successful restart.
     */
    private String pageName;
    private String pageId;
    private int unFinishCount;
    private int subjectSort;

    /**
     * The caller's bundle is used as the arguments unchanged, so it must carry the pageName,
     * unFinishCount, pageId and subjectSort keys.
     */
    public static DoingTestFragment newInstance(Bundle bundle) {
        DoingTestFragment fragment = new DoingTestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doing_test;
    }

    @Override
    public void initView() {

        if (getArguments() != null) {
            pageName = getArguments().getString("pageName");
            unFinishCount = getArguments().getInt("unFinishCount",0);
            pageId = getArguments().getString("pageId");
            // subjectSort falls back to 1 when the key is absent, so continuing starts from the
            // first question.
            subjectSort = getArguments().getInt("subjectSort",1);
        }
        tv_pageName.setText(pageName);
        tv_unFinishCount.setText(unFinishCount+"题");
    }

    @OnClick({R.id.tv_test_again, R.id.tv_test_continue})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_test_again:
                restartTest();
                break;
            case R.id.tv_test_continue:
                startTestQuestion(subjectSort);
                break;
        }
    }

    private void startTestQuestion(int subjectSort) {
        Intent intent = new Intent(context, TestQuestionActivity.class);
        intent.putExtra("pageId",pageId);
        intent.putExtra("pageName",pageName);
        intent.putExtra("subjectSort",subjectSort);
        // The request code 30033 must match the one checked in onActivityResult.
        startActivityForResult(intent,30033);
    }

    private void restartTest(){
        // Restarting sends the token and pageId; the question screen opens only after the server
        // call succeeds.
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .cxks(CacheManager2.getInstance(context).getAccessToken(),pageId)
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new ResultObserver(context,"") {
                    @Override
                    public void onFailure(ResponeThrowable exp) {
                        ToastUtils.show(activity, exp.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The field is reset as well, so a later continue also starts from
                        // question 1.
                        subjectSort = 1;
                        startTestQuestion(subjectSort);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for 30033 with RESULT_OK post the event; a cancelled return posts nothing.
        if (requestCode == 30033) {
            if (resultCode == Activity.RESULT_OK) {
                RxBus.getInstance().post(new BusEvent(10022));
            }
        }
    }


}
