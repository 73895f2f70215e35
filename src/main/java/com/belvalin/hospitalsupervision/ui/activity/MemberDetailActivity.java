/*
 * Loads one member's details by id and shows them, then lets the user edit the member's phones,
 * identity and department or delete the member. A single activity-level editing flag switches the
 * screen between view mode and edit mode. In view mode the bottom button deletes after a
 * confirmation; in edit mode it saves. showContact stores the loaded values twice: once as current
 * values and once as original values, so cancelling can restore them. Choosing a new identity
 * clears the department, and a new department is picked in SelectDepartMentActivity under request
 * code 30030. A successful save or delete returns RESULT_OK and closes the screen.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.ContactsEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.DialogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.SelectIdentityDialog;
import com.belvalin.hospitalsupervision.widget.dialog.TwoBtnTipDialog;

public class MemberDetailActivity extends BaseActivity
{
	
	
	@BindView(R.id.img_member_head)
	ImageView img_member_head;
	@BindView(R.id.tv_realName)
	TextView  tv_realName;
	@BindView(R.id.tv_identity)
	TextView  tv_identity;
	@BindView(R.id.tv_hospitalName)
	TextView  tv_hospitalName;
	@BindView(R.id.tv_provice_city)
	TextView  tv_provice_city;
	@BindView(R.id.tv_idcard)
	TextView  tv_idcard;
	@BindView(R.id.tv_depart)
	TextView  tv_depart;
	@BindView(R.id.tv_area)
	TextView  tv_area;
	@BindView(R.id.tv_email)
	TextView  tv_email;
	@BindView(R.id.et_cellphone)
	EditText  et_cellphone;
	@BindView(R.id.et_phone)
	EditText  et_phone;
	@BindView(R.id.rv_info)
	RelativeLayout rv_info;
	
	@BindView(R.id.text_right)
	TextView  text_right;
	@BindView(R.id.btn_commit)
	Button     btn_commit;
	
	/**
	 * Label for the loaded role; cancelling restores tv_identity to this text, not to a label
	 * chosen in the dialog.
	 */
	private String                     identityLabel;
	/**
	 * Role code sent on save: the user role as loaded (0 医保局, 1 医保办, 2 科室负责人, 3 医护人员)
	 * or as chosen in the identity dialog.
	 */
	private String                     identityRole;
	/**
	 * Member id from the "id" extra, used by the load, update and delete requests.
	 */
	private String                     memberId;
	/**
	 * These hold the loaded phone numbers until Save is pressed. Then they take the typed text,
	 * even if validation fails afterwards, and cancelling shows whatever they hold.
	 */
	private String                     phone;
	private String                     landline;
	/**
	 * Current department selection, sent on save; the identity dialog clears it and the department
	 * picker result replaces it.
	 */
	private String                     departCode;
	private String                     departName;
	/**
	 * Snapshot taken in showContact and written back into the current fields when editing is
	 * cancelled.
	 */
	private String                     originalDepartName;
	private String                     originalDepartCode;
	private String                     originalIdentityRole;
	private String                     identityName;
	/**
	 * Kept so the confirm callback can dismiss the dialog it belongs to.
	 */
	private TwoBtnTipDialog            tipDialog;
	/**
	 * False means view mode, with the bottom button labelled 删除; true means edit mode, with the
	 * button labelled 保存.
	 */
	private boolean                    editing = false;
	
	
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_member_detail;
	}
	
	@Override
	public void initViews(Bundle savedInstanceState)
	{
		memberId = getIntent().getStringExtra("id");
		// Details come from the network; rv_info is made visible only once a response has been
		// shown.
		openLockPattern();
	}
	
	@Override
	protected boolean isImmersionEnabled()
	{
		return true;
	}
	
	@Override
	protected void initImmersionBar()
	{
		ImmersionBar.with(MemberDetailActivity.this).statusBarView(R.id.top_view).init();
	}
	
	@OnClick(value = { R.id.btn_commit, R.id.text_right, R.id.tv_identity, R.id.tv_depart })
	public void btnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.text_right:
				editing = !editing;
				LinearLayout.LayoutParams lp;
				if (editing)
				{
					et_cellphone.setHint("请填写手机号码");
					// Both focus flags must be set for a touch to focus the field; on cancel,
					// setFocusable(false) also turns off touch-mode focus.
					et_cellphone.setFocusable(true);
					et_cellphone.setFocusableInTouchMode(true);
					et_phone.setHint("请填写固定号码");
					et_phone.setFocusable(true);
					et_phone.setFocusableInTouchMode(true);
					et_cellphone.requestFocus();
					// The guard avoids reading the length of a null phone; the cursor is placed
					// after an existing number.
					if(StringUtils.isNotEmpty(phone)){
						et_cellphone.setSelection(phone.length());
					}
					
					btn_commit.setBackgroundResource(R.drawable.select_identity_btn_default);
					btn_commit.setText("保存");
					text_right.setText("取消");
					// Fields that cannot be edited change color in edit mode and go back to
					// login_input_color on cancel.
					tv_realName.setTextColor(getResources().getColor(R.color.example_txt_color));
					tv_idcard.setTextColor(getResources().getColor(R.color.example_txt_color));
					tv_provice_city.setTextColor(getResources().getColor(R.color.example_txt_color));
					tv_area.setTextColor(getResources().getColor(R.color.example_txt_color));
					tv_email.setTextColor(getResources().getColor(R.color.example_txt_color));
					// The arrow marks identity and department as tappable. Their right margin
					// drops from 23dp to 0 while the arrow shows and returns to 23dp when it is
					// removed.
					Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right);

					tv_identity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					tv_identity.setCompoundDrawablePadding(DensityUtils.dp2px(context, 15));

					tv_depart.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					tv_depart.setCompoundDrawablePadding(DensityUtils.dp2px(context, 15));

					lp = (LinearLayout.LayoutParams)tv_identity.getLayoutParams();
					lp.rightMargin = DensityUtils.dp2px(context, 0);

					tv_identity.setLayoutParams(lp);

					lp = (LinearLayout.LayoutParams)tv_depart.getLayoutParams();
					lp.rightMargin = DensityUtils.dp2px(context, 0);

					tv_depart.setLayoutParams(lp);
				}
				else
				{

					btn_commit.setBackgroundResource(R.drawable.member_delete_btn_default);
					btn_commit.setText("删除");
					text_right.setText("编辑");
					// Cancelling restores the phones, department and identity label from the
					// loaded values, and resets identityRole, departCode and departName to them.
					identityRole = originalIdentityRole;
					departCode = originalDepartCode;
					departName = originalDepartName;
					et_cellphone.setText(phone);
					et_phone.setText(landline);
					tv_depart.setText(originalDepartName);
					tv_identity.setText(identityLabel);
					et_cellphone.setHint("");
					et_phone.setHint("");
					et_cellphone.setFocusable(false);
					et_phone.setFocusable(false);
					tv_realName.setTextColor(getResources().getColor(R.color.login_input_color));
					tv_idcard.setTextColor(getResources().getColor(R.color.login_input_color));
					tv_provice_city.setTextColor(getResources().getColor(R.color.login_input_color));
					tv_area.setTextColor(getResources().getColor(R.color.login_input_color));
					tv_email.setTextColor(getResources().getColor(R.color.login_input_color));
					tv_identity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					tv_depart.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

					lp = (LinearLayout.LayoutParams)tv_identity.getLayoutParams();
					lp.rightMargin = DensityUtils.dp2px(context, 23);

					tv_identity.setLayoutParams(lp);

					lp = (LinearLayout.LayoutParams)tv_depart.getLayoutParams();
					lp.rightMargin = DensityUtils.dp2px(context, 23);

					tv_depart.setLayoutParams(lp);
				}
				
				break;
			case R.id.btn_commit:
				if (editing)
				{
					// Spaces are stripped, e.g. "138 0000 0000" is sent as "13800000000".
					phone = et_cellphone.getText().toString().replaceAll(" ", "");
					landline = et_phone.getText().toString().replaceAll(" ", "");
					// Only the mobile number and the department are required; the landline may be
					// empty.
					if (StringUtils.isEmpty(phone))
					{
						ToastUtils.show(context, "请填写手机号码");
					}
					else if (StringUtils.isEmpty(departName))
					{
						ToastUtils.show(context, "请选择科室");
					}
					else
					{
						saveMember();
					}
				}
				else
				{
					// Outside edit mode the same button starts deletion, which happens only after
					// confirmation.
					confirmDelete();
				}
				break;
			case R.id.tv_identity:
				// Identity and department taps do nothing outside edit mode.
				if (editing) showIdentityDialog();
				break;
			case R.id.tv_depart:
				if (editing)
				{
					Intent intent = new Intent(context, SelectDepartMentActivity.class);
					// The picker receives type 1 when the label reads 医护人员 and 3 otherwise; e.g.
					// after choosing 科室负责人 it gets 3.
					intent.putExtra("type", "医护人员".equals(tv_identity.getText().toString()) ? 1 : 3);
					intent.putExtra("ksdm", departCode);
					// Request code 30030 is the one onActivityResult checks before taking the
					// picked department.
					startActivityForResult(intent,30030);
				}
				break;
		}
	}
	
	/**
	 * 展示成员数据
	 */
	private void showContact(ContactsEntity entity)
	{
		// Fills both the current and the original fields, so a cancel right after loading changes
		// nothing.
		phone = entity.getPhone();
		landline = entity.getLandline();
		departCode = entity.getKsdm();
		departName = entity.getDepartName();
		originalDepartName = entity.getDepartName();
		originalDepartCode = departCode;
		
		rv_info.setVisibility(View.VISIBLE);
		RequestOptions options = new RequestOptions();
		// head_default shows while the photo loads and also when it fails.
		options.placeholder(R.drawable.head_default);
		options.error(R.drawable.head_default);
		options.circleCrop();
		Glide.with(context).load(entity.getPhoto()).apply(options).into(img_member_head);
		tv_realName.setText(entity.getName());
		tv_hospitalName.setText(entity.getHospitalName());
		// Shown as "province - city", e.g. "A - B".
		tv_provice_city.setText(entity.getProvince() + " - " + entity.getCity());
		tv_area.setText(entity.getFgfjmc());
		if (StringUtils.isNotEmpty(phone))
		{
			et_cellphone.setText(phone);
		}
		else
		{
			// With no number the field is left empty with no hint in view mode.
			et_cellphone.setHint("");
		}
		if (StringUtils.isNotEmpty(landline))
		{
			et_phone.setText(landline);
		}
		else
		{
			et_phone.setHint("");
		}
		
		tv_email.setText(entity.getEmail());
		tv_idcard.setText(entity.getSfzh());
		tv_depart.setText(originalDepartName);
		// showIdentity must run before the snapshot, because it is what sets identityRole.
		showIdentity(entity.getUserRole());
		originalIdentityRole = identityRole;
	}
	
	/**
	 * 展示身份
	 */
	private void showIdentity(String role)
	{
		// Any role other than "0", "1" or "2", including null, is treated as medical staff.
		if ("0".equals(role))
		{
			identityLabel = "医保局";
			tv_identity.setText(identityLabel);
			identityRole = "0";
		}
		else if ("1".equals(role))
		{
			identityLabel = "医保办";
			tv_identity.setText(identityLabel);
			identityRole = "1";
		}
		else if ("2".equals(role))
		{
			identityLabel = "科室负责人";
			tv_identity.setText(identityLabel);
			identityRole = "2";
		}
		else
		{
			identityLabel = "医护人员";
			tv_identity.setText(identityLabel);
			identityRole = "3";
		}
	}
	
	/**
	 * 获取成员详细信息
	 */
	private void openLockPattern()
	{
		RetrofitManager.getInstance().createService(HospitalApi.class).addressDetails(prefs.getAccessToken(), memberId).compose(RxLifecycleHelper.bindActivity(MemberDetailActivity.this)).subscribe(new DataObserver<ContactsEntity>(MemberDetailActivity.this, "")
		{
			@Override
			public void onSuccess(ContactsEntity contactsEntity)
			{
				// A null body is ignored, which leaves rv_info hidden.
				if (contactsEntity == null) return;
				showContact(contactsEntity);
			}
			
			@Override
			public void onFailure(ResponeThrowable e)
			{
				ToastUtils.show(MemberDetailActivity.this.context, e.getErrorMsg());
			}
		});
	}
	
	/**
	 * 保存成员编辑信息
	 */
	private void saveMember()
	{
		// Sends the current role, department code and name, and the stripped phone numbers.
		RetrofitManager.getInstance().createService(HospitalApi.class).updatePerson(prefs.getAccessToken(), memberId, identityRole, departCode, departName, phone, landline).compose(RxLifecycleHelper.bindActivity(MemberDetailActivity.this)).subscribe(new ResultObserver(MemberDetailActivity.this, "处理中...")
		{
			@Override
			public void onFailure(ResponeThrowable e)
			{
				ToastUtils.show(MemberDetailActivity.this.context, e.getErrorMsg());
			}
			
			@Override
			public void onSuccess(BaseResponse response)
			{
				ToastUtils.show(MemberDetailActivity.this.context, "保存成功");
				MemberDetailActivity.this.setResult(RESULT_OK);
				MemberDetailActivity.this.finish();
			}
		});
	}
	
	
	/**
	 * 弹出提示框确认是否删除
	 */
	private void confirmDelete(){
		
		// The dialog's buttons are 取消 and 确定; a reference is stored for the confirm callback.
		tipDialog = DialogUtils.showTwoBtnTipDialog(MemberDetailActivity.this, "您确定要删除该人员吗?", "取消", "确定", new DialogActionListener()
		{
			@Override
			public void onAction(int action)
			{
				// Without a stored dialog the callback returns without deleting.
				if(null == tipDialog){
					return ;
				}
				tipDialog.dismiss();
				// Any action reported by the dialog dismisses it and starts the delete request.
				deleteMember();
			}
			
			@Override
			public void onCancel()
			{
			
			}
		});
	}
	
	/**
	 * 删除成员信息
	 */
	private void deleteMember()
	{
		RetrofitManager.getInstance().createService(HospitalApi.class).removePersonById(prefs.getAccessToken(), memberId).compose(RxLifecycleHelper.bindActivity(MemberDetailActivity.this)).subscribe(new ResultObserver(MemberDetailActivity.this, "处理中...")
		{
			@Override
			public void onFailure(ResponeThrowable e)
			{
				ToastUtils.show(MemberDetailActivity.this.context, e.getErrorMsg());
			}
			
			@Override
			public void onSuccess(BaseResponse response)
			{
				ToastUtils.show(MemberDetailActivity.this.context, "删除成功");
				MemberDetailActivity.this.setResult(RESULT_OK);
				MemberDetailActivity.this.finish();
			}
		});
	}
	
	private void showIdentityDialog()
	{
		SelectIdentityDialog dialog = new SelectIdentityDialog(MemberDetailActivity.this);
		dialog.setOnIdentitySelectListener(new DialogActionListener()
		{
			@Override
			public void onAction(int action)
			{
				// Action 1 selects medical staff (role "3") and action 2 selects department head
				// (role "2"); other actions leave the role as it was.
				if (action == 1)
				{
					identityRole = "3";
					identityName = "医护人员";
					tv_identity.setText(identityName);
				}
				else if (action == 2)
				{
					identityRole = "2";
					identityName = "科室负责人";
					tv_identity.setText(identityName);
				}
				// The department is cleared whatever the action, so one has to be picked again;
				// the picker's type follows the new identity label.
				departCode = "";
				departName = "";
				tv_depart.setText("");
			}
			
			@Override
			public void onCancel()
			{
			
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only this screen's request code with RESULT_OK is handled. The returned code and name
		// replace the current selection, and the saved value comes from there.
		if(requestCode == 30030 && resultCode == RESULT_OK){
			departCode = data.getStringExtra("departCodes");
			departName = data.getStringExtra("departNames");
			tv_depart.setText(departName);
		}
	}
}
