package com.rm.store.protection;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.protection.view.CnProtectionPurchaseChoiceActivity;
import com.rm.store.protection.view.ProtectionPurchaseImeiCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The protection screens: the IMEI check that the store's redirect opens takes a whole IMEI before
 * it can be sent, and the plan choice for a device with no plans shows the no-plan panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtectionScreensTest {

    @Before
    public void setUp() throws Exception {
        prepare("in");
    }

    @Test
    public void theImeiCheckTakesAWholeImei() {
        ProtectionPurchaseImeiCheckActivity check = open(ProtectionPurchaseImeiCheckActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "27", "", "push"));
        EditText imei = check.findViewById(R.id.et_imei_code);
        View confirm = check.findViewById(R.id.tv_confirm);

        imei.setText("86123456789012");
        assertFalse(confirm.isClickable());
        imei.setText("861234567890123");
        assertTrue(confirm.isClickable());

        check.findViewById(R.id.iv_imei_clear).performClick();
        assertEquals("", imei.getText().toString());
    }

    private static ProtectionPurchaseProductEntity device(ArrayList<SkuProtectionGroupEntity> plans) {
        ProtectionPurchaseProductEntity device = new ProtectionPurchaseProductEntity();
        device.productName = "Phone C";
        device.imeiMask = "8612****0123";
        device.protectionGroups = plans;
        return device;
    }

    @Test
    public void aDeviceWithNoPlansShowsTheNoPlanPanel() {
        CnProtectionPurchaseChoiceActivity choice = open(CnProtectionPurchaseChoiceActivity.class,
                a -> CnProtectionPurchaseChoiceActivity.start(a, device(new ArrayList<>())));

        assertEquals(View.GONE, choice.findViewById(R.id.ll_buy).getVisibility());
        assertEquals(View.VISIBLE, choice.findViewById(R.id.cl_protection_no_data).getVisibility());
    }
}
