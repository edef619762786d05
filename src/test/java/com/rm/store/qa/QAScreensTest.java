package com.rm.store.qa;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.signIn;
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
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.qa.view.QAAnswerActivity;
import com.rm.store.qa.view.QADetailActivity;
import com.rm.store.qa.view.QAListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A question the shop has deleted (opened by the store's redirect) says so.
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
}
