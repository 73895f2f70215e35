/*
 * Shows a two-tab header above a list of clients fetched from the server. initViews builds the
 * tabs and sets up the RecyclerView with a divider and an adapter over the shared clients list. It
 * then calls openLockPattern, which requests the clients with the access token and the fixed
 * argument "4". On success the list is replaced in place and handed to the adapter; on failure the
 * error message is toasted. The status bar is handled by ImmersionBar through the top_view
 * placeholder.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.SelectClientAdapter;
import com.belvalin.hospitalsupervision.model.ClientEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClientInfoActivity extends BaseActivity {

    @BindView(R.id.tb)
    CommonTabLayout tb;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private final String[] tabTitles = {"可代我办理", "我可代办理"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private SelectClientAdapter clientAdapter;
    /**
     * The adapter is built over this same list object, so its contents are cleared and refilled
     * rather than the field being reassigned.
     */
    private final List<ClientEntity> clients = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTabs();
        // Adapter content changes never resize the RecyclerView itself, which lets it skip a full
        // relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration.Builder2(this).drawable(R.drawable.ic_list_divider)
                .margin(R.dimen.dp_15, R.dimen.dp_15).showLastDivider().build();
        mRecyclerView.addItemDecoration(itemDecoration);
        clientAdapter = new SelectClientAdapter(this, R.layout.item_contacts_list, 1, clients);
        mRecyclerView.setAdapter(clientAdapter);
        openLockPattern();
    }

    private void openLockPattern() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .selectTheClient(prefs.getAccessToken(), "4")
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<ClientEntity>>(this, "") {
                    @Override
                    public void onSuccess(final List<ClientEntity> clientInfos) {
                        // Clear followed by addAll keeps the list object the adapter was given; an
                        // empty response leaves an empty list.
                        clients.clear();
                        clients.addAll(clientInfos);
                        clientAdapter.setNewData(clients);
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }
                });
    }

    private void initTabs() {
        // One TabEntity per title, in array order, so tab position 0 holds the first title.
        for (int i = 0; i < tabTitles.length; ++i) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // The top_view in the layout serves as the status-bar spacer.
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();

    }
}
