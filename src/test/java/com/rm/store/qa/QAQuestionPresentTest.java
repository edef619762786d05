/*
 * Calls QAQuestionPresent.submitQuestion with an empty product id and ordinary question text
 * against a recording view. The error view with unknown error is expected as the only call, so the
 * presenter stops before anything else reaches the view.
 */
package com.rm.store.qa;

import static org.junit.Assert.assertEquals;

import com.rm.store.qa.contract.QAQuestionContract;
import com.rm.store.qa.present.QAQuestionPresent;
import com.rm.store.service.ViewCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Asking a question needs the product it is about: without one the screen shows an error and
 * nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QAQuestionPresentTest {

    @Test
    public void aQuestionWithoutAProductIsNotSent() {
        ViewCalls screen = new ViewCalls();
        QAQuestionPresent present = new QAQuestionPresent(screen.of(QAQuestionContract.View.class));

        // The question text is ordinary, so only the empty product can trip the guard.
        present.submitQuestion("", "Does it support dual SIM?");

        assertEquals(Collections.singletonList("showErrorView:unknown error"), screen.calls);
    }
}
