package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.awaitText;
import static com.belvalin.hospitalsupervision.JobSession.awaitToast;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.clickText;
import static com.belvalin.hospitalsupervision.JobSession.login;
import static com.belvalin.hospitalsupervision.JobSession.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.ui.fragment.EntryOrExitHospitalRecordFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: admission and discharge records, discharge and change of department. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PatientRecordJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private EntryOrExitHospitalActivity list;

    @Before
    public void openRecords() {
        login("13800000002", "123456");
        list = Robolectric.buildActivity(EntryOrExitHospitalActivity.class).setup().get();
        awaitText(list, "陈强");
    }

    private EntryOrExitHospitalDetailActivity detail(String name) {
        clickText(list, name);
        EntryOrExitHospitalDetailActivity detail = Robolectric.buildActivity(EntryOrExitHospitalDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        awaitText(detail, "440402198103033335");
        return detail;
    }

    @Test
    public void dischargedPatientMovesToTheDischargeTab() {
        assertFalse(texts(list).contains("杨丽"));
        EntryOrExitHospitalDetailActivity detail = detail("陈强");
        click(detail, R.id.btn_Discharge);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        LeaveHospitalHandleActivity leave = Robolectric.buildActivity(LeaveHospitalHandleActivity.class, opened).setup().get();
        ((EditText) leave.findViewById(R.id.et_leave_hospital_info)).setText("康复出院");
        click(leave, R.id.btn_commit);
        awaitToast("办理出院成功");

        clickText(list, "出院信息");
        awaitText(list, "陈强");
        assertTrue(texts(list).contains("杨丽"));

        // A second discharge of the same patient: the server's refusal is shown.
        leave = Robolectric.buildActivity(LeaveHospitalHandleActivity.class, opened).setup().get();
        click(leave, R.id.btn_commit);
        awaitToast("该患者已出院");
    }

    @Test
    public void changeOfDepartmentIsSavedAndChecked() {
        EntryOrExitHospitalDetailActivity detail = detail("陈强");
        click(detail, R.id.btn_change_depart);
        PatientChangeDepartmentActivity change = Robolectric.buildActivity(PatientChangeDepartmentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        click(change, R.id.btn_commit);
        awaitToast("请选择科室");
        click(change, R.id.tv_select_depart);

        DepartmentEntity department = new DepartmentEntity("心内科");
        department.setId("KS01");
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("entity", department));
        ((EditText) change.findViewById(R.id.et_bq)).setText("一病区");
        ((EditText) change.findViewById(R.id.et_bfh)).setText("303");
        click(change, R.id.btn_commit);
        awaitToast("请输入床位号");
        ((EditText) change.findViewById(R.id.et_cwh)).setText("9");
        click(change, R.id.btn_commit);
        awaitToast("操作成功");

        EntryOrExitHospitalDetailActivity after = Robolectric.buildActivity(EntryOrExitHospitalDetailActivity.class,
                new Intent(list, EntryOrExitHospitalDetailActivity.class).putExtra("id", "P003")).setup().get();
        awaitText(after, "心内科");
        await(() -> texts(after).contains("303"));
    }

    /** The records as a fragment (no screen holds it yet): its two tabs list their own type. */
    @Test
    public void recordFragmentListsAdmissionsThenDischarges() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new EntryOrExitHospitalRecordFragment()).commitNow();
        awaitText(host, "陈强");
        assertFalse(texts(host).contains("杨丽"));
        clickText(host, "出院信息");
        awaitText(host, "杨丽");
    }

    @Test
    public void retryOnTheDischargeTabListsDischargeRecords() throws Exception {
        server.backend.stop();
        clickText(list, "出院信息");
        awaitText(list, "加载失败，点击重试");
        server.backend.start(Uri.parse(list.getString(R.string.api_base_url)).getPort());
        clickText(list, "加载失败，点击重试");
        awaitText(list, "杨丽");
    }
}
