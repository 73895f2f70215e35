/*
 * Lists test papers from getDcsList and lets the user start one after confirming it in a dialog. A
 * child-view click in a row opens TestConfirmDialog. Confirming calls ksks with that paper's
 * pageId and, on success, opens TestQuestionActivity with request code 30033. A RESULT_OK return
 * posts BusEvent 10022 on RxBus, and the list reloads whenever a BusEvent with code 10023 arrives.
 * The RxBus subscription made in initView is kept in disposable and released in onDestroy.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.ToDoTestAdapter;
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
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.widget.dialog.TestConfirmDialog;
import com.belvalin.hospitalsupervision.widget.dialog.TestPaperConfirmListener;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ToDoTestFragment extends BaseFragment2 {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    /**
     * Handle to the RxBus subscription, needed in onDestroy to stop receiving events.
     */
    private Disposable disposable;
    private ToDoTestAdapter adapter;
    private final List<TestPaperEntity> testPapers = new ArrayList<>();

    public ToDoTestFragment() {
    }

    public static ToDoTestFragment newInstance() {
        ToDoTestFragment fragment = new ToDoTestFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fetches the whole list in one request, without paging, and each success replaces every row.
     */
    private void loadTestPapers() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getDcsList(CacheManager2.getInstance(context).getAccessToken())
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new DataObserver<List<TestPaperEntity>>(activity) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(context, e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(List<TestPaperEntity> list) {
                        adapter.setNewData(list);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_todo_test;
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        SpaceItemDecoration decoration = new SpaceItemDecoration(
                (int) context.getResources().getDimension(R.dimen.dp_15));
        mRecyclerView.addItemDecoration(decoration);

        adapter = new ToDoTestAdapter(context, R.layout.item_todo_test, testPapers);
        // Reacts to clicks on child views inside a row, not on the row itself; the adapter decides
        // which child views report clicks.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TestPaperEntity entity = (TestPaperEntity) adapter.getItem(position);
                showConfirmDialog(entity);
            }
        });

        mRecyclerView.setAdapter(adapter);

        loadTestPapers();

        // 接收消息
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class,
                this::onBusEvent, ToDoTestFragment::printError);
    }

    private void onBusEvent(BusEvent event) throws Exception {
        // Other event codes are ignored.
        if (event.getCode() == 10023) {
            loadTestPapers();
        }
    }

    private static void printError(Throwable t) throws Exception {
        t.printStackTrace();
    }

    /**
     * The dialog shows the current user's hospital, name, ID number and job from the session along
     * with the chosen paper.
     */
    private void showConfirmDialog(TestPaperEntity entity) {
        CacheManager2 session = CacheManager2.getInstance(context);
        TestConfirmDialog dialog = new TestConfirmDialog(activity, session.getHospitalName(),
                session.getRealName(), session.getIdCard(), session.getJob(), entity);
        // The dialog hands back the paper to start, and that paper is what startTest uses.
        dialog.setConfirmListener(new TestPaperConfirmListener() {
            @Override
            public void onConfirm(TestPaperEntity entity) {
                startTest(entity);
            }
        });
        dialog.show();
    }

    /**
     * Starts the test on the server before showing questions; on failure only a toast appears and
     * no screen opens.
     */
    private void startTest(TestPaperEntity entity) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .ksks(CacheManager2.getInstance(context).getAccessToken(), entity.getPageId())
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new ResultObserver(activity, "") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(context, e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        Intent intent = new Intent(activity, TestQuestionActivity.class);
                        intent.putExtra("pageId", entity.getPageId());
                        intent.putExtra("pageName", entity.getPageName());
                        // Request code 30033 is the one onActivityResult checks to post its
                        // completion event.
                        startActivityForResult(intent, 30033);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 测试完成后发布消息
        if (requestCode == 30033 && resultCode == Activity.RESULT_OK) {
            // Reached only for request 30033 with RESULT_OK; cancelled or other results post
            // nothing.
            RxBus.getInstance().post(new BusEvent(10022));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消接收消息
        if (RxBus.getInstance().hasSubscribers()) {
            // Disposed only when the bus reports subscribers.
            RxBus.getInstance().disposeSubscription(disposable);
        }
    }
}
