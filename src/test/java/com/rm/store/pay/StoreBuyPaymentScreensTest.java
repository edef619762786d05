/*
 * Drives the payment screens outside the Indian pay SDK against a local shop server. It covers the
 * cash-on-delivery SMS dialog opened from the place-order page, and the web pay page's handling of
 * a result URL. It also covers the Chinese cash register with its order and instalment fee, and
 * the deposit order page reached through a redirect. Each scenario registers the answers its
 * screens ask for, signs in, and judges the outcome by the text shown or the intent recorded for
 * the next screen. setUp resets the result page's start time and the host listener, both of which
 * outlive a test.
 */
package com.rm.store.pay;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.lanmenix.rule.store.start.OnActivityStartListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.DepositPlaceOrderActivity;
import com.rm.store.buy.view.PayActivity;
import com.rm.store.buy.view.PayResultActivity;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.env.ShopServer;
import com.rm.store.pay.view.CashRegisterCnActivity;
import com.rm.store.pay.view.PayCodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * Paying an order other than by the Indian pay SDK: cash on delivery confirmed by an SMS code, the
 * Chinese cash register with the order to pay, and the deposit order page opened by the store's
 * redirect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreBuyPaymentScreensTest {

    /**
     * Address list answer shared by the place-order and deposit tests; the deposit test waits for
     * its full name.
     */
    private static final String ADDRESSES = "{\"code\":200,\"data\":[{\"id\":\"a1\",\"fullName\":\"Asha\","
            + "\"phoneNumber\":\"9000000001\",\"address1\":\"MG Road\",\"email\":\"asha@mail.in\"}]}";

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // The result page drops a second start within 3 s process-wide; earlier tests may have started one.
        Field last = PayResultActivity.class.getDeclaredField("mLastStartTime");
        last.setAccessible(true);
        // The target is null because the field is static; setAccessible lets the test write it
        // whatever its access.
        last.setLong(null, 0L);
        // Clears any listener an earlier test installed, such as the proxy in the instalment test.
        RmStoreActivityStartHelper.get().setOnActivityStartListener(null);
    }

    @After
    public void tearDown() {
        // Signs out after each test, since every scenario signs in.
        StoreUserSession.getInstance().clear();
    }

    private PayCodDialog openCodDialog() throws Exception {
        server = prepare("in");
        signIn();
        server.answer("in/v2/user/address/list", ADDRESSES)
                .answer("in/v2/order/confirm/detail", "{\"code\":200,\"data\":{\"orderTotalAmount\":199,"
                        + "\"skuItemList\":[{\"skuId\":\"sku1\",\"productName\":\"Phone X\",\"skuCount\":1}]}}")
                .answer("in/v2/order/cod/verifyCode/sms", "{\"code\":200}")
                .answer("in/v2/order/cod/verifyCode/check", "{\"code\":200,\"data\":{\"codPayResultMsg\":\"COD order confirmed\"}}");
        // Opens the order page for one of sku1 from the cart, with the confirm detail answered
        // above.
        PlaceOrderActivity order = open(PlaceOrderActivity.class, a -> PlaceOrderActivity.start(a, "sku1", 1, "cart"));
        // The order page's presenter asks for the code dialog once the shop has created a COD order.
        order.toCodDialog("o1", "+91", "9000000001");
        // The dialog is taken from Robolectric's record of the latest dialog, so nothing else may
        // show one in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayCodDialog);
        return (PayCodDialog) dialog;
    }

    @Test
    public void cashOnDeliveryIsConfirmedWithTheSmsCode() throws Exception {
        PayCodDialog cod = openCodDialog();
        Activity order = cod.getOwnerActivity();
        // The dialog shows the country code and number separated by a space.
        assertTrue(showsText(cod.getWindow().getDecorView(), "+91 9000000001"));

        View codeGet = cod.findViewById(R.id.tv_code_get);
        // Waits until the get-code view has been laid out before tapping it by its text.
        assertTrue(waitFor(() -> codeGet.getHeight() > 0));
        tapText(cod.getWindow().getDecorView(), order.getString(R.string.store_verification_code_get));
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/order/cod/verifyCode/sms")));
        ((EditText) cod.findViewById(R.id.edit_code)).setText("123456");
        tapText(cod.getWindow().getDecorView(), order.getString(R.string.store_pay_now));

        // Confirming the code finishes the order page and starts the result page.
        assertTrue(waitFor(order::isFinishing));
        Intent result = shadowOf(order).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("o1", result.getStringExtra("order_id"));
        assertEquals(200, result.getIntExtra("order_code", 0));
        // The message comes from the check answer and is carried through as the order_result_msg
        // extra.
        assertEquals("COD order confirmed", result.getStringExtra("order_result_msg"));
    }

    @Test
    public void onlyASixDigitCodeCanBeSent() throws Exception {
        PayCodDialog cod = openCodDialog();
        EditText code = cod.findViewById(R.id.edit_code);

        code.setText("12345");
        // Five digits leave the pay button unselected.
        assertFalse(cod.findViewById(R.id.tv_pay_now).isSelected());
        cod.findViewById(R.id.tv_pay_now).performClick();
        code.setText("123 456");

        assertTrue(cod.findViewById(R.id.tv_pay_now).isSelected());
        // No check request is expected from the click made while only five digits were entered.
        assertFalse(server.asked().contains("/in/v2/order/cod/verifyCode/check"));
    }

    @Test
    public void aPaymentResultCarryingOnlyItsCodeIsShownAsPaid() throws Exception {
        server = prepare("in");
        signIn();
        PayActivity pay = open(PayActivity.class,
                a -> PayActivity.start(a, "o1", "https://pay/page", "https://pay/result", "cart"));
        WebView web = ((RmStoreWebView) pay.findViewById(R.id.wb_content)).getWebView();

        // The web view client is called directly with the result URL given at start plus only a
        // code parameter, as the page would see it on a redirect.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay/result?code=200");

        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The code from the URL is carried as the int extra 200.
        assertEquals(200, result.getIntExtra("order_code", 0));
    }

    private CashRegisterCnActivity openCashRegister() throws Exception {
        // The cn region makes startPayByRegion open the cash register instead of the SDK page.
        server = prepare("cn");
        signIn();
        // Answers for the paid items with delivery details, the pay methods, and the pay config
        // and hb calculation, the last two answered with empty data.
        server.answer("cn/v2/order/payed/items", "{\"code\":200,\"data\":{\"orderTotalAmount\":1999,\"countDown\":900,"
                        + "\"delivery\":{\"fullName\":\"Li Lei\",\"phone\":\"13800000000\"},"
                        + "\"items\":[{\"productId\":\"p1\",\"skuId\":\"s1\",\"nowPrice\":1999}]}}")
                .answer("cn/v2/payment/method/config", "{\"code\":200,\"data\":{\"payMethod\":[\"wechat\",\"alipay\"],"
                        + "\"isSupportNative\":true}}")
                .answer("cn/v2/order/payed/config", "{\"code\":200,\"data\":{}}")
                .answer("cn/v2/payment/hb/calculate", "{\"code\":200,\"data\":{}}");
        return open(CashRegisterCnActivity.class,
                a -> PayActivity.startPayByRegion(a, "o1", "https://pay/page?x=1", "https://pay/result", true, "cart"));
    }

    @Test
    public void theCashRegisterShowsTheOrderToPay() throws Exception {
        CashRegisterCnActivity register = openCashRegister();

        assertTrue(waitForText(register, "Li Lei"));
        // The delivery phone number from the items answer is shown too.
        assertTrue(showsText(register.getWindow().getDecorView(), "13800000000"));
    }

    @Test
    public void aFinshellInstalmentWithAFeeShowsTheFee() throws Exception {
        // The listener proxy answers true only for isSupportHeyTapPay, so the heytap method in the
        // config answer can be offered.
        RmStoreActivityStartHelper.get().setOnActivityStartListener((OnActivityStartListener) Proxy.newProxyInstance(
                OnActivityStartListener.class.getClassLoader(), new Class<?>[]{OnActivityStartListener.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? method.getName().equals("isSupportHeyTapPay") : null));
        server = prepare("cn");
        signIn();
        // The config answer allows one instalment trial of 3 periods with a fee of 5 and 100 per
        // period.
        server.answer("cn/v2/order/payed/items", "{\"code\":200,\"data\":{\"countDown\":900,\"items\":[{\"productId\":\"p1\"}]}}")
                .answer("cn/v2/payment/method/config", "{\"code\":200,\"data\":{\"payMethod\":[\"heytap\"],\"isSupportNative\":true}}")
                .answer("cn/v2/order/payed/config", "{\"code\":200,\"data\":{\"finshellConfig\":{\"isAllow\":true,"
                        + "\"trialCalcDetailList\":[{\"periodCount\":3,\"fee\":5,\"periodAmount\":100}]}}}")
                .answer("cn/v2/payment/hb/calculate", "{\"code\":200,\"data\":{}}");
        CashRegisterCnActivity register = open(CashRegisterCnActivity.class,
                a -> PayActivity.startPayByRegion(a, "o1", "https://pay/page?x=1", "https://pay/result", true, "cart"));

        // The expected text uses the screen's own format string and price formatter, with the fee
        // 5 and the total 3 × 100 = 300, each after the region's currency symbol.
        String symbol = RegionConfig.getInstance().getCurrencySymbol();
        assertTrue(waitForText(register, String.format(register.getString(R.string.store_per_installment_item_info2),
                symbol, FormatUtil.formatPrice(5), symbol, FormatUtil.formatPrice(300))));
    }

    @Test
    public void aDepositOrderShowsItsAddressAndTotal() throws Exception {
        server = prepare("in");
        signIn();
        server.answer("in/v2/user/address/list", ADDRESSES)
                .answer("in/v2/blind/order/confirm/detail", "{\"code\":200,\"data\":{\"quantity\":1,\"currencySymbol\":\"Rs\","
                        + "\"skuOriginAmount\":1200,\"discountAmount\":200,\"totalAmount\":1000,"
                        + "\"confirmItemList\":[{\"skuId\":\"s1\",\"productName\":\"Phone D\"}]}}");

        DepositPlaceOrderActivity deposit = open(DepositPlaceOrderActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "11", "", "home"));

        assertTrue(waitForText(deposit, "Asha"));
        // The expected total is the totalAmount of 1000, which is 1200 less the 200 discount,
        // formatted with the answer's Rs symbol.
        String total = String.format(deposit.getString(R.string.store_sku_price), "Rs", FormatUtil.formatPrice(1000f));
        assertTrue(waitForText(deposit, total));
    }
}
