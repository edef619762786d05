/*
 * Holds the result of the service agreement pre-check: whether the user ticked the box, which
 * agreement plan applies, and two trace strings to return when a dialog or pop-up is shown.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * <服务协议预校验结果>
 */
@Keep
public class AgreementResult {


    private boolean isChecked; //表示用户是否勾选


    private boolean planType; //0：当前是独立服务协议，1：当前是整合服务协议

    private String dialogShowTrace; //弹弹框时需要回传的trace

    private String popShowTrace; //弹窗时需要回传的trace


    public boolean getChecked() {
        return isChecked;
    }

    public String getDialogShowTrace() {
        return dialogShowTrace;
    }

    public boolean getPlanType() {
        return planType;
    }

    public String getPopShowTrace() {
        return popShowTrace;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so a null argument throws
     * NullPointerException.
     */
    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setDialogShowTrace(String dialogShowTrace) {
        this.dialogShowTrace = dialogShowTrace;
    }

    /**
     * Unboxes the same way as setChecked, so a null argument also throws NullPointerException.
     */
    public void setPlanType(Boolean planType) {
        this.planType = planType;
    }

    public void setPopShowTrace(String popShowTrace) {
        this.popShowTrace = popShowTrace;
    }
}
