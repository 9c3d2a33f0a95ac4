/*
 * Tests the questionnaire for one model and provides helpers that other tests use. openIPhone6
 * opens it the way a model tap does. answer taps options given as (group, child) pairs. answerAll
 * gives a fixed set of answers and returns the Intent for the offer screen. The first test checks
 * single and multi choice and the progress. The second test first removes the single-choice
 * questions from the backend.
 */
package com.melvirel.recycle.activity.question;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.melvirel.recycle.activity.offer.OfferActivity;
import com.melvirel.recycle.activity.question.adapter.QuestionAdapter;
import com.melvirel.recycle.net.bean.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.*;
import static com.melvirel.recycle.main.home.HomeFragmentTest.next;
import static org.robolectric.Shadows.shadowOf;

public class QuestionActivityTest extends AppTestCase {

    /** The questions of iPhone 6 (model 2) in 北京, opened as a tap on the model opens them. */
    public static QuestionActivity openIPhone6() {
        // The app-wide city is set to 北京 before the activity starts.
        RecycleApp.mCity = XMLParseUtil.findCity("北京");
        Phone phone = new Phone();
        phone.setModelsId(2);
        phone.setModelsName("iPhone 6");
        QuestionActivity q = start(new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra("PHONE", phone), QuestionActivity.class);
        ExpandableListView list = q.findViewById(R.id.questionExListView);
        // The adapter exists only once the questions have loaded.
        waitFor("the questions", () -> list.getExpandableListAdapter() != null);
        return q;
    }

    /**
     * Arguments are read two at a time as group and child. An odd count makes the last read of i +
     * 1 go out of bounds. For example, (0, 2, 0, 0) taps option 2 and then option 0 of group 0.
     */
    static void answer(QuestionActivity q, int... groupChild) {
        ExpandableListView list = q.findViewById(R.id.questionExListView);
        for (int i = 0; i < groupChild.length; i += 2) {
            // A packed child position becomes a flat list position, so the tap lands on that
            // option.
            long pos = ExpandableListView.getPackedPositionForChild(groupChild[i], groupChild[i + 1]);
            list.performItemClick(null, list.getFlatListPosition(pos), 0);
        }
    }

    static Intent finish(QuestionActivity q) {
        q.findViewById(R.id.rightBtn).performClick();
        return next(q, OfferActivity.class);
    }

    /** Answers 国行, 轻微划痕, 完好, 摄像头故障, 一个月以上 and taps 完成. */
    public static Intent answerAll(QuestionActivity q) {
        // Each pair gives one answer from the Javadoc, in order: (0,0), (1,1), (2,0), (3,1),
        // (4,0).
        answer(q, 0, 0, 1, 1, 2, 0, 3, 1, 4, 0);
        return finish(q);
    }

    @Test
    public void singleAndMultiChoiceAnswersFillTheProgressAndFinishOpensTheOffer() {
        QuestionActivity q = openIPhone6();
        ExpandableListView list = q.findViewById(R.id.questionExListView);
        QuestionAdapter adapter = (QuestionAdapter) list.getExpandableListAdapter();
        assertEquals(5, adapter.getGroupCount());
        // Five groups, and both the first and the last are open from the start.
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(4));
        assertEquals("功能问题(可多选)", adapter.getGroup(3).getName());
        assertText("iPhone 6", q, R.id.name);
        assertTrue(text(q, R.id.num).matches("\\d+人回收"));
        assertText("最高回收价：¥2700", q, R.id.value);
        ProgressBar progress = q.findViewById(R.id.progressbar);
        View done = q.findViewById(R.id.rightBtn);
        assertEquals(View.GONE, done.getVisibility());

        answer(q, 0, 2, 0, 0);
        assertTrue(adapter.getChild(0, 0).isChecked() && !adapter.getChild(0, 2).isChecked());
        // Group 0 is single choice, so the later tap on option 0 replaces option 2. Progress rises
        // by 25 for each answered single-choice group out of four: 1/4 = 25, 3/4 = 75.
        assertEquals(25, progress.getProgress());
        // Group 3 is multi choice and leaves the progress at 25. Its taps on options 0, 2 and 0
        // again leave only option 2 selected, shown as 403 in the JSON below.
        answer(q, 3, 0, 3, 2, 3, 0);
        assertEquals(25, progress.getProgress());
        answer(q, 1, 1, 2, 0);
        assertEquals(75, progress.getProgress());
        assertEquals(View.GONE, done.getVisibility());
        answer(q, 4, 1);
        assertEquals(100, progress.getProgress());
        assertEquals(View.VISIBLE, done.getVisibility());

        Intent offer = finish(q);
        assertEquals(2, ((Phone) offer.getSerializableExtra("PHONE")).getModelsId());
        // Keys 1 to 5 are the questions of groups 0 to 4. Each value is the chosen option, for
        // example 202 for group 1, option 1.
        assertEquals("{\"1\":\"101\",\"2\":\"202\",\"3\":\"301\",\"4\":\"403\",\"5\":\"502\"}", offer.getStringExtra("EVALUATIONS"));
    }

    @Test
    public void aQuestionnaireOfOnlyMultiChoiceQuestionsIsDoneAtTheFirstAnswer() {
        synchronized (backend.state) {
            // Only the multi-choice question, key 4, remains. Its option 1 is stored as 402 and
            // alone brings the progress to 100.
            backend.state.questions.removeIf(question -> question.type == 1);
        }
        QuestionActivity q = openIPhone6();
        answer(q, 0, 1);
        assertEquals(100, ((ProgressBar) q.findViewById(R.id.progressbar)).getProgress());
        assertEquals("{\"4\":\"402\"}", finish(q).getStringExtra("EVALUATIONS"));
    }
}
