/*
 * Reports which device services exist and their icon values through getters only; with no setters
 * and only an empty constructor, a fresh instance has every flag false and every icon 0.
 */
package com.platform.usercenter.data;

/**
 * Which local services (cloud, find my phone, family sharing) this device offers and their icons;
 * the default, used when no cloud component is present, offers none.
 */
public class LocalServiceEntity {
    private boolean supportCloud;
    private boolean supportFindPhone;
    private boolean supportFamilyShare;
    private int cloudIcon;
    private int findPhoneIcon;
    private int familyShareIcon;

    public LocalServiceEntity() {
    }

    /**
     * True when at least one of the three services is supported: find phone alone gives true, none
     * of them gives false.
     */
    public boolean isHasService() {
        return supportCloud || supportFindPhone || supportFamilyShare;
    }

    public boolean isSupportCloud() {
        return supportCloud;
    }

    public boolean isSupportFindPhone() {
        return supportFindPhone;
    }

    public boolean isSupportFamilyShare() {
        return supportFamilyShare;
    }

    public int getCloudIcon() {
        return cloudIcon;
    }

    public int getFindPhoneIcon() {
        return findPhoneIcon;
    }

    public int getFamilyShareIcon() {
        return familyShareIcon;
    }
}
