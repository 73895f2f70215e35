/*
 * Creates an inspection task for a chosen hospital at an hour picked on a horizontal centring
 * list. SelectHospitalActivity returns the hospital through onActivityResult. The list's selection
 * listener keeps the time field current, and bus events with code 10017 scroll the list to a given
 * position. The commit button requires a hospital and then posts the hospital id and time to the
 * addTask endpoint. The bus subscription made in initViews is disposed in onDestroy.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.TimeAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.model.TimeEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.LocateCenterHorizontalView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AddTaskActivity extends BaseActivity {
    @BindView(R.id.tv_spot_object)
    TextView tv_spot_object;
    @BindView(R.id.recycle)
    LocateCenterHorizontalView recycle;

    private TimeAdapter adapter;
    /**
     * Filled once in initViews and shared with the adapter. The selection listener indexes into it
     * directly.
     */
    private final List<TimeEntity> timeList = new ArrayList<>();

    /**
     * Null until the list reports its first centred position. It is sent as-is with the task.
     */
    private String time;
    private String hospitalId;
    private String hospitalName;//抽检对象
    private HospitalEntity hospital;
    /**
     * Kept so onDestroy can dispose this screen's RxBus subscription.
     */
    private Disposable busSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_task;
    }

    /**
     * Only code 10017 is handled. Its payload must be an int list position, because the cast fails
     * on any other type, and other codes are ignored.
     */
    private void onBusEvent(BusEvent event) throws Exception {
        switch (event.getCode()) {
            case 10017:
                int pos = (int) event.getData();
                recycle.moveToPosition(pos);
                break;
        }
    }

    private static void onError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The hours are loaded before the adapter is built, so the adapter receives a filled list.
        timeList.addAll(DataProvider.createHours());
        recycle.setHasFixedSize(true);
        recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycle.setInitPos(11);
        adapter = new TimeAdapter(this, timeList, 0);
        recycle.setOnSelectedPositionChangedListener(new LocateCenterHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void onSelectedPositionChanged(int current) {
                // The empty check avoids a modulo by zero. For example, with ten entries, position
                // 23 wraps to index 3.
                if (adapter.getTimes().size() > 0) {
                    final int index = current % adapter.getTimes().size();
                    time = timeList.get(index).getTime();
                }
            }
        });
        recycle.setAdapter(adapter);

        // Events reach onBusEvent, and errors are only printed, so a failing event does not crash
        // the screen.
        busSubscription = RxBus.getInstance().subscribeOfType(BusEvent.class, this::onBusEvent, AddTaskActivity::onError);
    }


    @OnClick({R.id.tv_spot_object, R.id.btn_commit})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_spot_object:
                Intent intent = new Intent(context, SelectHospitalActivity.class);
                startActivityForResult(intent, 30019);
                break;
            case R.id.btn_commit:
                // Commit is blocked until a hospital is chosen. hospitalId comes from the same
                // entity as hospitalName.
                if (StringUtils.isEmpty(hospitalName)) {
                    ToastUtils.show(context, "请选择抽检对象");
                    return;
                }
                openLockPattern();
                break;
        }
    }

    /**
     * Sends the addTask request with the token, hospital id and selected time. On success it
     * toasts, sets RESULT_OK and closes; on failure it shows the server message.
     */
    private void openLockPattern() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .addTask(prefs.getAccessToken(), hospitalId, time)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver<BaseResponse>(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        ToastUtils.show(AddTaskActivity.this.context, responeThrowable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(AddTaskActivity.this.context, "添加成功");
                        setResult(RESULT_OK);
                        finish();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or entity leaves the previous selection in place. Otherwise the name,
        // id and label are updated together, and the label switches to the input text colour.
        if (requestCode == 30019 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            hospital = (HospitalEntity) data.getSerializableExtra("entity");
            if (hospital == null) {
                return;
            }
            hospitalName = hospital.getHospitalName();
            hospitalId = hospital.getHospitalId();
            tv_spot_object.setText(hospitalName);
            tv_spot_object.setTextColor(getResources().getColor(R.color.login_input_color));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the subscription from initViews, but only when the bus reports subscribers.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(busSubscription);
        }
    }
}
