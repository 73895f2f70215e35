/*
 * Lets the user pick one client from a server-provided list and commit it for the task named in
 * the launching intent. initViews reads the intent extras, sets up the list and starts the load
 * through openLockPattern, whose success callback fills the shared clients list and reveals the
 * commit panel. Tapping a row stores its position in selectedIndex, and the commit button reads
 * that row to build the submitCommissioned request. On success the activity returns RESULT_OK and
 * closes.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.SelectClientAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.ClientEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择委托人
 */
public class SelectClientActivity extends BaseActivity {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.lv_commit_client)
    LinearLayout lv_commit_client;

    /**
     * The same list instance is handed to the adapter and is indexed by btnClick through
     * selectedIndex, so it is cleared and refilled in place rather than replaced.
     */
    private final List<ClientEntity> clients = new ArrayList<>();
    private SelectClientAdapter adapter;
    /**
     * A value of -1 means no row is chosen yet, and btnClick refuses to commit while it stays at
     * -1.
     */
    private int selectedIndex = -1;
    /**
     * Read from the "fromType" extra with a default of 0; only the value 1 changes the title and
     * the button label.
     */
    private int fromType;

    /**
     * These three extras are copied unchanged into the commit request; an absent extra comes
     * through as null.
     */
    private String itemId;
    private String taskId;
    private String taskNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_client;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fromType = getIntent().getIntExtra("fromType", 0);
        itemId = getIntent().getStringExtra("id");
        taskId = getIntent().getStringExtra("taskId");
        taskNum = getIntent().getStringExtra("taskNum");

        if (fromType == 1) {
            title.setTitle(getResources().getString(R.string.task_charge_person_txt));
            btn_commit.setText("确认");
        }
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);

        DividerItemDecoration divider = new DividerItemDecoration.Builder2(this)
                .setDividerDrawable(R.drawable.ic_list_divider).applyDefaults().build();
        mRecyclerView.addItemDecoration(divider);
        // The adapter is given the clients list itself, so positions reported by the adapter index
        // straight into clients.
        adapter = new SelectClientAdapter(this, R.layout.item_select_client, 0, clients);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is kept in the activity so btnClick can look up the entity, while
                // the adapter is told separately so it can redraw the highlight.
                selectedIndex = position;
                // The qualified field is needed because the callback parameter named adapter
                // shadows the activity field.
                SelectClientActivity.this.adapter.setSelectedPosition(position);
            }
        });
        mRecyclerView.setAdapter(adapter);

        // 加载数据
        openLockPattern();
    }

    @OnClick(R.id.btn_commit)
    public void btnClick(View view) {
        if (selectedIndex == -1) {
            ToastUtils.show(context, "请先选择");
            return;
        }
        // The index is safe to use here because clients is only replaced in full, by the success
        // callback.
        ClientEntity entity = clients.get(selectedIndex);
        commitTask(entity.getId(), entity.getName());

    }

    /**
     * Builds the form map for the commit request: taskId and taskNum come from the intent,
     * invalidId carries the "id" extra, and id and name describe the chosen client.
     */
    private void commitTask(String clientId, String clientName) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("invalidId", itemId);
        params.put("id", clientId);
        params.put("name", clientName);
        params.put("taskNum", taskNum);

        // The call is composed through RxLifecycleHelper.bindActivity so the subscription is tied
        // to this activity's lifecycle.
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .submitCommissioned(prefs.getAccessToken(), params)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(context, e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(context, "委托成功");
                        // The result has to be set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void openLockPattern() {
        // Puts the list into its loading state before the request starts; showError swaps it for
        // an error state if the request fails.
        showLoading(mRecyclerView, adapter);
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .selectTheClient(prefs.getAccessToken(), "4")
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<ClientEntity>>(this) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        showError(mRecyclerView, adapter, e);
                    }

                    @Override
                    public void onSuccess(List<ClientEntity> response) {
                        // The commit panel is made visible only here, after a successful load.
                        lv_commit_client.setVisibility(View.VISIBLE);
                        // The list is cleared and refilled rather than reassigned because the
                        // adapter and btnClick both hold this instance.
                        clients.clear();
                        clients.addAll(response);
                        adapter.setNewData(clients);
                    }
                });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Attaches the top_view placeholder to the status bar for the immersive layout that
        // isImmersionEnabled turns on.
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }
}
