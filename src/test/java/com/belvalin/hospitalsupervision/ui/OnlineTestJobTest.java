package com.belvalin.hospitalsupervision.ui;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.activity.AnswerSheetActivity;
import com.belvalin.hospitalsupervision.ui.activity.KnowledgeCollegeActivity_copy;
import com.belvalin.hospitalsupervision.ui.activity.TestQuestionActivity;
import com.belvalin.hospitalsupervision.ui.activity.TestResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineTestJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        JobSession.login("13800000002", "123456");
    }

    /** The online-test tab of the knowledge college (the older one, the tests' only way in). */
    private static KnowledgeCollegeActivity_copy openTests() {
        KnowledgeCollegeActivity_copy college = JobSession.start(KnowledgeCollegeActivity_copy.class, new Intent());
        click(((ViewGroup) college.findViewById(R.id.tb)).getChildAt(1));
        return college;
    }

    private static void clickOption(TestQuestionActivity screen, int position) {
        RecyclerView options = screen.findViewById(R.id.recycle);
        await(() -> options.getAdapter().getItemCount() > position);
        options.scrollToPosition(position);
        await(() -> options.findViewHolderForAdapterPosition(position) != null);
        click(options.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void paperIsStartedAnsweredAndScoredByTheServer() {
        KnowledgeCollegeActivity_copy college = openTests();
        JobSession.clickInRow(college, "2026年医保政策知识考试", R.id.tv_start_test);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        TestQuestionActivity question = next(college, TestQuestionActivity.class);
        View confirm = question.findViewById(R.id.btn_chose_confirm);
        int[][] answers = {{0}, {0, 2}, {1}};
        for (int[] answer : answers) {
            for (int option : answer) {
                clickOption(question, option);
            }
            click(confirm);
            await(() -> question.findViewById(R.id.lv_answer_analys).isShown());
            click(confirm);
        }

        TestResultActivity result = next(question, TestResultActivity.class);
        assertEquals("60", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("0/1", ((TextView) result.findViewById(R.id.tv_multipleNum)).getText().toString());
        assertEquals("恭喜您，考试通过！", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void unfinishedPaperStartsOverWithNoAnswersAndAsksForOne() {
        JobSession.call(JobSession.api().ksks(JobSession.token(), "T1"));
        JobSession.call(JobSession.api().tjda(JobSession.token(), "T1", "1", "1", "1 "));
        KnowledgeCollegeActivity_copy college = openTests();
        await(() -> shows(college, "2题"));
        click(college.findViewById(R.id.tv_test_again));

        TestQuestionActivity question = next(college, TestQuestionActivity.class);
        await(() -> shows(question, "第1/3题"));
        click(question.findViewById(R.id.btn_chose_confirm));
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
        click(question.findViewById(R.id.tv_answer_sheet));
        AnswerSheetActivity sheet = next(question, AnswerSheetActivity.class);
        await(() -> shows(sheet, "0/3"));
    }
}
