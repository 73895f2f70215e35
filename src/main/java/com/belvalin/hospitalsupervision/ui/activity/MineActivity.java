/*
 * Shows a summary of the signed-in user and links to the personal info and system settings
 * screens. initViews fills in the name from stored preferences, hides the detail line, subscribes
 * to bus events and loads the avatar. The subscription is kept in a field so onDestroy can dispose
 * of it. A bus event with code 10006 loads the avatar again from the stored photo.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.ClickUtils;

import io.reactivex.disposables.Disposable;

public class MineActivity extends BaseActivity {

    @BindView(R.id.tv_user_realName)
    TextView tv_user_realName;
    @BindView(R.id.tv_identifyName)
    TextView tv_identifyName;
    @BindView(R.id.tv_userDetail)
    TextView tv_userDetail;
    @BindView(R.id.img_user_head)
    ImageView img_user_head;

    private Disposable disposable;
    private String userRole;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        userRole = prefs.getUserRole();
        tv_user_realName.setText(prefs.getRealName());
        tv_userDetail.setVisibility(View.GONE);
        // handleEvent and logError are passed as method references; the returned Disposable is
        // kept for onDestroy.
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class,
                this::handleEvent, MineActivity::logError);
        openLockPattern();
    }

    private void handleEvent(BusEvent event) throws Exception {
        switch (event.getCode()) {
            // Every other event code is ignored.
            case 10006:
                openLockPattern();
                break;
        }
    }

    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @OnClick({R.id.tv_person_info, R.id.tv_system_set, R.id.lv_userInfo})
    public void btnClick(View view) {
        // Taps that ClickUtils reports as too fast are dropped, so a double tap does not open two
        // screens.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {

            // The user info row and the personal info entry open the same screen.
            case R.id.lv_userInfo:
            case R.id.tv_person_info:
                intent.setClass(context, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_system_set:
                intent.setClass(context, SystemSetActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is disposed of only when the bus reports that it has subscribers.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(disposable);
        }
    }

    /**
     * Loads the stored photo into the avatar view with Glide, cropped to a circle; the loading
     * icon is shown while the image loads and again if loading fails.
     */
    private void openLockPattern() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.icon_contacts_loading);
        requestOptions.error(R.drawable.icon_contacts_loading);
        requestOptions.circleCrop();

        Glide.with(context).load(prefs.getPhoto())
                .apply(requestOptions)
                .into(img_user_head);
    }
}
