/*
 * Shows a task menu screen with badge counts fetched from the server, and opens a follow-up screen
 * for each of up to three tappable rows. The int extra "taskSort" is read once in initViews and
 * used again by btnClick and showTaskNum. The same value therefore decides which row is visible,
 * where a tap goes, and which badge shows the entrusted count. openLockPattern requests the counts
 * and hands them to showTaskNum. It runs at start and again whenever an RxBus event with code
 * 10014 arrives, and that subscription is released in onDestroy.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TaskNumEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.ClickUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.TitleView;

import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.internal.CustomAdapt;

public class TaskSortActivity extends BaseActivity implements CustomAdapt {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.lv_distribute_task)
    LinearLayout lv_distribute_task;
    @BindView(R.id.lv_todo_task)
    LinearLayout lv_todo_task;
    @BindView(R.id.tv_inspect_ward_num)
    TextView tv_inspect_ward_num;
    @BindView(R.id.tv_task_num)
    TextView tv_task_num;
    @BindView(R.id.tv_agency_num)
    TextView tv_agency_num;
    /**
     * Mode read from the "taskSort" extra; 1 selects the alternate layout and routing, and a
     * missing extra gives 0, the default mode.
     */
    private int taskSort;
    /**
     * Handle for the RxBus subscription made in initViews, kept so onDestroy can release it.
     */
    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_sort;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        taskSort = getIntent().getIntExtra("taskSort", 0);
        // In mode 1 the title changes and the distribute row is swapped for the to-do row; other
        // modes keep the visibility the layout itself sets.
        if (taskSort == 1){
            //待办任务
            title.setTitle(getResources().getString(R.string.spot_title));
            lv_distribute_task.setVisibility(View.GONE);
            lv_todo_task.setVisibility(View.VISIBLE);
        }
        // Every BusEvent reaches onTaskEvent, which does the filtering; errors from the bus stream
        // are only printed.
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class, event -> onTaskEvent(event),
                error -> printError(error));
        openLockPattern();
    }

    /**
     * Only code 10014 refetches the counts; every other code is ignored.
     */
    private void onTaskEvent(BusEvent event) throws Exception{
        //收到刷新事件时重新加载任务数量
        if (event.getCode() == 10014){
            openLockPattern();
        }
    }

    private static void printError(Throwable error) throws Exception {
        error.printStackTrace();
    }

    /**
     * Fetches the task counts with the stored access token, bound to the activity lifecycle
     * through RxLifecycleHelper; a failure only shows the error message as a toast and leaves the
     * badges as they were.
     */
    private void openLockPattern(){
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getTaskNum(prefs.getAccessToken())
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<TaskNumEntity>(this) {

                    @Override
                    public void onSuccess(TaskNumEntity entity) {
                        // A null body leaves the badges unchanged instead of reaching showTaskNum.
                        if (entity == null){
                            return;
                        }
                        showTaskNum(entity);
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(TaskSortActivity.this.context, e.getErrorMsg());
                    }
                });
    }

    /**
     * Routes a tap on one of the three rows to its next screen; lv_check_task and
     * lv_distribute_task can both open SpotCheckTaskActivity, told apart there by the "fromType"
     * extra (1 and 0).
     */
    @OnClick({R.id.lv_check_task,R.id.lv_distribute_task,R.id.lv_todo_task})
    public void btnClick(View view){
        // Taps that ClickUtils judges too quick are dropped, so a burst of taps opens one screen.
        if (ClickUtils.isFastClick(view)){
            return;
        }
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.lv_distribute_task:
                //我要布置
                intent.setClass(this.context, SpotCheckTaskActivity.class);
                intent.putExtra("fromType", 0);
                break;
            case R.id.lv_check_task:
                //我要检查
                if (taskSort == 1){
                    //待办任务
                    intent.setClass(this.context, InspectWardListActivity.class);
                }else{
                    intent.setClass(this.context, SpotCheckTaskActivity.class);
                }
                intent.putExtra("fromType", 1);
                break;
            case R.id.lv_todo_task:
                // The to-do row passes no extras.
                intent.setClass(this.context, AgencyItemListActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * Sets the two badges from the response: a count of 0 hides its badge, 1 to 99 shows the
     * number, and any other value shows "99+" on the icon_task_num2_bg background; for example a
     * spot count of 150 displays "99+".
     */
    private void showTaskNum(TaskNumEntity entity) {
        //抽查数量显示
        if (entity.getSpotNum() == 0){
            tv_inspect_ward_num.setVisibility(View.GONE);
        } else {
            if (entity.getSpotNum() > 0 && entity.getSpotNum() < 100 ){
                tv_inspect_ward_num.setText(entity.getSpotNum() + "");
            }else{
                tv_inspect_ward_num.setText("99+");
                tv_inspect_ward_num.setBackgroundResource(R.drawable.icon_task_num2_bg);
            }
            tv_inspect_ward_num.setVisibility(View.VISIBLE);
        }

        //委托任务数量显示
        TextView textView = null;
        // A zero entrusted count hides both possible badges, so neither keeps a value from an
        // earlier refresh.
        if (entity.getEntrustNum() == 0){
            tv_task_num.setVisibility(View.GONE);
            tv_agency_num.setVisibility(View.GONE);
        } else {
            // The entrusted count goes to tv_task_num in the default mode and to tv_agency_num in
            // mode 1; every nonzero branch assigns textView, so it is set before it is made
            // visible below.
            if (entity.getEntrustNum() > 0 && entity.getEntrustNum() < 100 ){
                if (taskSort != 1){
                    textView = tv_task_num;
                    tv_task_num.setText(entity.getEntrustNum() + "");
                }else{
                    textView = tv_agency_num;
                    tv_agency_num.setText(entity.getEntrustNum() + "");
                }
            }else{
                if (taskSort != 1){
                    textView = tv_task_num;
                    tv_task_num.setText("99+");
                    tv_task_num.setBackgroundResource(R.drawable.icon_task_num2_bg);
                }else{
                    textView = tv_agency_num;
                    tv_agency_num.setText("99+");
                    tv_agency_num.setBackgroundResource(R.drawable.icon_task_num2_bg);
                }
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * Uses the top_view view as the status bar placeholder through ImmersionBar.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    /**
     * For AndroidAutoSize's CustomAdapt: this screen is scaled against a design size of 640 dp
     * measured along the height, since isBaseOnWidth returns false.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription only while RxBus reports that it has subscribers.
        if (RxBus.getInstance().hasSubscribers()){
            RxBus.getInstance().disposeSubscription(disposable);
        }
    }
}
