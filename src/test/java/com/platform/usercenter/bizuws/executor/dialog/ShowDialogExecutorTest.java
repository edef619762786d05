/*
 * Drives the web bridge's showDialog executor against a live account host activity. The show
 * helper builds one JSON call with a dialog type and texts, hands the executor the host through a
 * supplier, and collects its replies. After the main looper is idled, it takes the newest fragment
 * on the host and checks that it is a dialog that is showing. One test runs all three types in
 * turn on the same host.
 */
package com.platform.usercenter.bizuws.executor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.usercenter.ui.AccountScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The web bridge's showDialog call: each dialog type it names shows over the calling page. */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogExecutorTest {

    /**
     * The activity the executor shows dialogs over; a fresh one is started for each test.
     */
    private AccountScreens.Caller caller;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    private DialogFragment show(String type) throws Exception {
        JSONObject call = new JSONObject().put("dialogType", type).put("title", "Title").put("message", "Message")
                .put("positiveBtnText", "OK").put("negativeBtnText", "Cancel");
        List<JSONObject> answers = new ArrayList<>();
        // The first lambda supplies the host; answers::add collects replies, and exactly one is
        // expected per call.
        new ShowDialogExecutor().handleJsApi(() -> caller, new JsApiParam(call), answers::add);
        // Idling lets the fragment transaction commit, or the dialog would not be in the fragment
        // list yet.
        AccountScreens.idle();
        assertEquals(1, answers.size());
        List<Fragment> shown = caller.getSupportFragmentManager().getFragments();
        // Dialogs from earlier calls in the same test stay added, so the newest one is taken from
        // the end of the list.
        DialogFragment dialog = (DialogFragment) shown.get(shown.size() - 1);
        // The type is the failure message, so a failing check names the dialog type.
        assertTrue(type, dialog.requireDialog().isShowing());
        return dialog;
    }

    @Test
    public void eachDialogTypeShows() throws Exception {
        assertTrue(show("bottomDialog") instanceof com.platform.usercenter.bizuws.executor.dialog.view.UwsBottomDialogFragment);
        assertTrue(show("bottomPanel") instanceof com.platform.usercenter.bizuws.executor.dialog.view.UwsBottomPanelDialogFragment);
        // The center dialog's fragment class comes from the uws package, not from bizuws like the
        // other two.
        assertTrue(show("centerDialog") instanceof com.platform.usercenter.uws.executor.dialog.view.UwsCenterDialogFragment);
    }
}
