/*
 * Opens the place-order page for India or China against a local ShopServer and checks that each
 * row opens its dialog with the shop's text. order prepares the region through StoreScreens and
 * signs in. It then lets the caller add answers and answers the region's address list, order
 * detail and checkout, before starting the page and waiting for the address name. indiaOrder and
 * chinaTradeInOrder add region-specific fields to the order detail. Each test taps a row and uses
 * shown to find a dialog of the expected type showing the expected text. tearDown clears the user
 * session held in a singleton.
 */
package com.rm.store.buy;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.shown;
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

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.InvoiceDialog;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.buy.view.widget.DeliveryExplainDialog;
import com.rm.store.buy.view.widget.ExchangePriceDialog;
import com.rm.store.buy.view.widget.ExchangeTimeDialog;
import com.rm.store.buy.view.widget.InvoiceExplainDialog;
import com.rm.store.buy.view.widget.PaymentMethodDialog;
import com.rm.store.buy.view.widget.PlaceOrderDeliveryDialog;
import com.rm.store.buy.view.widget.PlaceOrderGstEditDialog;
import com.rm.store.buy.view.widget.TcsInstructionDialog;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.env.ShopServer;
import com.rm.store.pay.view.CodNoSupportTipDialog;
import com.rm.store.pay.view.PaymentMethodInDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/**
 * The place-order page's dialogs, each opened from its row once the shop's order shows it: in
 * India the TCS note, the payment method (and why cash on delivery is refused), the prepaid offer,
 * the delivery service and the GST details; in China the invoice (personal or enterprise, whose
 * name it asks for), its notes, and a trade-in's
 * price, recycling policy and pick-up time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h2400dp")
public class PlaceOrderDialogsTest {

    /**
     * India's address list: a plain data array holding one address.
     */
    private static final String ADDRESSES = "{\"code\":200,\"data\":[{\"id\":\"a1\",\"fullName\":\"Asha\","
            + "\"phoneNumber\":\"9000000001\",\"address1\":\"MG Road\",\"email\":\"asha@mail.in\"}]}";
    /**
     * Bare JSON fields without braces, spliced into the order detail's data object ahead of each
     * region's extra fields.
     */
    private static final String ITEMS = "\"orderTotalAmount\":199,\"confirmItems\":[{\"skuId\":\"sku1\",\"productId\":\"101\","
            + "\"productName\":\"Phone X\",\"skuCount\":1,\"nowPrice\":199,\"isSupportGstInvoice\":true}]";

    private ShopServer server;

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    /**
     * detail must be empty or start with a comma, because it is appended straight after ITEMS
     * inside one object.
     */
    private PlaceOrderActivity order(String region, String detail, Consumer<ShopServer> answers) throws Exception {
        server = prepare(region);
        signIn();
        answers.accept(server);
        // China's address list comes wrapped in its page's records.
        server.answer(region + "/v2/user/address/list", "in".equals(region) ? ADDRESSES
                        : "{\"code\":200,\"data\":{\"records\":\"[{\\\"id\\\":\\\"a1\\\",\\\"fullName\\\":\\\"Asha\\\"}]\"}}")
                .answer(region + "/v2/order/confirm/detail", "{\"code\":200,\"data\":{" + ITEMS + detail + "}}")
                .answer(region + "/v2/order/purchase/checkout", "{\"code\":200,\"data\":{\"wmsConfig\":["
                        + "{\"id\":1,\"wmsName\":\"Express delivery\"},{\"id\":2,\"wmsName\":\"Standard delivery\"}]}}");
        // The page is started with "cart" as its source from the activity that open supplies.
        PlaceOrderActivity page = open(PlaceOrderActivity.class, a -> PlaceOrderActivity.start(a, "sku1", 1, "cart"));
        // The address name showing means the address and order-detail answers have reached the
        // page.
        assertTrue(waitForText(page, "Asha"));
        return page;
    }

    private PlaceOrderActivity indiaOrder() throws Exception {
        return indiaOrder(s -> { });
    }

    private PlaceOrderActivity indiaOrder(Consumer<ShopServer> answers) throws Exception {
        // Adds a TCS note, a prepaid offer with its remark and saved GST details, which the India
        // tests open in turn.
        return order("in", ",\"tcsPolicy\":\"TCS is collected as the law asks\",\"hasPrepaidOffer\":true,"
                + "\"prepaidRemark\":\"Pay online, save 5%\",\"userGstInvoiceDto\":{\"gstNo\":\"29ABCDE1234F1Z5\","
                + "\"businessName\":\"Asha Traders\"}", answers);
    }

    private PlaceOrderActivity chinaTradeInOrder() throws Exception {
        // Adds a recycling policy and an old device for trade-in; its price of 50 plus a rise of
        // 300 gives the total of 350.
        return order("cn", ",\"recyclingPolicy\":\"Old phones are recycled safely\",\"danghuanExchangeOldDeviceInfo\":"
                + "{\"oldDeviceName\":\"Phone Old 7\",\"initPrice\":50,\"initRise\":300,\"totalAmount\":350}", s -> { });
    }

    @Test
    public void theTcsRowExplainsTheTax() throws Exception {
        PlaceOrderActivity page = indiaOrder();

        page.findViewById(R.id.tv_tcs_colon).performClick();

        Dialog tcs = shown(TcsInstructionDialog.class, "TCS is collected as the law asks");
        View close = tcs.findViewById(R.id.iv_close);
        // The close icon needs a height before touch can land on it.
        waitFor(() -> close.getHeight() > 0);
        touch(close);
        assertFalse(tcs.isShowing());
    }

    @Test
    public void thePaymentMethodSaysWhyCashOnDeliveryIsRefused() throws Exception {
        // The payment config offers cash on delivery with an explanation, and the COD support
        // check answers false, so the dialog should show its not-supported row.
        PlaceOrderActivity page = indiaOrder(s -> s.answer("in/v2/payment/method/config", "{\"code\":200,\"data\":{"
                        + "\"payMethod\":[\"cod\",\"juspay\"],\"isSupportNative\":true,\"codDisableExplainDto\":{"
                        + "\"title\":\"No COD\",\"disableExplain\":\"COD is not offered at this pincode\"}}}")
                .answer("in/v2/order/cod/support", "{\"code\":200,\"data\":false}"));
        View method = page.findViewById(R.id.ll_payment_method);
        // Waiting for the COD support request makes sure its false answer is in before the method
        // row is clicked.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/order/cod/support")));

        method.performClick();
        Dialog dialog = shown(PaymentMethodInDialog.class, page.getString(R.string.store_payment_online_title));
        View notSupported = dialog.findViewById(R.id.ll_cod_not_support);
        assertTrue(waitFor(() -> notSupported.getVisibility() == View.VISIBLE));
        notSupported.performClick();

        shown(CodNoSupportTipDialog.class, "COD is not offered at this pincode");
    }

    @Test
    public void thePrepaidOfferListsThePaymentsToChoose() throws Exception {
        PlaceOrderActivity page = indiaOrder();
        View payment = page.findViewById(R.id.ll_payment);
        // The payment row is waited for because it becomes visible only once the prepaid offer has
        // reached the page.
        assertTrue(waitFor(() -> payment.getVisibility() == View.VISIBLE));

        payment.performClick();

        shown(PaymentMethodDialog.class, "Pay online, save 5%");
    }

    @Test
    public void theDeliveryRowListsTheDeliveryServices() throws Exception {
        PlaceOrderActivity page = indiaOrder();
        // The delivery names come from the checkout answer that order sets.
        assertTrue(waitForText(page, "Express delivery"));

        page.findViewById(R.id.ll_delivery).performClick();

        shown(PlaceOrderDeliveryDialog.class, "Standard delivery");
    }

    @Test
    public void theGstEditOpensTheGstDetails() throws Exception {
        PlaceOrderActivity page = indiaOrder();
        assertTrue(waitForText(page, "Asha Traders"));

        tap(page.findViewById(R.id.iv_gst_edit));

        // The GST number shown in the dialog comes from userGstInvoiceDto in the order detail.
        shown(PlaceOrderGstEditDialog.class, "29ABCDE1234F1Z5");
    }

    @Test
    public void chinasInvoiceRowOpensTheInvoiceAndItsNotes() throws Exception {
        PlaceOrderActivity page = chinaTradeInOrder();

        // The invoice row carries the personal type's label; tapping that text opens the invoice
        // dialog.
        tapText(page.getWindow().getDecorView(), page.getString(R.string.store_personal));
        Dialog invoice = shown(InvoiceDialog.class, page.getString(R.string.store_personal));
        View content = invoice.getWindow().getDecorView();
        // The enterprise invoice asks for the company's name and number, and refuses an empty name.
        tapText(content, page.getString(R.string.store_enterprise));
        EditText name = invoice.findViewById(R.id.edit_enterprise_name);
        // Waiting for a shown field with a height means the enterprise form has been laid out
        // after the type was switched.
        assertTrue(waitFor(() -> name.isShown() && name.getHeight() > 0));
        assertEquals(page.getString(R.string.store_company_invoice_name_hint), name.getHint().toString());
        assertEquals(page.getString(R.string.store_company_invoice_num_hint),
                ((EditText) invoice.findViewById(R.id.edit_enterprise_num)).getHint().toString());
        // Confirming with the name empty should keep the dialog open and show the enter-a-name
        // hint.
        tapText(content, page.getString(R.string.store_confirm));
        assertTrue(showsText(content, page.getString(R.string.store_enterprise_name_input_hint)));
        tap(invoice.findViewById(R.id.iv_close));
        assertFalse(invoice.isShowing());
        tap(page.findViewById(R.id.iv_invoice_explain));

        shown(InvoiceExplainDialog.class, page.getString(R.string.store_invoice_explain));
    }

    @Test
    public void aTradeInShowsItsPriceAndRecyclingPolicy() throws Exception {
        PlaceOrderActivity page = chinaTradeInOrder();
        View check = page.findViewById(R.id.cl_dh_exchange_check);
        assertTrue(waitFor(() -> check.isShown()));

        check.performClick();
        // The price dialog is cancelled so that the explain icon below is clicked on the page
        // rather than behind a dialog.
        shown(ExchangePriceDialog.class, "Phone Old 7").cancel();
        page.findViewById(R.id.iv_dh_exchange_explain).performClick();

        shown(DeliveryExplainDialog.class, "Old phones are recycled safely");
    }

    @Test
    public void chinasInvoiceEditIconOpensTheInvoice() throws Exception {
        PlaceOrderActivity page = chinaTradeInOrder();

        tap(page.findViewById(R.id.iv_invoice_edit));

        shown(InvoiceDialog.class, page.getString(R.string.store_personal));
    }

    @Test
    public void aTradeInsPickUpTimeListsTheShopsDays() throws Exception {
        PlaceOrderActivity page = chinaTradeInOrder();
        // One day ahead in milliseconds, so the offered pick-up day lies in the future; 3_600_000L
        // below is one hour.
        long day = System.currentTimeMillis() + 86_400_000L;
        // One day with a single one-hour slot; the dialog should show the day as
        // formatChineseMonthDay writes it.
        server.answer("cn/v2/exchange/logistics/time", "{\"code\":200,\"data\":[{\"dayStartTime\":" + day
                + ",\"datEndTime\":" + (day + 3_600_000L) + ",\"hourEntities\":[{\"startTime\":" + day
                + ",\"endTime\":" + (day + 3_600_000L) + "}]}]}");
        View time = page.findViewById(R.id.tv_dh_exchange_time);
        assertTrue(waitFor(time::isShown));

        time.performClick();

        // The time dialog opens after its request is answered, so the latest dialog is polled
        // until it has the right type.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExchangeTimeDialog));
        shown(ExchangeTimeDialog.class, FormatUtil.formatChineseMonthDay(day));
    }

    @Test
    public void aPickUpDayWithoutHoursOffersNoSlots() throws Exception {
        PlaceOrderActivity page = chinaTradeInOrder();
        long day = System.currentTimeMillis() + 86_400_000L;
        long next = day + 86_400_000L;
        // Two days: the first has a one-hour slot and the second has no hourEntities at all.
        server.answer("cn/v2/exchange/logistics/time", "{\"code\":200,\"data\":[{\"dayStartTime\":" + day
                + ",\"datEndTime\":" + (day + 3_600_000L) + ",\"hourEntities\":[{\"startTime\":" + day
                + ",\"endTime\":" + (day + 3_600_000L) + "}]},{\"dayStartTime\":" + next
                + ",\"datEndTime\":" + (next + 3_600_000L) + "}]}");
        View time = page.findViewById(R.id.tv_dh_exchange_time);
        assertTrue(waitFor(time::isShown));
        time.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExchangeTimeDialog));
        Dialog dialog = shown(ExchangeTimeDialog.class, FormatUtil.formatChineseMonthDay(next));

        // Choosing the second day fills the hour list from its missing hours, so it should end up
        // with zero rows.
        touch(findText(dialog.getWindow().getDecorView(), FormatUtil.formatChineseMonthDay(next)));

        assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.rv_time)).getAdapter().getItemCount());
    }
}
