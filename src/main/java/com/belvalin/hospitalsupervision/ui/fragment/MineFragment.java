package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.PersonalInfoActivity;
import com.belvalin.hospitalsupervision.ui.activity.SystemSetActivity;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.belvalin.hospitalsupervision.utils.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.Disposable;

/**
 * 我的 tab: what MineActivity shows (name, avatar; personal info and settings), reloading the
 * avatar on bus event 10006.
 */
public class MineFragment extends BaseFragment2 {

    @BindView(R.id.tv_user_realName)
    TextView tv_user_realName;
    @BindView(R.id.tv_identifyName)
    TextView tv_identifyName;
    @BindView(R.id.tv_userDetail)
    TextView tv_userDetail;
    @BindView(R.id.img_user_head)
    ImageView img_user_head;

    private Disposable disposable;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // The main screen lays out under the status bar; the tab's top makes room for it, as ContactsFragment's head does.
        ImmersionBar.setTitleBar(mActivity, getView());
        tv_user_realName.setText(CacheManager2.getInstance(context).getRealName());
        tv_userDetail.setVisibility(View.GONE);
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class, event -> {
            if (event.getCode() == 10006) {
                loadUserHead();
            }
        }, Throwable::printStackTrace);
        loadUserHead();
    }

    private void loadUserHead() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.icon_contacts_loading);
        requestOptions.error(R.drawable.icon_contacts_loading);
        requestOptions.circleCrop();
        Glide.with(context).load(CacheManager2.getInstance(context).getPhoto())
                .apply(requestOptions)
                .into(img_user_head);
    }

    @OnClick({R.id.tv_person_info, R.id.tv_system_set, R.id.lv_userInfo})
    public void btnClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.lv_userInfo:
            case R.id.tv_person_info:
                startActivity(new Intent(context, PersonalInfoActivity.class));
                break;
            case R.id.tv_system_set:
                startActivity(new Intent(context, SystemSetActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(disposable);
        }
    }
}
