/*
 * Drives the two purchase presenters directly against a recording view, with no screen and no
 * server. Each test builds a presenter around screen.of(...) for its contract's View, calls buy,
 * and compares the exact list of calls that reached the view. StoreUserSession is a process-wide
 * singleton, so a sign-in set by one test must be cleared after every test, or it would carry into
 * the signed-out case.
 */
package com.rm.store.protection;

import static org.junit.Assert.assertEquals;

import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.protection.contract.CnProtectionPurchaseChoiceContract;
import com.rm.store.protection.contract.ProtectionPurchaseChoiceContract;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.protection.present.CnProtectionPurchaseChoicePresent;
import com.rm.store.protection.present.ProtectionPurchaseChoicePresent;
import com.rm.store.service.ViewCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Buying a protection plan: a signed-out user is sent to sign in, and a device with no plan
 * chosen sends no order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtectionPurchaseChoicePresentTest {

    /**
     * Runs after every test, including failed ones, so the next test starts signed out whatever
     * order JUnit picks.
     */
    @After
    public void signOut() {
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void signedOutBuyerIsSentToSignIn() {
        ViewCalls screen = new ViewCalls();
        ProtectionPurchaseChoicePresent present =
                new ProtectionPurchaseChoicePresent(screen.of(ProtectionPurchaseChoiceContract.View.class));
        ProtectionPurchaseProductEntity device = new ProtectionPurchaseProductEntity();
        device.imei = "861234567890123";

        // No sign-in is set up in this test, and toLoginActivity is expected as the only view
        // call, so the single plan passed here never leads to any other call on the view.
        present.buy(device, Collections.singletonList(new SkuProtectionEntity()));

        assertEquals(Collections.singletonList("toLoginActivity"), screen.calls);
    }

    @Test
    public void noPlanChosenSendsNoOrder() {
        // Fills the shared session so this presenter does not stop at sign-in, and signOut clears
        // it afterwards; only the fact that the session is filled matters to the assertion.
        StoreUserSession.getInstance().refreshUserInfo("session=1", "example.test", 0, "7", "", "", "", 0L);
        ViewCalls screen = new ViewCalls();
        CnProtectionPurchaseChoicePresent present =
                new CnProtectionPurchaseChoicePresent(screen.of(CnProtectionPurchaseChoiceContract.View.class));
        ProtectionPurchaseProductEntity device = new ProtectionPurchaseProductEntity();
        device.imei = "861234567890123";
        // The device carries one empty plan group, so it does have plans, but the chosen list
        // given to buy is empty; the error view with unknown error is the one call expected.
        device.protectionGroups = new ArrayList<>(Collections.singletonList(new SkuProtectionGroupEntity()));

        present.buy(device, new ArrayList<>());

        assertEquals(Collections.singletonList("showErrorView:unknown error"), screen.calls);
    }
}
