package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.clickRow;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.returnResult;
import static com.belvalin.hospitalsupervision.JobSession.texts;
import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: a hospital's staff list, adding a member, changing and removing one; the list follows. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private MemberListActivity members;
    private RecyclerView list;

    @Before
    public void openList() {
        JobSession.login("13800000003", "Yb123456");
        members = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        list = members.findViewById(R.id.recycle);
        await(() -> texts(list).contains("刘洋"));
    }

    /** The row of a member (-1 when not listed): the list shows group headers between the people. */
    private int row(String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            await(() -> list.findViewHolderForAdapterPosition(position) != null);
            if (texts(list.findViewHolderForAdapterPosition(i).itemView).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void addMemberWithPhotoIdentityAndDepartment() throws Exception {
        click(members.findViewById(R.id.img_add));
        AddMemberActivity add = next(members, AddMemberActivity.class);
        click(add.findViewById(R.id.img_member_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_select_from_album));
        JobSession.pickPicture(add);
        ((EditText) add.findViewById(R.id.et_realName)).setText("钱程");
        click(add.findViewById(R.id.et_identity));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_one));
        click(add.findViewById(R.id.et_depart));
        SelectDepartMentActivity departments = next(add, SelectDepartMentActivity.class);
        RecyclerView rows = departments.findViewById(R.id.recycle);
        await(() -> texts(rows).contains("骨科"));
        clickRow(rows, 1);
        click(departments.findViewById(R.id.btn_save));
        returnResult(departments, add);
        ((EditText) add.findViewById(R.id.et_idcard)).setText("440402199001011235");
        ((EditText) add.findViewById(R.id.et_cellphone)).setText("13900000009");
        click(add.findViewById(R.id.btn_save));
        await(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        returnResult(add, members);
        await(() -> row("钱程") > 0);
        assertTrue(server.backend.uploads.keySet().stream().anyMatch(url -> url.startsWith("http://127.0.0.1:8089/files/upload/person/")));
    }

    @Test
    public void changeThenRemoveMember() {
        clickRow(list, row("赵丽"));
        MemberDetailActivity detail = next(members, MemberDetailActivity.class);
        await(() -> "13800000005".equals(((EditText) detail.findViewById(R.id.et_cellphone)).getText().toString()));
        click(detail.findViewById(R.id.text_right));
        ((EditText) detail.findViewById(R.id.et_cellphone)).setText("13900000005");
        click(detail.findViewById(R.id.btn_commit));
        await(detail::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        returnResult(detail, members);

        clickRow(list, row("赵丽"));
        MemberDetailActivity again = next(members, MemberDetailActivity.class);
        await(() -> "13900000005".equals(((EditText) again.findViewById(R.id.et_cellphone)).getText().toString()));
        assertEquals("医护人员", ((TextView) again.findViewById(R.id.tv_identity)).getText().toString());
        click(again.findViewById(R.id.btn_commit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        await(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        returnResult(again, members);
        await(() -> row("赵丽") < 0);
    }

    @Test
    public void takenPhoneIsRefusedWithServerMessage() {
        clickRow(list, row("赵丽"));
        MemberDetailActivity detail = next(members, MemberDetailActivity.class);
        await(() -> "13800000005".equals(((EditText) detail.findViewById(R.id.et_cellphone)).getText().toString()));
        click(detail.findViewById(R.id.text_right));
        ((EditText) detail.findViewById(R.id.et_cellphone)).setText("13800000040");
        click(detail.findViewById(R.id.btn_commit));
        await(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void cancelledIdentityChangeIsNotSaved() {
        clickRow(list, row("赵丽"));
        MemberDetailActivity detail = next(members, MemberDetailActivity.class);
        await(() -> "13800000005".equals(((EditText) detail.findViewById(R.id.et_cellphone)).getText().toString()));
        click(detail.findViewById(R.id.text_right));
        click(detail.findViewById(R.id.tv_identity));
        // 科室负责人 clears the department; cancel, edit again and save as loaded
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_two));
        click(detail.findViewById(R.id.text_right));
        click(detail.findViewById(R.id.text_right));
        click(detail.findViewById(R.id.btn_commit));
        awaitToast("保存成功");
        returnResult(detail, members);

        clickRow(list, row("赵丽"));
        MemberDetailActivity again = next(members, MemberDetailActivity.class);
        await(() -> "心内科".equals(((TextView) again.findViewById(R.id.tv_depart)).getText().toString()));
        assertEquals("医护人员", ((TextView) again.findViewById(R.id.tv_identity)).getText().toString());
    }

    @Test
    public void searchDropsAChoiceItNoLongerLists() {
        click(members.findViewById(R.id.img_add));
        AddMemberActivity add = next(members, AddMemberActivity.class);
        click(add.findViewById(R.id.et_identity));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_two));
        click(add.findViewById(R.id.et_depart));
        SelectDepartMentActivity departments = next(add, SelectDepartMentActivity.class);
        RecyclerView rows = departments.findViewById(R.id.recycle);
        await(() -> texts(rows).contains("神经内科"));
        // the last of four (神经内科); the search leaves three rows
        clickRow(rows, 3);
        ((EditText) departments.findViewById(R.id.et_depart_search)).setText("内科");
        await(() -> !texts(rows).contains("骨科"));
        click(departments.findViewById(R.id.btn_save));
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());
        assertFalse(departments.isFinishing());
    }
}
