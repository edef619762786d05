/*
 * Walks India's trade-in from the exchange offer to the shop's exchange value, one dialog after
 * another. The test opens ProductExchangeDeviceDialog from ProductInExchangeCenterView and passes
 * the pincode and IMEI checks against scripted answers. It then picks model and storage through
 * the ProductExchangeDeviceDialog2 lists with choose, answers every condition question yes, and
 * expects ProductExchangeDetailDialog to show the confirmed device. latest waits for each new
 * dialog by type before reading it, and texts gathers every matching label so that all questions
 * can be answered.
 */
package com.rm.store.buy;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.shown;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.touch;
import static com.rm.store.common.StoreScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.PreferenceHelper;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.view.widget.ProductExchangeDetailDialog;
import com.rm.store.buy.view.widget.ProductExchangeDeviceDialog;
import com.rm.store.buy.view.widget.ProductExchangeDeviceDialog2;
import com.rm.store.buy.view.widget.ProductExchangeEvaluationDialog;
import com.rm.store.buy.view.widget.ProductInExchangeCenterView;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * India's trade-in, as the product page's exchange offer runs it: the pincode and IMEI checks, the
 * model and storage chosen from their lists, the device's condition answered, and the shop's
 * exchange value shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h2400dp")
public class ProductExchangeDialogsTest {

    /**
     * Clears the shared StoreUserSession after each test, since the test signs in.
     */
    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    /**
     * Waits until the newest dialog is of the given type, then asks shown for the dialog of that
     * type carrying the text.
     */
    private static Dialog latest(Class<? extends Dialog> type, String text) throws Exception {
        assertTrue(waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())));
        return shown(type, text);
    }

    /**
     * Opens the select view's list dialog and climbs from the row's text to the view whose parent
     * is the RecyclerView, which is the item's root, then clicks its ll_content. The text must sit
     * inside a RecyclerView row, or the climb runs past the top of the view tree.
     */
    private static void choose(Dialog device, int selectView, String choice) throws Exception {
        device.findViewById(selectView).findViewById(R.id.tv_title_select).performClick();
        Dialog list = latest(ProductExchangeDeviceDialog2.class, choice);
        View row = findText(list.getWindow().getDecorView(), choice);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_content).performClick();
    }

    /**
     * Gathers, depth first, every TextView whose text equals the given text character for
     * character (contentEquals ignores spans) into out. It returns out, so a fresh list can be
     * passed inline.
     */
    private static List<TextView> texts(View view, String text, List<TextView> out) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
        return out;
    }

    @Test
    public void aTradeInGoesFromTheDeviceToItsExchangeValue() throws Exception {
        ShopServer server = prepare("in");
        signIn();
        // An empty stored pincode makes the dialog start without one, so the typed pincode is the
        // one sent.
        PreferenceHelper.getInstance().putString("store_in_exchange_pincode", "");
        // The IMEI answer lists three devices, two of them one model in 4+64 and 6+128. The
        // confirm answer returns the 6+128 device, whose name the last dialog must show.
        server.answer("in/v2/exchange/device/pinCode/check", "{\"code\":200,\"data\":{}}")
                .answer("in/v2/exchange/device/imei/check", "{\"code\":200,\"data\":{\"imei\":\"enc-1\","
                        + "\"exchangeDeviceInfoList\":[{\"deviceId\":\"d1\",\"deviceName\":\"Old Phone (4+64)\","
                        + "\"brandName\":\"OldBrand\"},{\"deviceId\":\"d2\",\"deviceName\":\"Old Phone (6+128)\","
                        + "\"brandName\":\"OldBrand\"},{\"deviceId\":\"d3\",\"deviceName\":\"Older Phone (2+32)\","
                        + "\"brandName\":\"OldBrand\"}]}}")
                .answer("in/v2/exchange/device/detail/confirm", "{\"code\":200,\"data\":{\"deviceId\":\"d2\","
                        + "\"deviceName\":\"Old Phone (6+128)\",\"exchangeInstantDetailRsp\":{\"actCode\":\"EX1\","
                        + "\"devicePrice\":700,\"actPrice\":100}}}");
        SkuEntity phone = new SkuEntity();
        phone.productId = "101";
        phone.skuId = "s1";
        phone.prodCategoryCode = "mobile";
        phone.exchangeConfig.actCode = "EX1";
        phone.exchangeConfig.lowestPrice = 500;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ProductInExchangeCenterView exchange = new ProductInExchangeCenterView(page);
        exchange.updateSku(phone);
        // The product page opens the trade-in choice when the user takes the exchange offer.
        exchange.showExchangeDialog(new DetailsOrderPostEntity());
        Dialog device = ShadowDialog.getLatestDialog();
        assertTrue(device instanceof ProductExchangeDeviceDialog);

        ((EditText) device.findViewById(R.id.edit_pincode)).setText("110001");
        View check = device.findViewById(R.id.tv_check_pincode);
        // The pincode button is tapped only once it has a height, and the IMEI field only shows
        // after the pincode check passes.
        waitFor(() -> check.getHeight() > 0);
        tap(check);
        EditText imei = device.findViewById(R.id.edit_imei);
        assertTrue(waitFor(imei::isShown));
        imei.setText("123456789012345");
        tap(device.findViewById(R.id.tv_check_imei));
        assertTrue(waitFor(() -> device.findViewById(R.id.view_exchange_select_model).isShown()));
        // The model list closes by its icon, as a user leaves it without choosing.
        device.findViewById(R.id.view_exchange_select_model).findViewById(R.id.tv_title_select).performClick();
        Dialog models = latest(ProductExchangeDeviceDialog2.class, "Old Phone");
        // The list is closed by a touch on iv_close and must be gone at once, before the model is
        // chosen for real.
        View close = models.findViewById(R.id.iv_close);
        waitFor(() -> close.getHeight() > 0);
        touch(close);
        assertFalse(models.isShowing());
        // "Old Phone" picks the model shared by two devices; "6+128" then picks its storage, which
        // fixes the device the confirm answer names.
        choose(device, R.id.view_exchange_select_model, "Old Phone");
        choose(device, R.id.view_exchange_select_sku, "6+128");
        tap(device.findViewById(R.id.tv_next));

        Dialog evaluation = latest(ProductExchangeEvaluationDialog.class,
                page.getString(R.string.store_exchange_question_screen_condition));
        // Taps every TextView reading store_yes, one per condition question, before confirming.
        for (TextView yes : texts(evaluation.getWindow().getDecorView(), page.getString(R.string.store_yes), new ArrayList<>())) {
            tap(yes);
        }
        evaluation.findViewById(R.id.tv_confirm).performClick();

        // The failure messages carry the requested paths and the latest toast text, so a stalled
        // step shows where the flow stopped.
        assertTrue(server.asked().toString(), waitFor(() -> server.asked().contains("/in/v2/exchange/device/detail/confirm")));
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProductExchangeDetailDialog));
        latest(ProductExchangeDetailDialog.class, "Old Phone (6+128)");
    }
}
