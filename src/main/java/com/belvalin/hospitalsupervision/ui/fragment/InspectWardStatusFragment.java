/*
 * Shows one patient record's inspection tasks, filtered by a status, as a list and sends taps on
 * it to the detail, location and declaration screens. newInstance packs the patient, fromType and
 * status into arguments; initView reads them back and wires the RecyclerView and its adapter;
 * loadData and reloadData both fetch through loadTasks. A child-view tap stores the chosen task in
 * fields, because the location screen is launched later from inside an asynchronous permission
 * callback. The location and declaration screens both use request code 30024, so a RESULT_OK from
 * either refreshes the list and posts bus event 10014.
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
import com.belvalin.hospitalsupervision.adapter.InspectWardStatusAdapter;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.TaskEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.InspectResultDeclareActivity;
import com.belvalin.hospitalsupervision.ui.activity.InspectWardDetailActivity;
import com.belvalin.hospitalsupervision.ui.activity.InspectWardLocationActivity;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class InspectWardStatusFragment extends BaseFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private InspectWardStatusAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; loadTasks refills this same instance,
     * so the fragment and the adapter share one list.
     */
    private final List<TaskEntity> taskList = new ArrayList<>();

    private PatientEntity patient;
    private int fromType;
    private int status;
    private TaskEntity selectedTask;
    /**
     * Set on each child-view tap and read later by handlePermissionResult, which runs after the
     * permission dialog and so cannot receive the position directly.
     */
    private String taskId;
    /**
     * Taken from the patient in initView and null when no patient argument was passed; it is sent
     * as the id filter of the task query and as the location screen's id.
     */
    private String invalidId;

    /**
     * Arguments go into a Bundle rather than fields so they survive the fragment being recreated;
     * initView reads them back under the same keys.
     */
    public static InspectWardStatusFragment newInstance(PatientEntity entity, int fromType, int status) {
        InspectWardStatusFragment fragment = new InspectWardStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType",fromType);
        bundle.putInt("status", status);
        bundle.putSerializable("entity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void loadData() {
        // Concatenating with an empty string turns the int status, e.g. 3, into "3" before
        // loadTasks maps its special values.
        loadTasks(status+"");
    }

    @Override
    public void reloadData() {
        loadTasks(status+"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inspect_ward_status;
    }

    @Override
    public void initView() {
        // Without arguments, fromType and status stay 0 and patient stays null.
        if (getArguments() != null) {
            fromType = getArguments().getInt("fromType",0);
            status = getArguments().getInt("status",0);
            patient = (PatientEntity) getArguments().getSerializable("entity");
            if (patient != null) invalidId = patient.getInvalidId();
        }

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(manager);
        SpaceItemDecoration decoration =
                new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_15));
        mRecyclerView.addItemDecoration(decoration);
        // The adapter also receives fromType and status, so its rows can vary by them.
        adapter = new InspectWardStatusAdapter(activity, R.layout.item_inspect_ward_status, taskList, fromType, status);



        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the task id and fromType go to the detail screen; the task is kept in
                // selectedTask.
                selectedTask = (TaskEntity) adapter.getItem(position);
                Intent intent = new Intent(context, InspectWardDetailActivity.class);
                intent.putExtra("fromType", fromType);
                intent.putExtra("taskId", selectedTask.getTaskId());
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedTask = (TaskEntity) adapter.getItem(position);

                taskId = selectedTask.getTaskId();
                Intent intent = new Intent();
                // Only the declare branch uses this intent; the inspect branch goes through the
                // permission request, which builds its own intent if granted.
                switch (view.getId()) {
                    case R.id.tv_inspect_click:
                        requestPermissions();
                        break;
                    case R.id.tv_inspect_declare:
                        intent.setClass(context, InspectResultDeclareActivity.class);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("fromType",fromType);
                        intent.putExtra("entity",patient);
                        // Same request code as the location launch, so onActivityResult handles
                        // both returns alike.
                        startActivityForResult(intent, 30024);
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return does nothing; a successful one refetches with the current status and
        // notifies other subscribers through event 10014.
        if (requestCode == 30024 && resultCode == Activity.RESULT_OK) {
            loadTasks(status+"");
            RxBus.getInstance().post(new BusEvent(10014));
        }
    }

    private void requestPermissions() {

        // The four location and storage permissions are requested together, and the subscriber
        // gets one Boolean that is true only when all were granted; errors are only printed.
        new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                .request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> handlePermissionResult(granted), error -> logError(error));
    }

    /**
     * On denial a toast points the user to the app settings and no screen is launched.
     */
    private void handlePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            Intent intent = new Intent(context, InspectWardLocationActivity.class);
            intent.putExtra("id", invalidId);
            intent.putExtra("taskId", taskId);
            intent.putExtra("entity", patient);
            intent.putExtra("fromType",fromType);
            startActivityForResult(intent,30024);
        } else {
            ToastUtils.show(context,"请在设置－应用程序开启相关权限");
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void loadTasks(String status) {

        // The loading state is shown before the request, so onSuccess or onFailure must replace
        // it.
        this.showLoading(mRecyclerView,adapter);

        // Worked mapping: status 0 is sent as an empty string, 6 is sent as "7", and any other
        // value, such as 2, is sent unchanged as "2".
        if ("0".equals(status)) {
            status = "";
        }
        if ("6".equals(status)) {//6 -> 7
            status = "7";
        }
        // fromType is shifted up by one for the request, so fromType 0 is sent as "1"; the token
        // comes from the cached login, and the subscription is bound to the activity's lifecycle.
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .arrivalDetails(CacheManager2.getInstance(context).getAccessToken(), invalidId,(fromType+1)+"",status)
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new DataObserver<List<TaskEntity>>(activity) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // The previous rows are dropped from the adapter before the error view is
                        // shown, so stale tasks are not left behind it.
                        adapter.setNewData(null);
                        showError(mRecyclerView,adapter,e);
                    }

                    @Override
                    public void onSuccess(List<TaskEntity> list) {
                        // Clearing first stops tasks from an earlier load piling up when
                        // reloadData or onActivityResult fetches again.
                        taskList.clear();
                        taskList.addAll(list);
                        adapter.setNewData(taskList);
                    }
                });
    }

}
