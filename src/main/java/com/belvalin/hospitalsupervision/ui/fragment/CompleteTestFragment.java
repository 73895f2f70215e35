/*
 * Lists test papers fetched once from getYcsList when the view is built. Tapping a child view
 * inside a row calls ksks with that paper's page id, and only when that call succeeds does
 * TestQuestionActivity start for a result with the paper's id and name. On return from that
 * activity a BusEvent with code 10022 is posted on RxBus, whatever the result. Errors from either
 * request appear as toasts.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.CompleteTestAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.TestPaperEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.TestQuestionActivity;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class CompleteTestFragment extends BaseFragment2 {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    /**
     * Starts empty and is handed to the adapter at construction; loaded data replaces it through
     * setNewData.
     */
    private final List<TestPaperEntity> testPapers = new ArrayList<>();
    private CompleteTestAdapter adapter;

    public static CompleteTestFragment newInstance() {
        CompleteTestFragment fragment = new CompleteTestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadTestPapers() {
        RetrofitManager.getInstance().createService(HospitalApi.class).getYcsList(CacheManager2.getInstance(context).getAccessToken())
                .compose(RxLifecycleHelper.bindActivity(mActivity)).subscribe(new DataObserver<List<TestPaperEntity>>(mActivity){
            @Override
            public void onFailure(ResponeThrowable throwable) {
                // A failed load shows the error's message as a toast and leaves the list as it
                // was.
                ToastUtils.show(CompleteTestFragment.this.mContext, throwable.getErrorMsg());
            }

            @Override
            public void onSuccess(List<TestPaperEntity> testPaperEntities) {
                // Both null and an empty list clear the adapter and show a fixed toast; only a
                // non-empty list is displayed.
                if (testPaperEntities != null && testPaperEntities.size() > 0) {
                    adapter.setNewData(testPaperEntities);
                } else {
                    adapter.setNewData(null);
                    ToastUtils.show(CompleteTestFragment.this.mContext, "暂无数据");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_complete_test;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CompleteTestAdapter(mContext, R.layout.item_complete_test, testPapers);
        // Only clicks on child views of a row reach startTest; a click on the row itself does
        // nothing here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final TestPaperEntity testPaperEntity = (TestPaperEntity) adapter.getItem(position);
                startTest(testPaperEntity);
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadTestPapers();
    }

    private void startTest(final TestPaperEntity testPaperEntity) {
        // The ksks request must succeed before the question screen opens; on failure the user
        // stays on the list and sees a toast.
        RetrofitManager.getInstance().createService(HospitalApi.class).ksks(CacheManager2.getInstance(context).getAccessToken(), testPaperEntity.getPageId())
                .compose(RxLifecycleHelper.bindActivity(mActivity)).subscribe(new ResultObserver(mActivity, "") {
            @Override
            public void onFailure(ResponeThrowable throwable) {
                ToastUtils.show(CompleteTestFragment.this.mContext, throwable.getErrorMsg());
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intent intent = new Intent(CompleteTestFragment.this.mActivity, TestQuestionActivity.class);
                intent.putExtra("pageId", testPaperEntity.getPageId());
                intent.putExtra("pageName", testPaperEntity.getPageName());
                intent.putExtra("subjectSort", 1);
                // This request code is the one onActivityResult matches.
                startActivityForResult(intent, 30033);//答题
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, leads to the post, and the returned Intent is never
        // read.
        if (requestCode == 30033) {//答题返回
            RxBus.getInstance().post(new BusEvent(10022));
        }
    }

}
