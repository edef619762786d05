/*
 * Describes a jump target and folds its scattered parameters into one extra string, usually JSON,
 * when it is first read. Every getter first runs mergeStaticExtra and then mergeParam. Each of
 * those is guarded by its own flag, so each merge changes extra at most once, and later reads
 * parse the merged text. extra may be a JSON object or a bare value, and a bare value is treated
 * as defaultSkuId. isSupportDpLinkJump decides once, from the packageRule list, whether a
 * deep-link jump is allowed on this device, and writes the answer back into extra.
 */
package com.rm.store.common.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.widget.cycleview.CycleEntity;

import java.util.List;

public class RmStoreCommonJumpEntity extends CycleEntity {
    public String redirectType = "";
    public String resource = "";
    public String extra = "";

    public String staticExtra = "";

    public String defaultSkuId = "";
    public String eventCode = "";
    public String eventType;
    public String pageId;
    public String liveBaseId;
    public boolean extraIsMergeParam;
    public boolean extraIsMergeStaticExtra;
    /**
     * Cached deep-link decision; null means it has not been computed yet.
     */
    private Boolean supportDpLinkJumpState;

    /**
     * Static values win: keys in staticExtra overwrite the same keys in extra. For example, extra
     * "123" and staticExtra {"pageId":"p"} become {"defaultSkuId":"123","pageId":"p"}. If extra is
     * empty it simply takes staticExtra, and if only staticExtra is empty, extra stays as it is.
     */
    private void mergeStaticExtra() {
        if (extraIsMergeStaticExtra) {
            return;
        }

        if (!TextUtils.isEmpty(extra) && !TextUtils.isEmpty(staticExtra)) {
            JSONObject extraJson;
            // A string containing '{' is parsed as a JSON object; anything else is wrapped as a
            // plain sku id.
            if (extra.contains("{")) {
                extraJson = JSON.parseObject(extra);
            } else {
                extraJson = new JSONObject();
                extraJson.put("defaultSkuId", extra);
            }

            JSONObject staticExtraJson;
            if (staticExtra.contains("{")) {
                staticExtraJson = JSON.parseObject(staticExtra);
            } else {
                staticExtraJson = new JSONObject();
                staticExtraJson.put("defaultSkuId", staticExtra);
            }
            extraJson.putAll(staticExtraJson.getInnerMap());
            extra = extraJson.toString();
        } else if (TextUtils.isEmpty(extra)) {
            extra = staticExtra;
        }
        // The flag is set even when nothing was merged, so later changes to staticExtra are
        // ignored.
        extraIsMergeStaticExtra = true;
    }

    /**
     * Static values merge before the separate fields, so a non-empty defaultSkuId field overrides
     * both. A non-JSON extra is returned whole as the sku id.
     */
    public String getDefaultSkuId() {
        if (!extraIsMergeStaticExtra) {
            mergeStaticExtra();
        }
        if (!extraIsMergeParam) {
            mergeParam();
        }
        if (!TextUtils.isEmpty(extra) && extra.contains("{")) {
            return JSON.parseObject(extra).getString("defaultSkuId");
        } else {
            return extra;
        }
    }

    public String getEventCode() {
        if (!extraIsMergeStaticExtra) {
            mergeStaticExtra();
        }
        if (!extraIsMergeParam) {
            mergeParam();
        }
        // A non-JSON extra carries no event code, so an empty string is returned.
        if (extra != null && extra.contains("{")) {
            return JSON.parseObject(extra).getString("eventCode");
        } else {
            return "";
        }
    }

    /**
     * eventType is stored as a string but read back as an int; a missing key gives 0 through
     * getIntValue.
     */
    public int getEventType() {
        if (!extraIsMergeStaticExtra) {
            mergeStaticExtra();
        }
        if (!extraIsMergeParam) {
            mergeParam();
        }
        if (extra != null && extra.contains("{")) {
            return JSON.parseObject(extra).getIntValue("eventType");
        } else {
            return 0;
        }
    }

    /**
     * Reading the extra field directly before any getter runs gives the unmerged value; this
     * getter returns the merged text.
     */
    public String getExtra() {
        if (!extraIsMergeStaticExtra) {
            mergeStaticExtra();
        }
        if (!extraIsMergeParam) {
            mergeParam();
        }

        return extra;
    }

    public String getLiveBaseId() {
        if (!extraIsMergeStaticExtra) {
            mergeStaticExtra();
        }
        if (!extraIsMergeParam) {
            mergeParam();
        }
        if (extra != null && extra.contains("{")) {
            return JSON.parseObject(extra).getString("liveBaseId");
        } else {
            return "";
        }
    }

    public String getPageId() {
        if (!extraIsMergeStaticExtra) {
            mergeStaticExtra();
        }
        if (!extraIsMergeParam) {
            mergeParam();
        }
        if (extra != null && extra.contains("{")) {
            return JSON.parseObject(extra).getString("pageId");
        } else {
            return "";
        }
    }

