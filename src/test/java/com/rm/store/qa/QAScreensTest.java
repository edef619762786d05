/*
 * Opens the question-and-answer activities under Robolectric, signed in, with a ShopServer that
 * answers each path with canned JSON. Paged lists come through records, which wraps one record as
 * a JSON array held inside a string. Each test starts an activity through the redirect helper or
 * open, waits for text from the server's answer, then taps through to the next screen and checks
 * either the started intent or the request path the server saw. tearDown clears the shared session
 * that setUp's signIn fills.
 */
package com.rm.store.qa;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.rowWith;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.touch;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ReviewsQAEvaluationActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.qa.view.QAAnswerActivity;
import com.rm.store.qa.view.QADetailActivity;
import com.rm.store.qa.view.QAListActivity;
import com.rm.store.qa.view.QAMyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The questions about a product (opened by the store's redirect, on the questions tab of the
 * product's reviews page); a question (opened by the store's redirect) lists its answers and opens the answer page, which
 * sends the user's answer; a question the shop has deleted says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QAScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    /**
     * Builds a one-page answer with hasNext false, whose records field is a string holding a JSON
     * array, so every quote in the record is escaped. For the record {"id":"a1"} the field becomes
     * "records":"[{\"id\":\"a1\"}]".
     */
    private static String records(String record) {
        return "{\"code\":200,\"data\":{\"hasNext\":false,\"records\":\"[" + record.replace("\"", "\\\"") + "]\"}}";
    }

    /** Whether {@code view} can show the product's picture: an image view laid out with a size. */
    private static boolean shownPicture(View view) {
        // instanceof comes first, so a missing view gives false instead of throwing; isShown holds
        // even for a view with zero size, so width and height are checked as well.
        return view instanceof ImageView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Opens question q1 of product P1 through the redirect helper; both detail tests share it, so
     * their server answers alone decide what it shows.
     */
    private static QADetailActivity openQuestion() {
        return open(QADetailActivity.class, a -> RmStoreActivityStartHelper.get().start(a, "2", "34",
                "{\"productId\":\"P1\",\"questionId\":\"q1\"}", "push"));
    }

    @Test
    public void aDeletedQuestionSaysSo() throws Exception {
        // A non-200 code with a msg; the screen is expected to show that msg text as it stands.
        server.answer("in/v2/user/qa/question/detail", "{\"code\":51004,\"msg\":\"This question was deleted\"}");

        QADetailActivity question = openQuestion();

        assertTrue(waitForText(question, "This question was deleted"));
    }

    @Test
    public void aQuestionListsItsAnswersAndTakesANewOne() throws Exception {
        server.answer("in/v2/user/qa/question/detail", "{\"code\":200,\"data\":{\"productName\":\"Phone Q\","
                + "\"questionContent\":\"Is it waterproof?\",\"isCanAnswer\":true}}");
        server.answer("in/v2/user/qa/answer/list", records("{\"id\":\"a1\",\"answerUserName\":\"Asha\","
                + "\"answerContent\":\"Yes, IP68\"}"));
        // The related-questions path answers a bare data array, not the records string that the
        // paged lists use.
        server.answer("in/v2/user/qa/question/more/list", "{\"code\":200,\"data\":[{\"id\":\"q2\","
                + "\"questionContent\":\"Does it charge fast?\"},{\"id\":\"q3\",\"questionContent\":\"Is a case in the box?\"}]}");

        QADetailActivity question = openQuestion();
        assertTrue(waitForText(question, "Yes, IP68"));
        // Below the answers, the two related questions stand one under the other, each readable.
        RecyclerView answers = ((XRecyclerView) question.findViewById(R.id.xrv_content)).getRecyclerView();
        // The related questions come at the end of the list, so each poll scrolls to the last item
        // and looks again until its text is bound.
        assertTrue(waitFor(() -> {
            answers.scrollToPosition(answers.getAdapter().getItemCount() - 1);
            return findText(answers, "Is a case in the box?") != null;
        }));
        TextView first = findText(answers, "Does it charge fast?");
        TextView second = findText(answers, "Is a case in the box?");
        assertTrue(first.isShown() && first.getWidth() > 0 && second.isShown() && second.getWidth() > 0);
        int[] firstAt = new int[2];
        int[] secondAt = new int[2];
        first.getLocationInWindow(firstAt);
        second.getLocationInWindow(secondAt);
        // The second row starts at or below the bottom of the first, so the two neither overlap
        // nor stand side by side.
        assertTrue(secondAt[1] >= firstAt[1] + first.getHeight());
        answers.scrollToPosition(0);
        // Scrolls back and lets the main looper run, so the product bar at the top is laid out
        // again before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The product bar above the answers leads to the product and to the user's own questions.
        tapText(question.getWindow().getDecorView(), "Phone Q");
        // Each tap records a started intent and getNextStartedActivity takes it off, so the next
        // check sees only the intent from the following tap.
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(question).getNextStartedActivity().getComponent().getClassName());
        tapText(question.getWindow().getDecorView(), question.getString(R.string.store_qa_me_my_qa));
        assertEquals(QAMyActivity.class.getName(), shadowOf(question).getNextStartedActivity().getComponent().getClassName());

        tapText(question.getWindow().getDecorView(), question.getString(R.string.store_qa_answer_it));
        Intent answer = shadowOf(question).getNextStartedActivity();
        assertEquals(QAAnswerActivity.class.getName(), answer.getComponent().getClassName());
        // Builds the answer page from the recorded intent, since Robolectric does not start it on
        // its own.
        QAAnswerActivity page = Robolectric.buildActivity(QAAnswerActivity.class, answer).setup().get();
        EditText input = page.findViewById(R.id.et_input);
        assertTrue(input.isShown() && input.getHeight() > 0);
        assertEquals(page.getString(R.string.store_qa_answer_input_hint), String.valueOf(input.getHint()));
        input.setText("It is, up to 1.5 m");
        tap(page.findViewById(R.id.tv_publish));
        // The answer counts as sent once the server has seen the submit path; the paths the server
        // records carry a leading slash.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/user/qa/answer/submit")));
    }

    /** On a screen 800dp high, where an answer fits on its tab's page above the rules link. */
    @Test
    @Config(qualifiers = "h800dp")
    public void myInvitationsToAnswerAreListed() throws Exception {
        server.answer("in/v2/user/qa/my/invite/list", records("{\"questionId\":\"q7\",\"productName\":\"Phone Q\","
                + "\"questionContent\":\"How long does it charge?\"}"));
        server.answer("in/v2/user/qa/my/question/list", records("{\"id\":\"q8\",\"productName\":\"Phone Q\","
                + "\"questionContent\":\"Is a case in the box?\"}"));
        server.answer("in/v2/user/qa/my/answer/list", records("{\"questionId\":\"q9\",\"answerId\":\"a9\","
                + "\"productName\":\"Phone Q\",\"questionContent\":\"Is a charger included?\","
                + "\"answerContent\":\"Yes, it is in the box\"}"));

        // Opened through the redirect helper; the invitation row is found before any tab is
        // touched, so the invitations list is the one shown first.
        QAMyActivity mine = open(QAMyActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "35", "", "mine"));

        assertTrue(waitForText(mine, "How long does it charge?"));
        View invite = rowWith(mine, "How long does it charge?");
        assertTrue(shownPicture(invite.findViewById(R.id.iv_icon)));

        // The user's own question shows its product's picture and a delete icon that asks first.
        View tabs = mine.findViewById(R.id.tl_tab);
        // No summary answer is set in this test, so the tab titles are found formatted with an
        // empty count.
        touch(findText(tabs, mine.getString(R.string.store_qa_my_question, "")));
        assertTrue(waitForText(mine, "Is a case in the box?"));
        View question = rowWith(mine, "Is a case in the box?");
        assertTrue(shownPicture(question.findViewById(R.id.iv_icon)));
        touch(question.findViewById(R.id.iv_delete));
        // getLatestDialog returns the last dialog shown, and the null check fails the test if the
        // delete icon opened none.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing() && showsText(ask.getWindow().getDecorView(),
                mine.getString(R.string.store_qa_confirm_deletion)));
        // Cancel only closes the dialog; no delete request is checked for the question.
        touch(ask.findViewById(R.id.tv_cancel));
        assertFalse(ask.isShowing());

        // On the answers tab, with the rules link shown below the list, an answer's delete icon
        // asks first and deletes it.
        touch(findText(tabs, mine.getString(R.string.store_qa_my_answer, "")));
        assertTrue(waitForText(mine, "Yes, it is in the box"));
        View answer = rowWith(mine, "Yes, it is in the box");
        View rules = mine.findViewById(R.id.tv_rule);
        // The 800dp height set on this test leaves room for the rules link below the list.
        assertTrue(rules.isShown() && rules.getHeight() > 0);
        touch(answer.findViewById(R.id.iv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing() && showsText(confirm.getWindow().getDecorView(),
                mine.getString(R.string.store_qa_confirm_deletion)));
        touch(confirm.findViewById(R.id.tv_confirm));
        // Confirm in the answer's dialog sends the request, which the server records as the answer
        // delete path.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/user/qa/answer/delete")));
    }

    @Test
    public void theProductsQuestionsAreListed() throws Exception {
        server.answer("in/v2/user/qa/question/label/info", "{\"code\":200,\"data\":{\"productName\":\"Phone Q\"}}");
        server.answer("in/v2/user/qa/question/list", records("{\"id\":\"q1\",\"questionContent\":\"Does it have NFC?\"}"));

        // The redirect opens the reviews activity, and the question is found without switching
        // tabs, so the page opens on its questions list.
        ReviewsQAEvaluationActivity questions = open(ReviewsQAEvaluationActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "33", "{\"productId\":\"P1\"}", "push"));

        assertTrue(waitForText(questions, "Does it have NFC?"));
    }

    @Test
    public void theQuestionsStayWhenAnotherTagFailsToLoad() throws Exception {
        server.answer("in/v2/user/qa/question/label/info", "{\"code\":200,\"data\":{\"productName\":\"Phone Q\","
                + "\"totalCount\":3,\"questionLabelDetails\":[{\"labelId\":\"1\",\"labelName\":\"Battery\","
                + "\"labelCount\":1},{\"labelId\":\"2\",\"labelName\":\"Camera\",\"labelCount\":1},"
                + "{\"labelId\":\"3\",\"labelName\":\"Screen\",\"labelCount\":1}]}}");
        server.answer("in/v2/user/qa/question/list", records("{\"id\":\"q1\",\"questionContent\":\"Does it have NFC?\"}"));
        ReviewsQAEvaluationActivity questions = open(ReviewsQAEvaluationActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "33", "{\"productId\":\"P1\"}", "push"));
        assertTrue(waitForText(questions, "Does it have NFC?"));

        // From here the list path answers code 500, so the list request made when the Battery tag
        // is touched fails.
        server.answer("in/v2/user/qa/question/list", "{\"code\":500,\"msg\":\"Server busy\"}");
        touch(findText(questions.getWindow().getDecorView(), "Battery"));

        // Once the failure is in, the loading view is gone and the list loaded before shows again.
        assertTrue(waitFor(() -> !questions.findViewById(R.id.view_base).isShown()
                && showsText(questions.getWindow().getDecorView(), "Does it have NFC?")));
    }
}
