/*
 * ButterKnife binding for ChangeCellPhoneActivity: the constructor looks up each required view by
 * id, assigns it to the activity's field and routes clicks on the next-step button and the
 * send-code view to btnClick, while unbind reverses all of it.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ChangeCellPhoneActivity_ViewBinding implements Unbinder {
	private ChangeCellPhoneActivity target;

	/**
	 * The two clickable views are kept here because unbind nulls the target's fields before it
	 * detaches their listeners.
	 */
	private View nextStepView;
	private View sendCodeView;

	public ChangeCellPhoneActivity_ViewBinding(final ChangeCellPhoneActivity target, View source) {
		this.target = target;

		View view;
		target.et_cellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'et_cellphone'", EditText.class);
		target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
		// findRequiredView throws, naming the field and method, when the layout lacks this id, so
		// a renamed id shows up at bind time.
		view = Utils.findRequiredView(source, R.id.btn_nextStep, "field 'btn_nextStep' and method 'btnClick'");
		target.btn_nextStep = Utils.castView(view, R.id.btn_nextStep, "field 'btn_nextStep'", Button.class);
		nextStepView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'btnClick'");
		target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
		sendCodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		ChangeCellPhoneActivity target = this.target;
		// Clearing target first marks the binding as spent, so a second unbind throws instead of
		// running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_cellphone = null;
		target.et_code = null;
		target.btn_nextStep = null;
		target.tv_send_code = null;

		nextStepView.setOnClickListener(null);
		nextStepView = null;
		sendCodeView.setOnClickListener(null);
		sendCodeView = null;
	}
}
