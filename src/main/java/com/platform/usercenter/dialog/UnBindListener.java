/*
 * Callback for an unbind request carrying an UnBindBean, and for logout.
 */
package com.platform.usercenter.dialog;

import com.platform.usercenter.data.UnBindBean;

public interface UnBindListener {
    void unbind(UnBindBean data);

    void logout();
}
