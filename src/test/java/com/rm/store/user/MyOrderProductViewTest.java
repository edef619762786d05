package com.rm.store.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rm.store.R;
import com.rm.store.user.model.entity.MyOrderProductSkuAdditionEntity;
import com.rm.store.user.model.entity.MyOrderProductSkuEntity;
import com.rm.store.user.view.widget.MyOrderProductAdditionView;
import com.rm.store.user.view.widget.MyOrderProductView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The products of an order as the order list and the order detail show them: one row a sku with
 * its name, price and count, then its gifts; no products hides the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyOrderProductViewTest {

    private static MyOrderProductSkuEntity sku(String name, double price, int count) {
        MyOrderProductSkuEntity sku = new MyOrderProductSkuEntity();
        sku.productName = name;
        sku.nowPrice = price;
        sku.skuCount = count;
        sku.currencySymbol = "$";
        return sku;
    }

    @Test
    public void showsEachSkuAndItsGiftsAndHidesWhenEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderProductView view = new MyOrderProductView(activity);
        MyOrderProductSkuEntity phone = sku("Phone", 199, 2);
        MyOrderProductSkuAdditionEntity gift = new MyOrderProductSkuAdditionEntity();
        gift.productName = "Case";
        gift.itemType = 2;
        phone.additionItems = new ArrayList<>(Collections.singletonList(gift));
        List<MyOrderProductSkuEntity> items = new ArrayList<>();
        items.add(phone);
        items.add(sku("Charger", 20, 1));

        view.setProductData(1, items, false);

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(3, view.getChildCount());
        View first = view.getChildAt(0);
        assertEquals("Phone", ((TextView) first.findViewById(R.id.tv_sku_name)).getText().toString());
        assertEquals("x 2", ((TextView) first.findViewById(R.id.tv_sku_count)).getText().toString());
        assertEquals(1, ((MyOrderProductAdditionView) view.getChildAt(1)).getChildCount());
        assertEquals("Charger", ((TextView) view.getChildAt(2).findViewById(R.id.tv_sku_name)).getText().toString());

        view.setProductData(1, null, false);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0, view.getChildCount());
    }
}
