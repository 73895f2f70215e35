package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.awaitText;
import static com.belvalin.hospitalsupervision.JobSession.awaitToast;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.clickInRow;
import static com.belvalin.hospitalsupervision.JobSession.clickRow;
import static com.belvalin.hospitalsupervision.JobSession.clickText;
import static com.belvalin.hospitalsupervision.JobSession.login;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.shows;
import static com.belvalin.hospitalsupervision.JobSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.HospitalBackend;

/** Jobs 1 to 3: browse and filter tasks, create a spot-check task, entrust a clock-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TaskJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private TaskListActivity tasks() {
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class,
                new Intent().putExtra("menuCategory", "7")).setup().get();
        awaitText(list, "2026-09-01 09:00:00");
        return list;
    }

    @Test
    public void browseTaskToItsPatients() {
        login("13800000001", "Yb123456");
        TaskListActivity list = tasks();
        assertTrue(texts(list).contains("2026-12-10 08:00:00"));

        clickText(list, "2026-09-01 09:00:00");
        TaskDistributeHospitalListActivity hospitals = Robolectric.buildActivity(TaskDistributeHospitalListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        awaitText(hospitals, "珠海市人民医院");

        clickText(hospitals, "珠海市人民医院");
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                shadowOf(hospitals).getNextStartedActivity()).setup().get();
        awaitText(detail, "张伟");
        assertTrue(texts(detail).contains("执行人：王芳"));
        clickRow(detail, "张伟");
        assertTrue(texts(next(detail, PatientTaskDetailActivity.class)).contains("2026/09/01\n09:00"));

        clickText(list, "全部任务类型");
        clickText(list, "批量抽查任务");
        await(() -> !texts(list).contains("2026-09-01 09:00:00"));
        assertTrue(texts(list).contains("2026-12-01 08:00:00"));
    }

    @Test
    public void searchKeepsItsHistoryAndTaskDepartmentsListTheirPatients() {
        login("13800000001", "Yb123456");
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_business_module)).setText("批量");
        click(search, R.id.btn_search);
        awaitText(search, "2026-12-01 08:00:00");
        TaskSearchActivity again = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
        assertTrue(texts(again).contains("批量"));

        SelectedDepartMentInfoActivity departments = Robolectric.buildActivity(SelectedDepartMentInfoActivity.class, new Intent()
                .putExtra("yljgdm", "440402001").putExtra("taskId", "T003")).setup().get();
        awaitText(departments, "骨科");
        SelectedPatientInfoActivity patients = Robolectric.buildActivity(SelectedPatientInfoActivity.class, new Intent()
                .putExtra("id", "KS01").putExtra("taskId", "T003")).setup().get();
        awaitText(patients, "张伟");
    }

    /** A history tag searches from the first page again, after more pages of another search were loaded. */
    @Test
    public void historyTagSearchesFromTheFirstPage() throws Exception {
        login("13800000001", "Yb123456");
        JsonObject first = HospitalBackend.load("/backend-tasks.json").getAsJsonArray("tasks").get(0).getAsJsonObject();
        List<JsonObject> tasks = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            JsonObject task = first.deepCopy();
            task.addProperty("taskId", "S" + i);
            tasks.add(task);
        }
        server.backend.route("api-public/zyjg/queryTaskList", params -> new HospitalBackend.Page(tasks, params));
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_business_module)).setText("心内科");
        click(search, R.id.btn_search);
        BaseQuickAdapter rows = (BaseQuickAdapter) ((RecyclerView) search.findViewById(R.id.recycle)).getAdapter();
        await(() -> rows.getData().size() == 10);
        search.onLoadMoreRequested();
        await(() -> rows.getData().size() == 15);

        click(((ViewGroup) search.findViewById(R.id.id_flowlayout)).getChildAt(0));
        await(() -> rows.getData().size() != 15);
        assertEquals(10, rows.getData().size());
    }

    private static int rowOf(RecyclerView recycler, String text) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (JobSession.texts(recycler.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void spotCheckTaskIsCreatedFromTheChosenPatients() {
        login("13800000001", "Yb123456");
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class).setup().get();
        click(add, R.id.btn_commit);
        awaitToast("请选择抽检对象");

        click(add, R.id.tv_spot_object);
        Intent toHospitals = shadowOf(add).getNextStartedActivity();
        SelectHospitalActivity hospitals = Robolectric.buildActivity(SelectHospitalActivity.class, toHospitals).setup().get();
        awaitText(hospitals, "珠海市中西医结合医院");
        clickText(hospitals, "珠海市人民医院");
        Intent toDepartments = shadowOf(hospitals).getNextStartedActivity();
        DepartMentListActivity departments = Robolectric.buildActivity(DepartMentListActivity.class, toDepartments).setup().get();
        awaitText(departments, "2位患者");

        // Special patients of the heart department only.
        RecyclerView rows = departments.findViewById(R.id.recycle);
        rows.getChildAt(rowOf(rows, "心内科")).findViewById(R.id.tv_info).performClick();
        Intent toPatients = shadowOf(departments).getNextStartedActivity();
        PatientListActivity patients = Robolectric.buildActivity(PatientListActivity.class, toPatients).setup().get();
        awaitText(patients, "张伟");
        clickText(patients, "只看特殊病患");
        await(() -> !texts(patients).contains("张伟"));
        clickText(patients, "刘秀英");
        click(patients, R.id.btn_chose_confirm);
        await(patients::isFinishing);
        shadowOf(departments).receiveResult(toPatients, Activity.RESULT_OK, null);
        awaitText(departments, "已选1位/共2位");

        click(departments, R.id.btn_chose_confirm);
        await(departments::isFinishing);
        shadowOf(hospitals).receiveResult(toDepartments, Activity.RESULT_OK, null);
        shadowOf(add).receiveResult(toHospitals, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        click(add, R.id.btn_commit);
        awaitToast("添加成功");

        TaskListActivity list = tasks();
        awaitText(list, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertTrue(texts(list).contains("0/1"));
    }

    @Test
    public void partlyChosenDepartmentCountsOnceWhenTicked() {
        login("13800000001", "Yb123456");
        HospitalEntity hospital = new HospitalEntity("珠海市人民医院");
        hospital.setHospitalId("440402001");
        DepartMentListActivity departments = Robolectric.buildActivity(DepartMentListActivity.class,
                new Intent().putExtra("entity", hospital)).setup().get();
        awaitText(departments, "2位患者");
        clickInRow(departments, "心内科", R.id.tv_info);
        Intent toPatients = shadowOf(departments).getNextStartedActivity();
        PatientListActivity patients = Robolectric.buildActivity(PatientListActivity.class, toPatients).setup().get();
        awaitText(patients, "刘秀英");
        clickText(patients, "刘秀英");
        click(patients, R.id.btn_chose_confirm);
        await(patients::isFinishing);
        shadowOf(departments).receiveResult(toPatients, Activity.RESULT_OK, null);
        awaitText(departments, "已选1位/共2位");

        // 心内科 is already counted; with it and 骨科 ticked, 呼吸内科 is still not
        clickInRow(departments, "心内科", R.id.check_box);
        clickInRow(departments, "骨科", R.id.check_box);
        assertTrue(shows(departments, "全选"));
        clickInRow(departments, "呼吸内科", R.id.check_box);
        assertTrue(shows(departments, "取消全选"));
    }

    @Test
    public void taskWithoutChosenPatientsIsRefused() {
        login("13800000001", "Yb123456");
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class).setup().get();
        click(add, R.id.tv_spot_object);
        HospitalEntity hospital = new HospitalEntity("珠海市妇幼保健院");
        hospital.setHospitalId("440402003");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("entity", hospital));
        click(add, R.id.btn_commit);
        awaitToast("请先选择抽检科室或患者");
    }

    @Test
    public void clockInIsEntrustedToAColleague() {
        login("13800000002", "123456");
        SelectClientActivity clients = Robolectric.buildActivity(SelectClientActivity.class, new Intent()
                .putExtra("taskId", "C005").putExtra("id", "P003").putExtra("taskNum", "CF20261214002")).setup().get();
        awaitText(clients, "赵磊");
        assertFalse(texts(clients).contains("王芳"));
        click(clients, R.id.btn_commit);
        awaitToast("请先选择");
        clickText(clients, "赵磊");
        click(clients, R.id.btn_commit);
        awaitToast("委托成功");

        InspectWardListActivity rounds = Robolectric.buildActivity(InspectWardListActivity.class,
                new Intent().putExtra("fromType", 2)).setup().get();
        awaitText(rounds, "张伟");
        assertFalse(texts(rounds).contains("陈强"));
    }
}
