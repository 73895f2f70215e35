/*
 * Binds PatientEntity rows into one of eight row layouts chosen by the constructor's type code, so
 * one adapter class serves several patient lists. BaseQuickAdapter calls convert for each bound
 * row, and convert forwards to convertEntity. That method runs the one branch matching type and
 * fills the holder's views; any other type value leaves the inflated layout untouched. The status
 * field is read only by the type 0 branch. Sex is decoded per branch: types 0, 1, 5 and 6 treat
 * "0" as male and anything else, null included, as female, while types 3, 4 and 7 treat "1" as
 * female and anything else as male.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;

import java.util.List;

public class PatientAdapter extends BaseQuickAdapter<PatientEntity, BaseViewHolder> {

    /**
     * Fixed at construction and compared against literal codes in convertEntity. The layout passed
     * as resId must contain every view id the matching branch looks up, or getView returns null
     * and that branch fails.
     */
    private final int type;//0表示待执行、已执行，1表示选择基本病人信息，2表示编辑医嘱单-添加病人，3表示任务首页,4表示待设置电子围栏
    // 5表示围栏越界通知,6表示围栏报警通知,7 查看住院病人
    private int status;
    public Context context;

    /**
     * resId is the item layout the base class inflates for every row, and list becomes the
     * adapter's data through super.
     */
    public PatientAdapter(Context context, int resId, int type, List<PatientEntity> list) {
        super(resId, list);
        this.context = context;
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each branch is a separate if on the same final field, so at most one runs per bind. Each
     * branch sets both outcomes of its conditions (both check box images, drawable or null), so a
     * recycled holder does not keep another row's state.
     */
    protected void convertEntity(BaseViewHolder helper, PatientEntity entity) {
        if (type == 0) {
            // setGone shows the operate-info block only when status equals 2 and hides it as GONE
            // for every other status. The sex text set here is written again below together with
            // its icon.
            helper.setText(R.id.tv_patientName, entity.getName())
                    .setText(R.id.tv_departmentName, entity.getKsmc())
                    .setText(R.id.tv_cwh, entity.getCwh())
                    .setText(R.id.tv_operate_person, "执行人：" + entity.getDkr())
                    .setText(R.id.tv_operate_date, "执行时间：" + entity.getTaskTime())
                    .setText(R.id.tv_sex, "0".equals(entity.getSex()) ? "男" : "女")
                    .setGone(R.id.lv_operate_info, status == 2);
            TextView tv_sex = helper.getView(R.id.tv_sex);
            Drawable sexDrawable = null;
            // Sex "0" gets the boy icon. Any other value, null included, gets the girl icon, drawn
            // left of the text at its intrinsic size.
            if ("0".equals(entity.getSex())) {
                tv_sex.setText("男");
                sexDrawable = context.getResources().getDrawable(R.drawable.icon_boy);
            } else {
                tv_sex.setText("女");
                sexDrawable = context.getResources().getDrawable(R.drawable.icon_girl);
            }
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(sexDrawable, null, null, null);
        }
        if (type == 1) {
            TextView tv_patientName = helper.getView(R.id.tv_patientName);
            ImageView check_box = helper.getView(R.id.check_box);
            // Only isSelect == 1 counts as selected; any other value shows the default box.
            if (entity.getIsSelect() == 1) {
                check_box.setImageResource(R.drawable.icon_choose_select);
            } else {
                check_box.setImageResource(R.drawable.icon_choose_default);
            }
            LinearLayout lv_patient_info = helper.getView(R.id.lv_patient_info);
            // isHmd "1" puts the black-list icon right of the name with 20 px padding and tints
            // the row. The else branch clears the drawable and resets the background, so a
            // recycled row drops the flag.
            if ("1".equals(entity.getIsHmd())) {
                Drawable noFollow = context.getResources().getDrawable(R.drawable.icon_black_list);
                tv_patientName.setCompoundDrawablesWithIntrinsicBounds(null, null, noFollow, null);
                tv_patientName.setCompoundDrawablePadding(20);
                lv_patient_info.setBackgroundColor(context.getResources().getColor(R.color.item_patient_info_color));
            } else {
                tv_patientName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                lv_patient_info.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            tv_patientName.setText(entity.getName());
            helper.setText(R.id.tv_sex, "0".equals(entity.getSex()) ? "男" : "女")
                    .setText(R.id.tv_age, entity.getAge() + "岁")
                    .setText(R.id.tv_cwh, entity.getCwh() + "号床");
        }
        if (type == 2) {//编辑医嘱单-添加病人
            ImageView check_box = helper.getView(R.id.check_box);
            if (entity.getIsSelect() == 1) {
                check_box.setImageResource(R.drawable.icon_choose_select);
            } else {
                check_box.setImageResource(R.drawable.icon_choose_default);
            }
            // Age is passed as it is, with no suffix, unlike type 1, which appends "岁".
            helper.setText(R.id.tv_patientName, entity.getName())
                    .setText(R.id.tv_age, entity.getAge());
        }
        if (type == 3) {//首页病人列表
            //设置bed字体样式
            SpannableString bedSpan = new SpannableString(entity.getCwh() + " 床");
            // Worked example: getCwh() "12" gives "12 床", length 4. The 23 sp span covers indices
            // 0 to 3 ("12 "), and the 10 sp span covers only the final 床. A null value still
            // renders as "null 床". sp2px is needed because this AbsoluteSizeSpan constructor takes
            // pixels.
            bedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 23)),
                    0, bedSpan.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            bedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 10)),
                    bedSpan.length() - 1, bedSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Task type "2" picks icon_chou; every other value, null included, picks icon_cha.
            helper.setText(R.id.tv_patientName, entity.getName())
                    .setText(R.id.tv_cwh, bedSpan)
                    .setText(R.id.tv_icu, entity.getBq())
                    .setText(R.id.tv_rysj, entity.getRysj())
                    .setText(R.id.tv_bf, "病房" + entity.getBfh() + "号")
                    .setImageResource(R.id.img_task_type, "2".equals(entity.getType()) ?
                            R.drawable.icon_chou : R.drawable.icon_cha);
            TextView tv_userDetail = helper.getView(R.id.tv_userDetail);
            String userDetail;
            Drawable sexDrawable;
            if ("1".equals(entity.getSex())) {
                userDetail = "女   " + entity.getAge() + "岁";
                sexDrawable = context.getResources().getDrawable(R.drawable.icon_girl);
            } else {
                userDetail = "男   " + entity.getAge() + "岁";
                sexDrawable = context.getResources().getDrawable(R.drawable.icon_boy);
            }
            // The sex icon sits left of the detail text with 8 px padding. Right-side slots are
            // passed null, so any earlier drawable is cleared.
            tv_userDetail.setCompoundDrawablesWithIntrinsicBounds(
                    sexDrawable,
                    null,
                    null, null);
            tv_userDetail.setCompoundDrawablePadding(8);
            tv_userDetail.setText(userDetail);
            TextView tv_status = helper.getView(R.id.tv_status);
            // Only status "1" keeps tv_status enabled and registers it for child clicks, which the
            // base adapter reports to its item-child click listener. Any other status shows the
            // finished label and disables the view.
            if ("1".equals(entity.getStatus())) {//待打卡
                tv_status.setText("待打卡");
                tv_status.setEnabled(true);
                helper.addOnClickListener(R.id.tv_status);
            } else {//已完结
                tv_status.setText("已完结");
                tv_status.setEnabled(false);
            }
        }
        if (type == 4) {//设置围栏病人列表
            // For example, sex "1" and age 30 give "女   30岁", with three spaces between the parts.
            String userDetail = ("1".equals(entity.getSex()) ? "女" : "男") + "   " + entity.getAge() + "岁";
            helper.setText(R.id.tv_patientName, entity.getName())
                    .setText(R.id.tv_userDetail, userDetail)
                    .setText(R.id.tv_client, entity.getConsignorName())
                    .setText(R.id.tv_cwh, entity.getCwh())
                    .setText(R.id.tv_taskNum, entity.getTaskNum());
        }
        if (type == 5) {//围栏越界通知
            // lv_exam_status is hidden for this type. A type of "1" picks icon_notice_02; anything
            // else picks icon_notice_04.
            helper.setText(R.id.tv_patientName, entity.getName())
                    .setText(R.id.tv_userDetail, ("0".equals(entity.getSex()) ? "男 " :
                            "女 ") + entity.getAge() + "岁")
                    .setText(R.id.tv_cwh, entity.getCwh())
                    .setText(R.id.tv_reason, entity.getRemark())
                    .setGone(R.id.lv_exam_status, false)
                    .setImageResource(R.id.img_icon, "1".equals(entity.getType()) ?
                            R.drawable.icon_notice_02 : R.drawable.icon_notice_04);
        }
        if (type == 6) {//围栏报警通知
            // Same fields as type 5, plus the approval block, which is shown here. approvalType
            // "1" gets "已核准" in title_bar_color; any other value, null included, gets "未通过" in
            // task_status_color.
            helper.setText(R.id.tv_patientName, entity.getName())
                    .setText(R.id.tv_userDetail, ("0".equals(entity.getSex()) ? "男 " :
                            "女 ") + entity.getAge() + "岁")
                    .setText(R.id.tv_cwh, entity.getCwh())
                    .setText(R.id.tv_reason, entity.getRemark())
                    .setImageResource(R.id.img_icon, "1".equals(entity.getType()) ?
                            R.drawable.icon_notice_02 : R.drawable.icon_notice_04)
                    .setGone(R.id.lv_exam_status, true)
                    .setText(R.id.tv_approvalStatus, "1".equals(entity.getApprovalType()) ? "已核准" : "未通过")
                    .setTextColor(R.id.tv_approvalStatus, "1".equals(entity.getApprovalType()) ?
                            context.getResources().getColor(R.color.title_bar_color) :
                            context.getResources().getColor(R.color.task_status_color));
        }
        if (type == 7) {//住院病人
            TextView tv_userDetail = helper.getView(R.id.tv_userDetail);
            String userDetail;
            Drawable sexDrawable;
            if ("1".equals(entity.getSex())) {
                userDetail = "女   " + entity.getAge() + "岁";
                sexDrawable = context.getResources().getDrawable(R.drawable.icon_girl);
            } else {
                userDetail = "男   " + entity.getAge() + "岁";
                sexDrawable = context.getResources().getDrawable(R.drawable.icon_boy);
            }
            // The black-list flag is drawn right of the detail text only for isHmd "1". Passing
            // null otherwise clears it on recycled rows.
            Drawable flagDrawable = "1".equals(entity.getIsHmd()) ? context.getResources().getDrawable(R.drawable.icon_black_list) : null;
            tv_userDetail.setCompoundDrawablesWithIntrinsicBounds(sexDrawable, null,
                    flagDrawable, null);
            tv_userDetail.setCompoundDrawablePadding(8);
            tv_userDetail.setText(userDetail);

            // Same two-size split as type 3: countDays 5 gives "5 天", with 23 sp on "5 " and 10 sp
            // on the last character.
            SpannableString hospitalDays = new SpannableString(entity.getCountDays() + " 天");
            hospitalDays.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 23)),
                    0, hospitalDays.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            hospitalDays.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 10)),
                    hospitalDays.length() - 1, hospitalDays.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The discharge field falls back to "-" whenever StringUtils.isEmpty reports getCysj()
            // as empty. img_flag uses setVisible, so a hidden flag still takes its space.
            helper.setText(R.id.tv_patientName, entity.getName())
                    .setText(R.id.tv_getinto_hospital_date, entity.getRysj())
                    .setText(R.id.tv_leave_hospital_date, StringUtils.isEmpty(entity.getCysj()) ? "-" :
                            entity.getCysj())
                    .setText(R.id.tv_countDays, hospitalDays)
                    .setVisible(R.id.img_flag, "1".equals(entity.getIsHmd()));

        }
    }

    /**
     * This is the base-class hook called for every bound row; all the work is in convertEntity.
     */
    @Override
    protected void convert(BaseViewHolder helper, PatientEntity item) {
        convertEntity(helper, item);
    }
}
