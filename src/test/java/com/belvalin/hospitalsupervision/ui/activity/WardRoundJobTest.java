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

import android.content.Intent;
import android.widget.EditText;

import com.baidu.location.LocationClient;
import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientEntity;

import app.identity.server.AuthServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 and 5: ward rounds with clock-in and declarations, entrusted to-dos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WardRoundJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        login("13800000002", "123456");
    }

    @After
    public void noPosition() {
        System.clearProperty(LocationClient.POSITION_PROPERTY);
    }

    private InspectWardListActivity rounds() {
        InspectWardListActivity list = Robolectric.buildActivity(InspectWardListActivity.class,
                new Intent().putExtra("fromType", 2)).setup().get();
        awaitText(list, "陈强");
        return list;
    }

    @Test
    public void roundShowsThePatientsClockInsAndTheirCount() {
        InspectWardListActivity list = rounds();
        assertTrue(texts(list).contains("张伟"));
        assertFalse(texts(list).contains("刘秀英"));

        clickText(list, "张伟");
        InspectWardInfoActivity info = Robolectric.buildActivity(InspectWardInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        awaitText(info, "CF20261214001");
        assertTrue(texts(info).contains("查房打卡"));

        clickText(info, "查房统计");
        awaitText(info, "1次");
        assertTrue(texts(info).contains("待打卡"));

        clickText(list, "已完结");
        awaitText(list, "刘秀英");
    }

    private InspectWardLocationActivity clockIn(String position) {
        System.setProperty(LocationClient.POSITION_PROPERTY, position);
        PatientEntity patient = new PatientEntity("张伟", "67");
        patient.setInvalidId("P001");
        patient.setSfzh("440402195901011110");
        return Robolectric.buildActivity(InspectWardLocationActivity.class, new Intent()
                .putExtra("id", "P001").putExtra("taskId", "C004").putExtra("entity", patient)
                .putExtra("fromType", 0)).setup().get();
    }

    @Test
    public void clockInKnowsTheHospitalCircle() {
        InspectWardLocationActivity inside = clockIn("22.2770,113.5679");
        awaitText(inside, "珠海市人民医院");
        assertTrue(texts(inside).contains("患者外出检查"));

        InspectWardLocationActivity outside = clockIn("22.3000,113.6000");
        awaitText(outside, "不在打卡范围");
        click(outside, R.id.btn_commit);
        awaitToast("不在打卡范围，请先填写备注信息");
    }

    @Test
    public void clockInBehindTheFaceCheckIsStored() throws Exception {
        AuthServers authServers = LoginJobsTest.identityService(RuntimeEnvironment.getApplication());
        try {
            InspectWardLocationActivity screen = clockIn("22.2770,113.5679");
            awaitText(screen, "珠海市人民医院");
            click(screen, R.id.btn_commit);
            await(() -> screen.application.faceCheckType == 3);
            LoginJobsTest.licenceRefusal(RuntimeEnvironment.getApplication(), authServers);
            // behind the licence check: the SDK listener's step on a passed check (10000)
            screen.handler.sendEmptyMessage(0x001);
            awaitToast("查房成功：已确认为本人实名住院");
            assertTrue(screen.isFinishing());
            assertFalse(texts(rounds()).contains("张伟"));
        } finally {
            authServers.stop();
        }
    }

    @Test
    public void reportAwaitsApproval() {
        PatientEntity patient = new PatientEntity("陈强", "45");
        InspectResultDeclareActivity report = Robolectric.buildActivity(InspectResultDeclareActivity.class, new Intent()
                .putExtra("taskId", "C005").putExtra("fromType", 0).putExtra("flag", 2).putExtra("entity", patient))
                .setup().get();
        assertFalse(report.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) report.findViewById(R.id.et_reason)).setText("冒名住院");
        click(report, R.id.btn_commit);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(report::isFinishing);

        MatterApprovalActivity approval = Robolectric.buildActivity(MatterApprovalActivity.class).setup().get();
        awaitText(approval, "陈强");
        assertTrue(texts(approval).contains("冒名住院"));
    }

    @Test
    public void entrustedToDoShowsItsConsignor() {
        AgencyItemListActivity list = Robolectric.buildActivity(AgencyItemListActivity.class).setup().get();
        awaitText(list, "刘秀英");
        assertTrue(texts(list).contains("赵磊"));

        clickText(list, "刘秀英");
        AgencyItemDetailActivity detail = Robolectric.buildActivity(AgencyItemDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        awaitText(detail, "CF20261214003");
    }
}
