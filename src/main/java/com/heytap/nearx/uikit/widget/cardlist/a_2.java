package com.heytap.nearx.uikit.widget.cardlist;

import android.view.View;

/** {@link CardListHelper} under the short names its account-screen callers use. */
public class a_2 {

    public static int a(int count, int position) {
        return CardListHelper.getPositionInGroup(count, position);
    }

    public static void d(View view, int position) {
        CardListHelper.setItemCardBackground(view, position);
    }
}
