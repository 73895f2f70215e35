package com.belvalin.hospitalsupervision.ui;

import static com.belvalin.hospitalsupervision.ui.StudySession.await;
import static com.belvalin.hospitalsupervision.ui.StudySession.click;
import static com.belvalin.hospitalsupervision.ui.StudySession.clickInRow;
import static com.belvalin.hospitalsupervision.ui.StudySession.next;
import static com.belvalin.hospitalsupervision.ui.StudySession.shows;

import android.content.Intent;
import android.view.ViewGroup;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.activity.FolderActivity;
import com.belvalin.hospitalsupervision.ui.activity.KnowledgeCollegeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeCollegeJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        StudySession.login("13800000002", "123456");
    }

    @Test
    public void fileInASharedFolderIsCollectedAndListedAsCollected() {
        KnowledgeCollegeActivity college = StudySession.start(KnowledgeCollegeActivity.class, new Intent());
        clickInRow(college, "医保政策", R.id.rl_more);
        FolderActivity folder = next(college, FolderActivity.class);
        clickInRow(folder, "医保基金监管条例.pdf", R.id.rl_more);
        clickInRow(folder, "医保基金监管条例.pdf", R.id.lv_file_collect);
        await(() -> shows(folder, "已收藏"));

        click(((ViewGroup) college.findViewById(R.id.tb)).getChildAt(2));
        await(() -> shows(college, "医保基金监管条例.pdf"));
    }
}
