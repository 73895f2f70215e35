/*
 * Fetches the test-paper status with the cached access token and shows one of two child fragments
 * in fragment_container, chosen by its isIncomplete value. initData runs on each view creation and
 * replaces the default initView/initViews chain. It starts the request and subscribes to RxBus,
 * where an event with code 10022 repeats the request. The subscription is disposed before
 * resubscribing and again in onDestroy.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TestPaperEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import io.reactivex.disposables.Disposable;

public class OnlineTestInfoFragment extends BaseFragment2 {

    private Disposable subscription;
    private FragmentManager childFragmentManager;
    /**
     * Defaults to "1" and is overwritten by each response before showTestPaper reads it.
     */
    private String isIncomplete = "1";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal is skipped when the bus reports no subscribers.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(subscription);
        }
    }

    private void showTestPaper(TestPaperEntity testPaperEntity) {
        childFragmentManager = getChildFragmentManager();
        BaseFragment2 fragment;
        // Only the exact string "1" selects OnlineTestFragment; any other value, null included,
        // opens DoingTestFragment with the paper's name, id, unfinished count and subject sort.
        if ("1".equals(isIncomplete)) {
            fragment = OnlineTestFragment.newInstance();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("pageName", testPaperEntity.getPageName());
            bundle.putInt("unFinishCount", testPaperEntity.getUnFinishCount());
            bundle.putString("pageId", testPaperEntity.getPageId());
            bundle.putInt("subjectSort", testPaperEntity.getSubjectSort());
            fragment = DoingTestFragment.newInstance(bundle);
        }
        // Replace keeps one child in the container, and commitAllowingStateLoss lets the commit go
        // through even when the response arrives after state was saved.
        childFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    private void onTestStatusEvent(BusEvent event) throws Exception {
        if (event.getCode() == 10022) {
            LogUtils.d("..............");
            loadTestPaper();
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    public static OnlineTestInfoFragment newInstance() {
        Bundle args = new Bundle();
        OnlineTestInfoFragment fragment = new OnlineTestInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Load Test Paper
     */
    private void loadTestPaper() {
        // The token is read from CacheManager2 at call time, and the request is composed with
        // RxLifecycleHelper.bindActivity for the host activity.
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getWwcks(CacheManager2.getInstance(context).getAccessToken())
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new DataObserver<TestPaperEntity>(activity, "") {
                    @Override
                    public void onSuccess(TestPaperEntity testPaperEntity) {
                        isIncomplete = testPaperEntity.getIsIncomplete();
                        showTestPaper(testPaperEntity);
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(activity, throwable.getErrorMsg());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_test_info;
    }

    @Override
    public void initData() {
        loadTestPaper();
        // Disposing the old subscription first stops a rebuilt view from leaving two handlers,
        // which would load the paper twice per event.
        RxBus.getInstance().disposeSubscription(subscription);
        subscription = RxBus.getInstance().subscribeOfType(BusEvent.class, this::onTestStatusEvent, OnlineTestInfoFragment::logError);
    }
}
