/*
 * Holds one ranking tab: its type plus a JSON config string, which is parsed on first use into a
 * RankingTabConfigEntity; each accessor returns an empty string when no config is available.
 */
package com.rm.store.ranking.model.entity;

import com.lanmenix.base.network.JsonUtil2;

public class RankingTabEntity {

    public String rankingType = "";

    public String rankingConfigJson;

    public RankingTabConfigEntity rankingTabEntity;

    public RankingTabConfigEntity getTabEntity() {
        // A non-null rankingTabEntity, whether parsed earlier or already set, is reused; a null
        // parse result is retried on every call.
        if (rankingTabEntity == null) {
            rankingTabEntity = JsonUtil2.fromJson(rankingConfigJson, RankingTabConfigEntity.class);
        }
        return rankingTabEntity;
    }

    public String getBackgroundHeaderImage() {
        return getTabEntity() == null ? "" : getTabEntity().backgroundHeaderImage;
    }

    public String getListIcon() {
        return getTabEntity() == null ? "" : getTabEntity().listIcon;
    }

    public String getListTitle() {
        return getTabEntity() == null ? "" : getTabEntity().listTitle;
    }

    public String getNavIcon() {
        return getTabEntity() == null ? "" : getTabEntity().navIcon;
    }

    public String getBackgroundColorWithF5() {
        // With no config this returns an empty string, not the #f5f5f5 default.
        return getTabEntity() == null ? "" : getTabEntity().getBackgroundColorWithF5();
    }

    public String getTitleColorWithFf() {
        return getTabEntity() == null ? "" : getTabEntity().getTitleColorWithFf();
    }

}
