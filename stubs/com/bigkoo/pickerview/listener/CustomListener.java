// Stand-in for the pickerview library's custom-layout listener (the library is not served here).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
