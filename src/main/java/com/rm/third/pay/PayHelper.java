// Stand-in for the web pay SDK host called from the store's web bridge (billing is not rebuilt):
// payment is not supported here, so an order paid through it stays unpaid.
package com.rm.third.pay;

import android.content.Context;

public class PayHelper {

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final PayHelper INSTANCE = new PayHelper();

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(Context context) {
        // Always false, whatever context is passed.
        return false;
    }

    /** Starts no payment. */
    public void pay(Context context, String params) {
    }
}
