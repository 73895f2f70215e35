package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.clickRow;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.texts;
import static com.belvalin.hospitalsupervision.JobSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.fragment.AreaListFragment;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsDepartmentSearchFragment;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsFragment;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsListFragment;

import java.net.BindException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: all staff paged, and the second tab by the user's level down to a department's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private final MainActivity[] main = new MainActivity[1];

    private View contactsTab(String username, String password) {
        return JobSession.mainTab(username, password, 2, ContactsFragment.class, main);
    }

    private View secondTab(View contacts, Class<? extends android.support.v4.app.Fragment> type) {
        click(((ViewGroup) contacts.findViewById(R.id.tb)).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        return JobSession.fragment(main[0], type).getView();
    }

    @Test
    public void allStaffPageByPageThenDetail() {
        View all = contactsTab("13800000001", "Yb123456");
        RecyclerView list = JobSession.fragment(main[0], ContactsListFragment.class).getView().findViewById(R.id.recycle);
        await(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        await(() -> list.getAdapter().getItemCount() == 25);
        list.scrollToPosition(22);
        await(() -> texts(list).contains("周海"));

        list.scrollToPosition(3);
        clickRow(list, 3);
        ContactsDetailActivity detail = next(main[0], ContactsDetailActivity.class);
        await(() -> texts(detail.getWindow().getDecorView()).contains("13800000040"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("珠海市人民医院 - 心内科"));
    }

    @Test
    public void areaUserGoesFromAreasToHospitalsToGroupedContacts() {
        View areas = secondTab(contactsTab("13800000030", "Yb123456"), AreaListFragment.class);
        RecyclerView list = areas.findViewById(R.id.recycle);
        await(() -> texts(list).contains("斗门区医保局"));
        clickRow(list, 0);
        ContactsHospitalListActivity hospitals = next(main[0], ContactsHospitalListActivity.class);
        RecyclerView rows = hospitals.findViewById(R.id.recycle);
        await(() -> texts(rows).contains("珠海市中西医结合医院"));
        clickRow(rows, 0);
        DepartMentContactsListActivity contacts = next(hospitals, DepartMentContactsListActivity.class);
        RecyclerView people = contacts.findViewById(R.id.recycle);
        await(() -> texts(people).contains("王芳"));
        assertTrue(texts(people).startsWith("心内科\n王芳\n"));
    }

    @Test
    public void wardStaffSearchDepartmentsThenItsContacts() {
        View search = secondTab(contactsTab("13800000002", "123456"), ContactsDepartmentSearchFragment.class);
        RecyclerView list = search.findViewById(R.id.recycle);
        await(() -> texts(list).contains("骨科"));
        click(search.findViewById(R.id.et_member_search));
        ((EditText) search.findViewById(R.id.et_member_search)).setText("呼吸");
        click(search.findViewById(R.id.btn_search));
        await(() -> !texts(list).contains("骨科"));
        clickRow(list, 0);
        DepartMentContactsListActivity contacts = next(main[0], DepartMentContactsListActivity.class);
        RecyclerView people = contacts.findViewById(R.id.recycle);
        await(() -> texts(people).contains("吴娜"));
        assertFalse(texts(people).contains("王芳"));
    }

    @Test
    public void noMatchShowsNoDataAndUnreachableServerOffersRetry() throws Exception {
        contactsTab("13800000001", "Yb123456");
        View all = JobSession.fragment(main[0], ContactsListFragment.class).getView();
        RecyclerView list = all.findViewById(R.id.recycle);
        await(() -> texts(list).contains("王芳"));
        click(all.findViewById(R.id.et_member_search));
        ((EditText) all.findViewById(R.id.et_member_search)).setText("不存在");
        click(all.findViewById(R.id.btn_search));
        await(() -> texts(list).equals("暂无数据\n"));

        server.backend.stop();
        ((EditText) all.findViewById(R.id.et_member_search)).setText("");
        click(all.findViewById(R.id.btn_search));
        await(() -> texts(list).equals("加载失败，点击重试\n"));
        // The port is free again once the stopped server's socket is closed.
        while (true) {
            try {
                server.backend.start(Uri.parse(main[0].getString(R.string.api_base_url)).getPort());
                break;
            } catch (BindException e) {
                Thread.sleep(200);
            }
        }
        View retry = list.getChildAt(0);
        while (!retry.hasOnClickListeners()) {
            retry = ((ViewGroup) retry).getChildAt(0);
        }
        click(retry);
        await(() -> texts(list).contains("王芳"));
    }

    @Test
    public void numberOfADetailThatFailedToLoadDoesNothing() {
        JobSession.login("13800000001", "Yb123456");
        ContactsDetailActivity detail = JobSession.start(ContactsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactsDetailActivity.class).putExtra("id", "P999"));
        JobSession.awaitToast("该人员不存在");
        click(detail.findViewById(R.id.tv_cellphone));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
