/*
 * Lists patients on two tabs, admission records and discharge records, loading each from the
 * server with page type 1 or 2. The tab position plus one gives the page type, both when a tab is
 * tapped and on reload. Opening a row or the search screen uses request code 30023, and a
 * RESULT_OK return switches to the discharge tab and loads it. An RxBus subscription made in
 * initViews reloads the admission records on event code 10020 and is disposed in onDestroy.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.PatientAdapter;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.TopSpaceDecoration;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class EntryOrExitHospitalActivity extends BaseActivity {


    @BindView(R.id.tb)
    CommonTabLayout tb;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private PatientAdapter adapter;
    /**
     * The order sets the tab positions: 0 is admission and 1 is discharge, matching page types 1
     * and 2.
     */
    private final String[]tabTitles=new String[] {"入院信息","出院信息"};
    private final ArrayList<CustomTabEntity> tabEntities=new ArrayList<>();
    private final List<PatientEntity> patients=new ArrayList<>();
    /**
     * Page type for the first load, matching the admission tab at position 0.
     */
    private final int pageType=1;
    /**
     * Holds the access token (see initViews), which is sent as the first argument of every load.
     */
    private String hospitalCode;
    private    Disposable busSubscription;

    /**
     * Sends the page type as a string with an empty second argument. On success the rows are
     * replaced with whatever the server returns; on failure they are cleared and the error state
     * is shown.
     */
    private void loadPatients(int pageType){
        showLoading(mRecyclerView, adapter);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .admissionHistory(hospitalCode, "", pageType+"")
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<PatientEntity>>(this) {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        adapter.setNewData(null);
                        showError(mRecyclerView, adapter, throwable);
                    }

                    @Override
                    public void onSuccess(List<PatientEntity> data) {
                        adapter.setNewData(data);
                    }
                });
    }

    /**
     * Only code 10020 is handled, and it loads page type 1 whichever tab is current; other codes
     * are ignored.
     */
    private void onEventReceived(BusEvent event) throws Exception{
        if(event.getCode()== 10020){
            //刷新入院信息页面数据
            loadPatients(1);
        }
    }


    /**
     * Prints the stack trace of bus errors; the subscription's error consumer calls it.
     */
    private static void onError(Throwable throwable) throws Exception{
        throwable.printStackTrace();
    }



    private void initTabs() {
        for (int i=0;i<tabTitles.length;i++){
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        tb.setTabData(tabEntities);
        // The listener reads adapter, which initViews assigns after initTabs returns.
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Clearing first removes the previous tab's rows while the new page type loads.
                // Example: tapping position 1 loads page type 2.
                adapter.setNewData(null);
                loadPatients(position+1);

            }
            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_entry_or_exit_hospital;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        initTabs();

        // The access token is stored as hospitalCode and sent as the first query argument.
        hospitalCode=prefs.getAccessToken();

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        TopSpaceDecoration dividerDecoration=new TopSpaceDecoration((int)context.getResources().getDimension(R.dimen.dp_15));
        mRecyclerView.addItemDecoration(dividerDecoration);

        adapter=new PatientAdapter(this, R.layout.item_entry_or_exit_hospital, 7,patients);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity patientEntity=(PatientEntity) adapter.getItem(position);
                Intent intent=new Intent(context,EntryOrExitHospitalDetailActivity.class);
                intent.putExtra("id",patientEntity.getId());
                // Uses the same request code 30023 as the search screen, so a RESULT_OK from
                // either one ends on the discharge tab.
                startActivityForResult(intent,30023);

            }
        });
        mRecyclerView.setAdapter(adapter);

        loadPatients(pageType);

        // The Disposable is kept so onDestroy can dispose of it; events go to onEventReceived and
        // errors to onError.
        busSubscription= RxBus.getInstance().subscribeOfType(BusEvent.class,
                new Consumer<BusEvent>() {
                    @Override
                    public void accept(@NonNull BusEvent event) throws Exception {
                        EntryOrExitHospitalActivity.this.onEventReceived(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        EntryOrExitHospitalActivity.this.onError(throwable);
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
    public void reload() {
        // Current tab index 0 or 1 maps to page type 1 or 2.
        loadPatients(tb.getCurrentTab()+1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==30023&&resultCode==RESULT_OK){
            //切换并刷新出院信息页面
            tb.setCurrentTab(1);
            // Rows are cleared before page type 2 loads, so admission rows do not appear under the
            // discharge tab.
            adapter.setNewData(null);
            loadPatients(2);

        }
    }

    @OnClick(value = {R.id.img_search})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_search:
                //进入搜索页面
                Intent intent=new Intent(context,PatientSearchActivity.class);
                // fromType 3 goes to PatientSearchActivity, which shares request code 30023 with
                // the detail screen.
                intent.putExtra("fromType",3);
                startActivityForResult(intent,30023);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposal runs only when RxBus reports subscribers; busSubscription is the one made in
        // initViews.
        if(RxBus.getInstance().hasSubscribers()){
            //解除RxBus订阅
            RxBus.getInstance().disposeSubscription(busSubscription);
        }
    }

}
