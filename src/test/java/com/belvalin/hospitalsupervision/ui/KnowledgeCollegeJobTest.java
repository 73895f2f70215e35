package com.belvalin.hospitalsupervision.ui;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.clickInRow;
import static com.belvalin.hospitalsupervision.JobSession.clickRow;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.InProcessDownloads;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.activity.FolderActivity;
import com.belvalin.hospitalsupervision.ui.activity.KnowledgeCollegeActivity;
import com.belvalin.hospitalsupervision.ui.activity.PreviewFileActivity;
import com.belvalin.hospitalsupervision.ui.fragment.UseOrCollectFileFragment;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.model.LFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeCollegeJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        JobSession.login("13800000002", "123456");
    }

    @Test
    public void fileInASharedFolderIsCollectedAndListedAsCollected() throws Exception {
        KnowledgeCollegeActivity college = JobSession.start(KnowledgeCollegeActivity.class, new Intent());
        clickInRow(college, "医保政策", R.id.rl_more);
        FolderActivity folder = next(college, FolderActivity.class);
        clickInRow(folder, "医保基金监管条例.pdf", R.id.rl_more);
        clickInRow(folder, "医保基金监管条例.pdf", R.id.lv_file_collect);
        await(() -> shows(folder, "已收藏"));
        clickRow(folder, "医保基金监管条例.pdf");
        WebView preview = next(folder, PreviewFileActivity.class).findViewById(R.id.webView);
        try (InputStream in = new URL(shadowOf(preview).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Medical insurance fund supervision regulations"));
        }

        click(((ViewGroup) college.findViewById(R.id.tb)).getChildAt(2));
        await(() -> shows(college, "医保基金监管条例.pdf"));
    }

    @Test
    public void fileIsDownloadedFromTheServerToItsSharePath() throws Exception {
        InProcessDownloads.bind();
        KnowledgeCollegeActivity college = JobSession.start(KnowledgeCollegeActivity.class, new Intent());
        clickInRow(college, "医保政策", R.id.rl_more);
        FolderActivity folder = next(college, FolderActivity.class);
        clickInRow(folder, "医保基金监管条例.pdf", R.id.rl_more);
        clickInRow(folder, "医保基金监管条例.pdf", R.id.lv_file_download);
        LFile file = new LFile();
        file.setId("F2");
        file.setFile_ext("pdf");
        String path = FileUtils.getShareFilePath(file);
        // FileDownloader's messages reach the listener through delayed main-looper posts: let the clock run.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ("下载成功，存储地址为：" + path).equals(ShadowToast.getTextOfLatestToast());
        });

        URL served = new URL(HospitalBackend.load("/backend-study.json").get("fileBase").getAsString() + "record/F2.pdf");
        try (InputStream in = served.openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(path)));
        }
    }

    @Test
    public void twoFilesLetGoBackToBackBothLeaveTheCollectList() {
        KnowledgeCollegeActivity college = JobSession.start(KnowledgeCollegeActivity.class, new Intent());
        ViewGroup tabs = college.findViewById(R.id.tb);
        // The collect tab loads twice when first made: made before the files are collected, it loads once when shown again.
        click(tabs.getChildAt(2));
        for (String id : new String[] {"F4", "F5"}) {
            JobSession.call(JobSession.api().addRecordFile(JobSession.token(), Map.of("type", "2", "fileId", id, "flag", "0")));
        }
        click(tabs.getChildAt(0));
        click(tabs.getChildAt(2));
        RecyclerView list = JobSession.fragment(college, UseOrCollectFileFragment.class).getView().findViewById(R.id.recycle);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Both taps come before either reply.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_file_collect).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lv_file_collect).performClick();
        await(() -> !shows(college, "查房打卡操作视频.mp4") && !shows(college, "驻院医保员工作手册.txt"));
    }
}
