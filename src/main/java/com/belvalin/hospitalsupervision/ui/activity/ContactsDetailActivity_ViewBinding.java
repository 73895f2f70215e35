/*
 * ButterKnife binding for ContactsDetailActivity. The constructor assigns nine views to the
 * activity's fields by id. It gives the mobile and landline views debouncing listeners that call
 * btnClick. unbind nulls every field, detaches both listeners and throws if it has already run.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;

public class ContactsDetailActivity_ViewBinding implements Unbinder {
	private ContactsDetailActivity target;

	/**
	 * Kept separately so that unbind can still reach the clickable views after nulling the
	 * target's fields.
	 */
	private View cellphoneView;
	private View telephoneView;

	public ContactsDetailActivity_ViewBinding(final ContactsDetailActivity target, View source) {
		this.target = target;

		// view is reused for both clickable lookups: found first as a plain View, then cast to the
		// field type, so the error text names both the field and btnClick.
		View view;
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AccountTitleView.class);
		target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
		target.tv_realName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'tv_realName'", TextView.class);
		target.tv_userDetail = Utils.findRequiredViewAsType(source, R.id.tv_userDetail, "field 'tv_userDetail'", TextView.class);
		target.tv_provice = Utils.findRequiredViewAsType(source, R.id.tv_provice, "field 'tv_provice'", TextView.class);
		target.tv_city_area = Utils.findRequiredViewAsType(source, R.id.tv_city_area, "field 'tv_city_area'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_cellphone, "field 'tv_cellphone' and method 'btnClick'");
		target.tv_cellphone = Utils.castView(view, R.id.tv_cellphone, "field 'tv_cellphone'", TextView.class);
		cellphoneView = view;
		// DebouncingOnClickListener drops clicks that arrive before its reset, posted to the main
		// thread, has run, so a quick double tap calls btnClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_telephone, "field 'tv_telephone' and method 'btnClick'");
		target.tv_telephone = Utils.castView(view, R.id.tv_telephone, "field 'tv_telephone'", TextView.class);
		telephoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnClick(v);
			}
		});
		target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
	}

	@Override
	public void unbind() {
		ContactsDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind throw instead of detaching views that were
		// already cleared.
		this.target = null;

		target.title = null;
		target.img_head = null;
		target.tv_realName = null;
		target.tv_userDetail = null;
		target.tv_provice = null;
		target.tv_city_area = null;
		target.tv_cellphone = null;
		target.tv_telephone = null;
		target.tv_email = null;

		// Detaching the listeners drops their reference to the activity captured in the
		// constructor.
		cellphoneView.setOnClickListener(null);
		cellphoneView = null;
		telephoneView.setOnClickListener(null);
		telephoneView = null;
	}
}
