/*
 * Sets InspectWardLocationActivity's map view, location text, reset-location image, photo image,
 * reason field and tag flow layout from a root view by id. Clicks on five views all go to the
 * activity's single btnClick method, which has to tell them apart by the view it receives. Each
 * clickable view is stored in its own field so unbind can remove its listener. unbind nulls the
 * activity fields and the listeners; target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;

public class InspectWardLocationActivity_ViewBinding implements Unbinder {
    private InspectWardLocationActivity target;

    /**
     * The five click sources, held only so unbind can detach their listeners.
     */
    private View viewBtnCommit;
    private View viewLvTakePhoto;
    private View viewTextRight;
    private View viewImgResetLocation;
    private View viewBtnDeclareException;

    public InspectWardLocationActivity_ViewBinding(final InspectWardLocationActivity target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        // img_resetLocation is both a field and a click source: it is found once as a View, kept
        // for the listener, then cast to ImageView for the field, and the cast fails if the layout
        // holds another view type.
        view = Utils.findRequiredView(source, R.id.img_resetLocation, "field 'img_resetLocation' and method 'btnClick'");
        target.img_resetLocation = Utils.castView(view, R.id.img_resetLocation, "field 'img_resetLocation'", ImageView.class);
        this.viewImgResetLocation = view;
        // Debounced listeners drop rapid repeated clicks before btnClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        target.img_photo = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'img_photo'", ImageView.class);
        target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
        // Commit, take-photo, right-text and declare-exception views get only click handlers, with
        // no activity fields.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnClick'");
        this.viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_take_photo, "method 'btnClick'");
        this.viewLvTakePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_right, "method 'btnClick'");
        this.viewTextRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_declare_exception, "method 'btnClick'");
        this.viewBtnDeclareException = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InspectWardLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind fail at the check above.
        this.target = null;

        target.mapView = null;
        target.tv_location = null;
        target.img_resetLocation = null;
        target.img_photo = null;
        target.et_reason = null;
        target.mFlowLayout = null;

        // Each stored click view has its listener removed and is then dropped.
        viewImgResetLocation.setOnClickListener(null);
        viewImgResetLocation = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
        viewLvTakePhoto.setOnClickListener(null);
        viewLvTakePhoto = null;
        viewTextRight.setOnClickListener(null);
        viewTextRight = null;
        viewBtnDeclareException.setOnClickListener(null);
        viewBtnDeclareException = null;
    }
}
