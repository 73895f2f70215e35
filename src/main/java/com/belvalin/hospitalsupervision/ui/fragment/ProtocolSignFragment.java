/*
 * Shows a paged, pull-to-refresh list of protocol entries fetched from HospitalApi. The loaders
 * share pageIndex and totalPages: a refresh, or a bus event with code 10024 or 10025, resets to
 * page 1 and replaces the list, while load-more steps pageIndex up and appends until totalPages is
 * reached. loadProtocols sends the request, and its observer chooses between replacing, appending,
 * showing the empty view or rolling back a failed page. Item taps open ProtocolDetailActivity;
 * child taps toggle an entry's open flag or show the cancel dialog.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.ProtocolSignManagerAdapter;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.ProtocolEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.ProtocolDetailActivity;
import com.belvalin.hospitalsupervision.utils.RefreshUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.widget.dialog.ProtocolCancelDialog;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProtocolSignFragment extends BaseFragment2 implements
        BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ProtocolSignManagerAdapter adapter;
    /**
     * Backing list handed to the adapter when it is created; later loads change the data through
     * setNewData and addData.
     */
    private List<ProtocolEntity> protocolList = new ArrayList<>();
    /**
     * One-based page that the latest request asked for; the success handler checks it against 1 to
     * decide between replacing and appending.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count from the last successful response; onLoadMoreRequested stops once pageIndex
     * reaches it.
     */
    private int totalPages;
    private Disposable disposable;

    /**
     * Requests page pageNo with pageSize entries, both sent as strings along with the cached
     * access token. The observer reads the pageIndex field, not pageNo, so callers set pageIndex
     * before calling.
     */
    private void loadProtocols(int mode, int pageNo, int pageSize) {
        RetrofitManager.getInstance().createService(HospitalApi.class).
                getxylb(CacheManager2.getInstance(context).getAccessToken(), "2", pageNo + "",
                        pageSize + "")
                .compose(RxLifecycleHelper.<PageResponse<List<ProtocolEntity>>>bindActivity(activity))
                .subscribe(new PageObserver<List<ProtocolEntity>>(activity, "") {
                    @Override
                    public void onFailure(ResponeThrowable error) {
                        // A failed later page undoes the increment from onLoadMoreRequested, so
                        // the next load-more retries it: a failure on page 3 puts pageIndex back
                        // to 2, and the next request is for page 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        } else {
                            RefreshUtils.finishRefresh(refreshLayout, true);
                            adapter.setNewData(null);
                            ToastUtils.show(ProtocolSignFragment.this.context, error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse<List<ProtocolEntity>> response) {
                        // Runs before the null check, so the spinner stops even when the response
                        // is null.
                        RefreshUtils.finishRefresh(refreshLayout, true);

                        if (response == null) {
                            return;
                        }

                        // Stored on every successful page, so the load-more limit follows the
                        // latest count from the server.
                        totalPages = Integer.parseInt(response.getPageCount());

                        if (pageIndex == 1) {
                            List<ProtocolEntity> datas = response.getData();
                            adapter.setNewData(datas);
                            // Turns load-more off when the first page does not fill the visible
                            // list.
                            adapter.disableLoadMoreIfNotFullPage();

                            if (null == datas || (null != datas && datas.size() == 0)) {
                                // The empty view is attached to the RecyclerView's parent, and
                                // only when page 1 is null or empty.
                                adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
                            }
                        } else {
                            adapter.addData(response.getData());
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void onProtocolEvent(BusEvent event) throws Exception {
        // Reload the current page when one of these event codes arrives
        if (event.getCode() == 10024
                || event.getCode() == 10025) {
            // Reloads from page 1, so the success path replaces the list instead of appending.
            pageIndex = 1;
            loadProtocols(1, pageIndex, pageSize);
        }
    }

    /**
     * Shows reasonText in a dialog that neither the back key nor a tap outside it dismisses.
     */
    private void showCancelDialog(String reasonText) {
        ProtocolCancelDialog dialog = new ProtocolCancelDialog(activity, reasonText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private static void logError(Throwable error) throws Exception {
        error.printStackTrace();
    }

    public static ProtocolSignFragment newInstance() {
        ProtocolSignFragment fragment = new ProtocolSignFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_protocol_sign;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts at page 1, so the result replaces the list.
        pageIndex = 1;
        loadProtocols(0, pageIndex, pageSize);
    }

    @Override
    public void initViews() {
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration.Builder2(activity)
                .drawable(R.drawable.space_divider)
                .build();
        mRecyclerView.addItemDecoration(divider);

        adapter = new ProtocolSignManagerAdapter(activity, null, R.layout.item_protocol_sign_manager, protocolList, 1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped entry's fields to ProtocolDetailActivity as extras, with iszxy
                // fixed to "1".
                ProtocolEntity protocolEntity = (ProtocolEntity) adapter.getItem(position);
                Intent intent = new Intent(context, ProtocolDetailActivity.class);
                intent.putExtra("protocolUrl", protocolEntity.getXy_addr());
                intent.putExtra("xid", protocolEntity.getXid());//协议id
                intent.putExtra("iszxy", "1");
                intent.putExtra("status", protocolEntity.getStatus());
                intent.putExtra("cnuosAddr", protocolEntity.getCnuosAddr());
                intent.putExtra("protocolName", protocolEntity.getXymc());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProtocolEntity protocolEntity = (ProtocolEntity) adapter.getItem(position);

                if (view.getId() == R.id.lv_open) {
                    // Toggles the entry's open flag and records this row as the adapter's selected
                    // position.
                    protocolEntity.setOpen(!protocolEntity.isOpen());
                    ProtocolSignFragment.this.adapter.setSelectedPosition(position);
                }

                if (view.getId() == R.id.tv_zfyy) {
                    showCancelDialog(protocolEntity.getZfyy());
                }
            }
        });
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setAdapter(adapter);

        // The first load runs with pageIndex 1, so it fills the list through setNewData.
        loadProtocols(0, pageIndex, pageSize);

        // Subscribes to BusEvent for the fragment's lifetime; onProtocolEvent filters by event
        // code, and logError prints any stream error.
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class,
                event -> onProtocolEvent(event),
                error -> logError(error)
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the bus subscription only while the bus reports subscribers.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(disposable);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with totalPages 3: at pageIndex 3 load-more ends; at pageIndex 2 it moves to 3
        // and requests that page.
        if (pageIndex >= totalPages) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            loadProtocols(0, pageIndex, pageSize);
        }
    }
}
