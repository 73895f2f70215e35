/*
 * Shows a paged, pull-to-refresh list of protocols awaiting signing and lets the user sign one or
 * a batch of up to ten behind a face-authentication step. Pages come from the getxylb call with
 * status "1"; currentPage, pageCount and the adapter's load-more state track paging. Tapping a row
 * or calling signSelected goes through startSign, which stores the protocol fields, asks for
 * camera and storage permissions, binds the auth service if needed, fetches a cert token and
 * launches authentication. A success result code, or a "FaceLoginActivity" local broadcast while
 * faceCheckType is 4, then opens UnderTakingSignActivity with the stored fields. RxBus events with
 * either of two codes reload the list from page one.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.obdavio.sdk.zallero.IIdAuthAidlListener;
import cn.obdavio.sdk.zallero.IZalleRoAidlInterface;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.ProtocolSignManagerAdapter;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.ProtocolEntity;
import com.belvalin.hospitalsupervision.model.UserInfo;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.ProtocolDetailActivity;
import com.belvalin.hospitalsupervision.ui.activity.ProtocolSignManagerActivity;
import com.belvalin.hospitalsupervision.ui.activity.UnderTakingSignActivity;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.RefreshUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 医院协议待签约
 */

public class ProtocolUnSignFragment extends BaseFragment2 implements BaseQuickAdapter.RequestLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    /**
     * Assigned by ProtocolUnSignFragment_ViewBinding from R.id.recycle, so it is only usable once
     * the view is bound.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    private ProtocolSignManagerAdapter protocolAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FaceCheckReceiver faceCheckReceiver;
    private ProtocolSignManagerActivity activity;
    /**
     * Initial data list handed to the adapter; later pages reach the adapter through setNewData
     * and addData.
     */
    private List<ProtocolEntity> unSignList = new ArrayList<>();
    /**
     * Entities ticked for batch signing. The child-click handler caps it at ten, a successful
     * first-page load clears it, and its size decides whether the sign button shows.
     */
    private List<ProtocolEntity> selectedList = new ArrayList<>();
    /**
     * Total page count parsed from the last successful response; onLoadMoreRequested compares
     * currentPage against it.
     */
    private int pageCount;
    private int pageStart = 0;
    /**
     * One-based page number. Refresh and bus events reset it to 1, load-more raises it before the
     * request, and a failed later page lowers it again.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * These fields carry the protocol being signed from startSign to the sign or detail screen,
     * across the asynchronous permission, bind and auth steps.
     */
    private String protocolUrl, xid, protocolType, deptName, isZxy;
    private String certToken;
    private String protocolStatus;
    private io.reactivex.disposables.Disposable disposable;
    private String protocolName;

    public ProtocolUnSignFragment() {
    }

    /**
     * The arguments bundle is empty; the fragment takes all its data from the network.
     */
    public static ProtocolUnSignFragment newInstance() {
        ProtocolUnSignFragment fragment = new ProtocolUnSignFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_protocol_un_sign;
    }

    @Override
    public void initView() {
        // Requires the host to be ProtocolSignManagerActivity, because updateSignButton uses its
        // img_sign and bindAuthService binds through it.
        activity = (ProtocolSignManagerActivity) getActivity();
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration.Builder2(mActivity).setDrawable(R.drawable.space_divider).build();
        mRecyclerView.addItemDecoration(divider);

        protocolAdapter = new ProtocolSignManagerAdapter(mContext, this, R.layout.item_protocol_to_sign, unSignList, 0);
        protocolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped entity into the shared fields, so openProtocolDetail also
                // receives isZxy "1".
                ProtocolEntity protocolEntity = (ProtocolEntity) adapter.getItem(position);
                protocolUrl = protocolEntity.getXy_addr();
                xid = protocolEntity.getXid();
                protocolType = protocolEntity.getLxbm();
                deptName = protocolEntity.getYmc();
                isZxy = "1";
                protocolName = protocolEntity.getXymc();

                // Status "1" rows are signed directly unless their validity date qsyxq is before
                // today. Other statuses open the detail screen instead.
                if ("1".equals(protocolEntity.getStatus())) {
                    if (!DateUtils.isBeforeToday(protocolEntity.getQsyxq())) {
                        startSign(protocolEntity.getXy_addr(), "1",
                                protocolEntity.getXid(), protocolEntity.getLxbm(), protocolEntity.getYmc(), protocolEntity.getXymc());
                    } else {
                        ToastUtils.show(mContext, "该协议已过签署有效期，无法继续签约");
                    }
                } else {
                    // protocolStatus is set only on this path and is read only by
                    // openProtocolDetail.
                    protocolStatus = protocolEntity.getStatus();
                    openProtocolDetail();
                }
            }
        });
        protocolAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProtocolEntity protocolEntity = (ProtocolEntity) adapter.getItem(position);
                if (view.getId() == R.id.lv_open) {
                    // lv_open only toggles the row's expanded state; it does not touch the
                    // selection.
                    protocolEntity.setOpen(!protocolEntity.isOpen());
                    protocolAdapter.setSelectedPosition(position);
                }
                if (view.getId() == R.id.img_select) {
                    if (DateUtils.isBeforeToday(protocolEntity.getQsyxq())) {
                        ToastUtils.show(mContext, "该协议已过签署有效期，无法继续签约");
                        return;
                    } else {
                        // More than nine entries means ten are already selected. Selecting an
                        // eleventh is refused, but deselecting one of the ten still passes this
                        // check.
                        if (selectedList.size() > 9 && !protocolEntity.isSelect()) {
                            ToastUtils.show(mContext, "最多可批量签署10条协议");
                            return;
                        }

                        protocolEntity.setSelect(!protocolEntity.isSelect());
                        if (protocolEntity.isSelect()) {
                            selectedList.add(protocolEntity);
                        } else {
                            selectedList.remove(protocolEntity);
                        }
                        updateSignButton();
                        // A full refresh redraws every row's selection mark.
                        protocolAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        protocolAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setAdapter(protocolAdapter);
        faceCheckReceiver = new FaceCheckReceiver();
        // Registered here and unregistered in onDestroy; the receiver matches only the
        // "FaceLoginActivity" action.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(faceCheckReceiver, new IntentFilter("FaceLoginActivity"));

        // Initial load of page 1; onSuccess treats it as a fresh list.
        loadProtocols(0, currentPage, pageSize);

        // The returned disposable is kept so onDestroy can dispose the subscription.
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class,
                event -> onReceiverEvent(event),
                e -> logErrorSecond(e));
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Resetting to 1 makes onSuccess replace the list and clear the selection rather than
        // append.
        currentPage = 1;
        loadProtocols(0, currentPage, pageSize);
    }


    /**
     * 分页加载待签约协议
     */
    private void loadProtocols(final int requestCode, int page, int pageSize) {
        // The callbacks decide between first page and later page from currentPage, not from the
        // page argument, so callers set currentPage before calling, as all of them here do.
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getxylb(CacheManager2.getInstance(context).getAccessToken(), "1", page + "", pageSize + "")
                .compose(RxLifecycleHelper.bindActivity(mActivity))
                .subscribe(new PageObserver<List<ProtocolEntity>>(mActivity, "") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // A failed later page rolls the counter back so a retry asks for the same
                        // page. Example: loading page 3 fails, currentPage returns to 2, and the
                        // next load-more requests 3 again.
                        if (currentPage > 1) {
                            currentPage--;
                            protocolAdapter.loadMoreFail();
                        } else {
                            // A failed first page stops the refresh animation, empties the list
                            // and shows the server message.
                            RefreshUtils.finishRefresh(refreshLayout, true);
                            protocolAdapter.setNewData(null);
                            ToastUtils.show(mContext, e.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse<List<ProtocolEntity>> listPageResponse) {
                        // A successful first-page load clears the batch selection, and the sign
                        // button follows it.
                        if (currentPage == 1) {
                            selectedList.clear();
                            updateSignButton();
                        }
                        RefreshUtils.finishRefresh(refreshLayout, true);
                        if (listPageResponse == null) {
                            return;
                        }
                        // getPageCount must be a decimal string, or parseInt throws.
                        pageCount = Integer.parseInt(listPageResponse.getPageCount());
                        List<ProtocolEntity> list = listPageResponse.getData();
                        if (currentPage == 1) {
                            protocolAdapter.setNewData(list);
                            // Stops load-more when the first page does not fill the list.
                            protocolAdapter.disableLoadMoreIfNotFullPage();
                            // Both a null and an empty first page show the no-data layout in the
                            // RecyclerView's parent.
                            if (list == null || (list != null && list.size() == 0))
                                protocolAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
                        } else {
                            // Later pages are appended, and the load-more footer goes back to
                            // idle.
                            protocolAdapter.addData(list);
                            protocolAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void onReceiverEvent(BusEvent event) throws Exception {
        // 收到这两类事件时从第一页重新加载
        if (event.getCode() == 10025 || event.getCode() == 10024) {
            currentPage = 1;
            loadProtocols(1, currentPage, pageSize);
        }
    }

    /**
     * 动态权限监听
     */
    private void onPermissionResult(Boolean result) throws Exception {
        // If permission is granted and the service is already bound, auth starts at once.
        // Otherwise binding starts, and onServiceConnected starts auth.
        if (result) {
            if (authService != null) {
                startAuth(CacheManager2.getInstance(context).getUsername());
            } else {
                bindAuthService();
            }
        } else {
            ToastUtils.show(mContext, "请在设置－应用程序开启相关权限");
        }

    }

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so non-null means a bound
     * service.
     */
    IZalleRoAidlInterface authService;

    /**
     * Kept so onDestroy can unbind. It stays non-null after the first bind.
     */
    ServiceConnection serviceConnection;

    /**
     * Shows the host activity's sign button only while at least one protocol is selected.
     */
    public void updateSignButton() {
        if (selectedList.size() > 0) {
            activity.img_sign.setVisibility(View.VISIBLE);
        } else {
            activity.img_sign.setVisibility(View.GONE);
        }
    }

    /**
     * Joins xids and dept names with commas in selection order, while url, type and name come from
     * the last selected entity. Example: selecting A (xid 7, ymc X) then B (xid 9, ymc Y) gives
     * xid "7,9" and deptName "X,Y".
     */
    public void signSelected() {
        StringBuffer stringXid = new StringBuffer();
        StringBuffer stringDeptName = new StringBuffer();
        for (int i = 0; i < selectedList.size(); i++) {
            ProtocolEntity protocolEntity = selectedList.get(i);
            protocolUrl = protocolEntity.getXy_addr();
            protocolType = protocolEntity.getLxbm();
            protocolName = protocolEntity.getXymc();
            stringXid.append(protocolEntity.getXid());
            stringDeptName.append(protocolEntity.getYmc());
            if (i != selectedList.size() - 1) {
                stringXid.append(",");
                stringDeptName.append(",");
            }
        }
        xid = stringXid.toString();
        deptName = stringDeptName.toString();

        startSign(protocolUrl, "1", xid, protocolType, deptName, protocolName);
    }

    /**
     * Stores the arguments first because every later step is asynchronous. The permission result
     * goes to onPermissionResult, and a stream error is only logged.
     */
    public void startSign(String protocolUrl, String isZxy, String xid, String protocolType, String deptName, String protocolName) {
        this.protocolUrl = protocolUrl;
        this.isZxy = isZxy;
        this.xid = xid;
        this.protocolType = protocolType;
        this.deptName = deptName;
        this.protocolName = protocolName;
        new com.tbruyelle.rxpermissions2.RxPermissions(mActivity).request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(
                        result -> onPermissionResult(result),
                        e -> logError(e));
    }

    /**
     * Extra keys follow the server's field names: jglx carries the protocol type and lyjgs the
     * dept names.
     */
    private void openUnderTakingSign() {
        Intent intent = new Intent(mContext, UnderTakingSignActivity.class);
        intent.putExtra("protocolUrl", protocolUrl);
        intent.putExtra("iszxy", isZxy);
        intent.putExtra("xid", xid);
        intent.putExtra("jglx", protocolType);
        intent.putExtra("lyjgs", deptName);
        intent.putExtra("protocolName", protocolName);
        startActivity(intent);
    }

    private void bindAuthService() {
        Intent intent = new Intent("android.intent.action.zallero.service");
        // Restricting the intent to this app's package makes the bind target a service inside this
        // app.
        intent.setPackage(activity.getPackageName());
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // 实例化主服务接口引用
                authService = IZalleRoAidlInterface.Stub.asInterface(iBinder);
                // A RemoteException while configuring is only printed, and auth still starts
                // afterwards.
                try {
                    // 设置认证配置
                    authService.setZalleRoConfig(new ZalleRoConfigBean());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Finishes the chain begun in onPermissionResult when the service was not yet
                // bound.
                startAuth(CacheManager2.getInstance(context).getUsername());
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                authService = null;
            }
        };

        // bindService connects asynchronously, so authService is set, and configured, only in
        // onServiceConnected, not by the time this call returns.
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 开启刷脸认证
     */
    private void startAuth(String useId) {
        // Fetches a cert token for the given user, then launches authentication with that user's
        // name, ID number and token signature.
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getToken(useId)
                .compose(RxLifecycleHelper.bindActivity(mActivity))
                .subscribe(new DataObserver<UserInfo>(mActivity, "") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(mContext, e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(UserInfo response) throws RemoteException {
                        // The certToken field is overwritten on each auth attempt.
                        certToken = response.getCertToken();
                        // 标记为签约刷脸
                        application.faceCheckType = 4;
                        // 认证请求携带参数
                        AuthRequestContent authReqContent = new AuthRequestContent();
                        /**
                         *注意: 开发者获取certToken之后, 请务必进行签名: 得到certTokenSignature
                         */
                        authReqContent.setCertToken(certToken);
                        authReqContent.setCertTokenSignature(response.getCertTokenSignature());
                        authReqContent.setMode(66);

                        // 携带参数并启动刷脸主页面
                        authReqContent.setFullName(response.getUserRealName());
                        authReqContent.setIdNum(response.getIdCard());

                        authService.launchAuth(authReqContent);

                        // 认证结果回调：
                        authService.setIdAuthResultCallback(new IIdAuthAidlListener.Stub() {
                            @Override
                            public void onAuthResult(AuthResultContent resultContent) {
                                // 返回码,返回时需校验，标识认证是否成功
                                int resultCode = resultContent.getRetCode();
                                // 返回信息
                                String resultMessage = resultContent.getRetMessage();

                                // Logs the result code and message for debugging before either
                                // branch runs.
                                Log.d("LoginActivity", String.format(Locale.CHINA, "调试：\n\n 返回码: %d\n\n 返回信息: %s", resultCode, resultMessage));

                                // Only code 10000 continues to signing. Posting to the handler
                                // moves openUnderTakingSign off the binder callback thread.
                                if (resultCode == 10000) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    ToastUtils.show(mContext, resultMessage);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment.
     * Message 1 opens the sign screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    openUnderTakingSign();
                    break;
            }
        }
    };


    /**
     * Uses the fields set by onItemClick, including protocolStatus.
     */
    public void openProtocolDetail() {
        Intent intent = new Intent(mContext, ProtocolDetailActivity.class);
        intent.putExtra("protocolUrl", protocolUrl);
        intent.putExtra("xid", xid);
        intent.putExtra("iszxy", isZxy);
        intent.putExtra("status", protocolStatus);
        intent.putExtra("protocolName", protocolName);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if a bind was attempted, because serviceConnection is created in
        // bindAuthService.
        if (serviceConnection != null)
            activity.unbindService(serviceConnection);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(faceCheckReceiver);
        // Disposes the bus subscription created in initView.
        if (RxBus.getInstance().hasSubscribers())
            RxBus.getInstance().disposeSubscription(disposable);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pageCount 3 and currentPage 3, the adapter shows its end footer and no
        // request is made.
        if (currentPage >= pageCount) {
            protocolAdapter.loadMoreEnd();
        } else {
            // The pre-increment makes currentPage name the page in flight, which onFailure rolls
            // back if it fails.
            loadProtocols(0, ++currentPage, pageSize);
        }
    }

    /**
     * Second route into signing: a local broadcast from the face-check screen opens
     * UnderTakingSignActivity.
     */
    public class FaceCheckReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Broadcasts from other face-check flows are ignored. startAuth sets type 4 for
            // signing.
            if (application.faceCheckType != 4) {
                return;
            }
            LogUtils.d("签约刷脸回调...........");
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            // A broadcast without extras is ignored even when the action matches.
            if (bundle != null && action != null
                    && action.equals("FaceLoginActivity")) {
                openUnderTakingSign();
            }
        }
    }

    /**
     * Error handler for the permission request stream.
     */
    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * Error handler for the RxBus subscription; it only prints the stack trace.
     */
    private static void logErrorSecond(Throwable e) throws Exception {
        e.printStackTrace();
    }
}
