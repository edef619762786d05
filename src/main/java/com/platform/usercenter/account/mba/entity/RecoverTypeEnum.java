/*
 * Maps the recovery style a page names to a constant by its type string. MbaAgent.recover branches
 * on SNACK_BAR_GUIDE and SNACK_BAR and treats everything else as a dialog.
 */
package com.platform.usercenter.account.mba.entity;

/**
 * How a disabled app is offered for recovery: a dialog, a snack bar, or a snack bar that sends the
 * user on to a link.
 */
public enum RecoverTypeEnum {
    DIALOG("dialog"),
    SNACK_BAR("snackBar"),
    SNACK_BAR_GUIDE("snackBarGuide");

    public final String type;

    RecoverTypeEnum(String type) {
        this.type = type;
    }

    /** The type a page names; DIALOG for an unknown or missing name. */
    public static RecoverTypeEnum getEnumByTypeString(String typeString) {
        for (RecoverTypeEnum value : values()) {
            // The comparison ignores case and is called on the constant's string, so a null
            // argument matches nothing. For example, "SNACKBAR" gives SNACK_BAR.
            if (value.type.equalsIgnoreCase(typeString)) {
                return value;
            }
        }
        return DIALOG;
    }
}
