/*
 * Builds and submits a notice made of a title, a body and a publication scope. The scope comes
 * back from SelectReleaseScopeActivity through onActivityResult, which stores the entity, writes
 * the scope label and sets rangeType. btnClick either opens that selector or validates the form
 * and calls submitNotice. submitNotice sends a JSON body to the addNotice endpoint and, on
 * success, finishes with RESULT_OK. The class also supplies AutoSize and ImmersionBar settings for
 * the screen.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.JsonRequestParameter;
import com.belvalin.hospitalsupervision.model.ReleaseScopeEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddNoticeActivity extends BaseActivity implements CustomAdapt {

    @BindView(R.id.tv_release_scope)
    TextView tv_release_scope;
    @BindView(R.id.et_notice_title)
    EditText et_notice_title;
    @BindView(R.id.et_notice_content)
    EditText et_notice_content;
    /**
     * Null until the scope selector first returns. It is passed back to the selector so that
     * screen receives the current choice, and submitNotice reads its area, hospital and department
     * ids.
     */
    private ReleaseScopeEntity releaseScope;

    /**
     * Scope level 0, 1 or 2, set only in onActivityResult and sent to the server as a string.
     */
    private int rangeType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_notice;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }


    /**
     * Handles both bound views: the range row opens the scope selector, and the publish button
     * validates the form.
     */
    @OnClick({R.id.lv_notice_range, R.id.btn_publish_notice})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.lv_notice_range:
                Intent intent = new Intent(context, SelectReleaseScopeActivity.class);
                intent.putExtra("entity", releaseScope);
                // The request code 30021 must match the check in onActivityResult, or the returned
                // scope is ignored.
                startActivityForResult(intent, 30021);
                break;
            case R.id.btn_publish_notice:
                String title = et_notice_title.getText().toString();
                String content = et_notice_content.getText().toString();
                // Checks run in the order title, content, scope, and only the first failure is
                // toasted. All three must be non-empty before a request is sent.
                if (StringUtils.isEmpty(title)) {
                    ToastUtils.show(context, "请输入公告标题");
                } else if (StringUtils.isEmpty(content)) {
                    ToastUtils.show(context, "请输入公告内容");
                } else if (StringUtils.isEmpty(tv_release_scope.getText().toString())) {
                    ToastUtils.show(context, "请选择发布范围");
                } else {
                    submitNotice(title, content);
                }
                break;
        }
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

    /**
     * AutoSize scales this screen against a 640dp design height, because isBaseOnWidth returns
     * false.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the returned scope and derives the label, rangeType and badge colour from its
        // names.
        if (requestCode == 30021 && resultCode == RESULT_OK) {
            releaseScope = (ReleaseScopeEntity) data.getSerializableExtra("entity");
            // A rounded rectangle with a 10px radius. Only its fill colour depends on the scope
            // level.
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            bg.setCornerRadius(10);
            // The hospital test comes first, so an all-hospitals choice always yields level 0 with
            // the area name. Otherwise, an all-departments choice yields level 1 with the hospital
            // name. Anything else yields level 2 with "hospital - department".
            if ("全部医院".equals(releaseScope.getSelectHospitalName())) {
                tv_release_scope.setText(releaseScope.getSelectAreaName());
                rangeType = 0;
                bg.setColor(context.getResources().getColor(R.color.range_bg2));
            } else if ("全部科室".equals(releaseScope.getSelectDepartmentName())) {
                tv_release_scope.setText(releaseScope.getSelectHospitalName());
                rangeType = 1;
                bg.setColor(context.getResources().getColor(R.color.range_bg));
            } else {
                tv_release_scope.setText(releaseScope.getSelectHospitalName() + " - " + releaseScope.getSelectDepartmentName());
                rangeType = 2;
                bg.setColor(context.getResources().getColor(R.color.title_bar_color));
            }
            tv_release_scope.setBackground(bg);
        }
    }

    /**
     * Copies the three scope ids, the texts, the displayed scope label and the level into a JSON
     * request body.
     */
    private void submitNotice(String title, String content) {
        JsonRequestParameter params = new JsonRequestParameter();
        params.setAreaId(releaseScope.getSelectAreaId());
        params.setKsId(releaseScope.getSelectDepartmentId());
        params.setYljgId(releaseScope.getSelectHospitalId());
        params.setText(content);
        params.setTitle(title);
        params.setScope(tv_release_scope.getText().toString());
        // Converts the level to a string, for example 2 becomes "2".
        params.setRangeType(rangeType + "");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toJson());

        // The call is bound to this activity's lifecycle. Failures toast the server message and
        // keep the form open. Success sets RESULT_OK before finishing, so the caller's
        // onActivityResult can see it.
        RetrofitManager.getInstance().createService(HospitalApi.class).addNotice(prefs.getAccessToken(), requestBody)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver<BaseResponse>(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        ToastUtils.show(AddNoticeActivity.this.context, responeThrowable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(AddNoticeActivity.this.context, "发布成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
