package com.rm.store.qa;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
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

    private static String records(String record) {
        return "{\"code\":200,\"data\":{\"hasNext\":false,\"records\":\"[" + record.replace("\"", "\\\"") + "]\"}}";
    }

    private static QADetailActivity openQuestion() {
        return open(QADetailActivity.class, a -> RmStoreActivityStartHelper.get().start(a, "2", "34",
                "{\"productId\":\"P1\",\"questionId\":\"q1\"}", "push"));
    }

    @Test
    public void aDeletedQuestionSaysSo() throws Exception {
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

        QADetailActivity question = openQuestion();
        assertTrue(waitForText(question, "Yes, IP68"));

        tap(question.findViewById(R.id.tv_answer));
        Intent answer = shadowOf(question).getNextStartedActivity();
        assertEquals(QAAnswerActivity.class.getName(), answer.getComponent().getClassName());
        QAAnswerActivity page = Robolectric.buildActivity(QAAnswerActivity.class, answer).setup().get();
        ((EditText) page.findViewById(R.id.et_input)).setText("It is, up to 1.5 m");
        tap(page.findViewById(R.id.tv_publish));
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/user/qa/answer/submit")));
    }

    @Test
    public void myInvitationsToAnswerAreListed() throws Exception {
        server.answer("in/v2/user/qa/my/invite/list", records("{\"questionId\":\"q7\",\"productName\":\"Phone Q\","
                + "\"questionContent\":\"How long does it charge?\"}"));

        QAMyActivity mine = open(QAMyActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "35", "", "mine"));

        assertTrue(waitForText(mine, "How long does it charge?"));
    }

    @Test
    public void theProductsQuestionsAreListed() throws Exception {
        server.answer("in/v2/user/qa/question/label/info", "{\"code\":200,\"data\":{\"productName\":\"Phone Q\"}}");
        server.answer("in/v2/user/qa/question/list", records("{\"id\":\"q1\",\"questionContent\":\"Does it have NFC?\"}"));

        ReviewsQAEvaluationActivity questions = open(ReviewsQAEvaluationActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "33", "{\"productId\":\"P1\"}", "push"));

        assertTrue(waitForText(questions, "Does it have NFC?"));
    }
}