    /**
     * 获取当前设备是否支持Deep link 跳转
     *
     * @return true跳转、false不跳转
     */
    public boolean isSupportDpLinkJump() {
        // The answer is computed once per object, and later calls return the cached value even if
        // fields change.
        if (supportDpLinkJumpState != null) {
            return supportDpLinkJumpState;
        }

        if (!extraIsMergeStaticExtra) {
            mergeStaticExtra();
        }
        if (!extraIsMergeParam) {
            mergeParam();
        }
        // The default is false, so any redirectType other than "6", or an empty resource, is
        // refused.
        supportDpLinkJumpState = false;

        // redirectType 为 "6" 且 resource 不为空时才判断是否支持跳转
        if ("6".equals(redirectType) && !TextUtils.isEmpty(resource)) {

            List<RmStoreCommonJumpPackageRuleEntity> rmStorePackageRuleModels;
            if (extra != null && extra.contains("{")) {
                rmStorePackageRuleModels = JsonUtil2.fromJsonArray(JSON.parseObject(extra).getString("packageRule"), RmStoreCommonJumpPackageRuleEntity.class);
            } else {
                rmStorePackageRuleModels = null;
            }
            // No rules means no restriction.
            if (rmStorePackageRuleModels == null || rmStorePackageRuleModels.size() == 0) {
                // packageRule 为空 跳转
                supportDpLinkJumpState = true;
            } else {
                // 或者满足包名和版本号，都需要满足才跳转
                for (RmStoreCommonJumpPackageRuleEntity rmStorePackageRuleModel : rmStorePackageRuleModels) {

                    if (rmStorePackageRuleModel == null) {
                        continue;
                    }
                    // Rules are alternatives, and the first satisfied rule allows the jump. A rule
                    // with no package always passes. An installed package passes when the rule has
                    // no positive version code or when the installed version code is strictly
                    // greater: rule 100 passes with 101 but not with 100. Packages that are not
                    // installed are skipped.
                    if (TextUtils.isEmpty(rmStorePackageRuleModel.packageStr)) {
                        supportDpLinkJumpState = true;
                        break;
                    } else if (AppUtil.isInstalled(rmStorePackageRuleModel.packageStr)) {
                        if (rmStorePackageRuleModel.versionCode <= 0) {
                            supportDpLinkJumpState = true;
                            break;
                        } else if (AppUtil.getVersionCode(rmStorePackageRuleModel.packageStr) > rmStorePackageRuleModel.versionCode) {
                            supportDpLinkJumpState = true;
                            break;
                        }
                    } else {
                        continue;
                    }
                }
            }
            JSONObject extraJson;
            if (extra.contains("{")) {
                extraJson = JSON.parseObject(extra);
            } else {
                extraJson = new JSONObject();
            }
            // The decision is stored in extra so readers of extra see it; a non-JSON extra is
            // replaced by a new object that holds only this flag.
            extraJson.put("isSupportDpLinkJump", supportDpLinkJumpState);
            extra = extraJson.toJSONString();
        }
        return supportDpLinkJumpState;
    }

    /**
     * 把 defaultSkuId、eventCode 等参数合并到 extra 里面
     */
    public void mergeParam() {
        // mergeParam is public and may run before any getter, but the flag makes it take effect
        // only once.
        if (extraIsMergeParam) {
            return;
        }

        // When all five fields are empty, extra is left unchanged, but the flag is still set
        // below.
        if (TextUtils.isEmpty(defaultSkuId) && TextUtils.isEmpty(eventCode) && TextUtils.isEmpty(eventType)
                && TextUtils.isEmpty(pageId) && TextUtils.isEmpty(liveBaseId)) {
        } else {
            JSONObject extraJson;
            if (extra.contains("{")) {
                extraJson = JSON.parseObject(extra);
            } else {
                // A bare extra becomes the defaultSkuId entry so it is kept, and any non-empty
                // field below then overwrites keys with the same name.
                extraJson = new JSONObject();
                if (!TextUtils.isEmpty(extra)) {
                    extraJson.put("defaultSkuId", extra);
                }
            }
            if (!TextUtils.isEmpty(defaultSkuId)) {
                extraJson.put("defaultSkuId", defaultSkuId);
            }
            if (!TextUtils.isEmpty(eventCode)) {
                extraJson.put("eventCode", eventCode);
            }
            if (!TextUtils.isEmpty(eventType)) {
                // eventType goes in as a string, and getEventType later converts it with
                // getIntValue.
                extraJson.put("eventType", eventType);
            }

            if (!TextUtils.isEmpty(pageId)) {
                extraJson.put("pageId", pageId);
            }
            if (!TextUtils.isEmpty(liveBaseId)) {
                extraJson.put("liveBaseId", liveBaseId);
            }

            extra = extraJson.toString();
        }

        extraIsMergeParam = true;
    }
}
