/*
 * Shows one contact's details, loaded by the id passed in the launching intent under "id".
 * initViews reads that id and calls openLockPattern, which fetches the contact. On success it
 * posts a bus event, keeps the entity for the click handler and fills the views through
 * bindContact. Tapping the mobile or landline view hands the matching number to
 * InputUtils.dialPhone. Sizing follows AndroidAutoSize's CustomAdapt by height, and the title view
 * sits under the immersive status bar.
 */
package com.belvalin.hospitalsupervision.ui.activity;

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
import com.belvalin.hospitalsupervision.model.ContactsEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.InputUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;

import me.jessyan.autosize.internal.CustomAdapt;

public class ContactsDetailActivity extends BaseActivity implements CustomAdapt {

    @BindView(R.id.title)
    AccountTitleView title;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_realName)
    TextView tv_realName;
    @BindView(R.id.tv_userDetail)
    TextView tv_userDetail;
    @BindView(R.id.tv_provice)
    TextView tv_provice;
    @BindView(R.id.tv_city_area)
    TextView tv_city_area;
    @BindView(R.id.tv_cellphone)
    TextView tv_cellphone;
    @BindView(R.id.tv_telephone)
    TextView tv_telephone;
    @BindView(R.id.tv_email)
    TextView tv_email;

    /**
     * Null if the intent lacks the "id" extra; it is passed to the request as it is.
     */
    private String contactId;
    private ContactsEntity contactsEntity;

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        contactId = getIntent().getStringExtra("id");
        openLockPattern();
    }

    @OnClick({R.id.tv_cellphone, R.id.tv_telephone})
    public void btnClick(View view) {
        // contactsEntity stays null until the request succeeds, so tapping a number before then
        // does nothing.
        String phone;
        if (contactsEntity == null) return;
        switch (view.getId()) {
            case R.id.tv_cellphone:
                phone = contactsEntity.getPhone();
                break;
            case R.id.tv_telephone:
                phone = contactsEntity.getLandline();
                break;
            // Any other id leaves phone unassigned, so the method must return before the dial
            // call.
            default:
                return;
        }
        InputUtils.dialPhone(this, phone);
    }

    private void openLockPattern() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .addressDetails(prefs.getAccessToken(), contactId)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<ContactsEntity>(this, "") {
                    @Override
                    public void onSuccess(ContactsEntity entity) {
                        // A null entity leaves the screen unchanged and contactsEntity still null,
                        // so taps on the numbers stay ignored.
                        if (entity == null) return;
                        // The event with code 10011 is posted before the views are filled, for any
                        // RxBus subscriber that listens for it.
                        RxBus.getInstance().post(new BusEvent(10011) );
                        contactsEntity = entity;
                        bindContact(entity);
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }
                });
    }

    private void bindContact(ContactsEntity entity) {
        // Glide shows the loading icon while fetching and the error icon if the load fails, and it
        // crops the photo to a circle.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_contacts_loading);
        options.error(R.drawable.icon_contacts_error);
        options.circleCrop();
        Glide.with(context).load(entity.getPhoto()).apply(options).into(img_head);

        tv_realName.setText(entity.getName());
        // Commas in the department name become " / ": department "A,B" at hospital H shows as "H -
        // A / B".
        tv_userDetail.setText(entity.getHospitalName() + " - " + entity.getDepartName().replaceAll(",", " / "));
        tv_provice.setText(entity.getProvince());
        tv_city_area.setText(entity.getCity() + " - " + entity.getArea());
        tv_cellphone.setText(entity.getPhone());
        tv_telephone.setText(entity.getLandline());
        tv_email.setText(entity.getEmail());
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // titleBar pads the title view by the status-bar height.
        ImmersionBar.with(this).titleBar(title).init();
    }
}
