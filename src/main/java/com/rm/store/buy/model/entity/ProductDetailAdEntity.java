/*
 * Holds the ad and activity image addresses for a product detail page, each defaulting to an empty
 * string, with plain getters and setters.
 */
package com.rm.store.buy.model.entity;

public class ProductDetailAdEntity {
    public String adPic = "";
    public String activityPic = "";

    public String getActivityPic() {
        return activityPic;
    }

    public String getAdPic() {
        return adPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }
}
