/*
 * A request with no fields of its own, signed on construction from only the inherited bizk key and
 * timestamp.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class BaseAcParam extends BaseBizkRequestBean<BaseAcParam> {

    public BaseAcParam() {
        super.sign(this);
    }
}
