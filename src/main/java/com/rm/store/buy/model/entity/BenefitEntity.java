/*
 * Holds a gift-package activity: its titles, prices, status, stock, rules and the list of products
 * in the package, with getters that fill in derived views. The two image getters build their lists
 * lazily. When the stored list is null or empty, they parse a fallback string (the
 * semicolon-separated overviewUri, or the JSON array in storeAppOverview), store the result in the
 * field, and return that same list on later calls. The price helpers prefer mrpPrice over
 * originalPrice when it is positive, and the purchase checks combine stockStatus with actStatus ==
 * 1.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.widget.cycleview.CycleEntity;

import java.util.ArrayList;
import java.util.List;

public class BenefitEntity {

    public String mainSpuName = "";//主产品名称

    public String siteCode = "";//地区code

    public String actCode = "";//活动code

    public String mainSkuId = "";//大礼包主sku id

    public int actStatus;//活动状态：1-进行中

    public boolean stockStatus; //false - 无货  true - 有货

    public String actTitle = "";//礼包标题

    public float originalPrice;//原价

    public float nowPrice;//现价

    public String actDesc = "";//活动描述

    public String overviewUri = "";//web组件数据，分号分隔的图片地址

    public String storeAppOverview = ""; //app组件数据

    public String rulesTitle = ""; //活动规则标题

    public String actRuleContent = ""; //活动规则的文本

    public ArrayList<CycleEntity> albumWindowPhoto;//相册商品窗口组件

    public ArrayList<BenefitTypeImageEntity> imageList;

    public List<BenefitProductEntity> benefitPackageItemDtoList; //礼包商品列表

    //特殊的mrpPrice
    public float mrpPrice;


    public ArrayList<CycleEntity> getAlbumWindowPhoto() {
        // An empty overviewUri returns a fresh empty list that is not cached. Otherwise each ";"
        // segment becomes one CycleEntity of type 2; for example, "a.jpg;b.jpg" gives two items.
        if (albumWindowPhoto == null || albumWindowPhoto.size() == 0) {
            if (TextUtils.isEmpty(overviewUri)) {
                return new ArrayList<>();
            }
            String[] photos = overviewUri.split(";");
            albumWindowPhoto = new ArrayList<>();
            for (String photo : photos) {
                CycleEntity cycleEntity = new CycleEntity();
                cycleEntity.image = photo;
                cycleEntity.type = 2;
                albumWindowPhoto.add(cycleEntity);
            }
        }
        return albumWindowPhoto;
    }

    /**
     * Never returns null, but the empty list returned for a null field is not stored, so adding to
     * it does not change the entity.
     */
    public List<BenefitProductEntity> getBenefitPackageItemDtoList() {
        if (benefitPackageItemDtoList == null) {
            return new ArrayList<>();
        }
        return benefitPackageItemDtoList;
    }

    /**
     * 是否有原价
     */
    public boolean hasOriginPrice() {
        // Example: mrpPrice 0, originalPrice 999 and nowPrice 799 give 999 > 799, so true; equal
        // prices give false.
        return getOriginalPrice() > nowPrice;
    }

    /**
     * 获取原价
     */
    public float getOriginalPrice() {
        return mrpPrice > 0 ? mrpPrice : originalPrice;
    }

    /**
     * Buyable only when in stock and actStatus is 1. isNoOnSale looks at the status alone, so an
     * active but out-of-stock package is neither buyable nor off sale.
     */
    public boolean isCanBuy() {
        return stockStatus && actStatus == 1;
    }

    public boolean isNoOnSale() {
        return actStatus != 1;
    }

    public ArrayList<BenefitTypeImageEntity> getImageList() {
        // 列表为空时由storeAppOverview解析生成
        if (imageList == null || imageList.size() == 0) {
            if (TextUtils.isEmpty(storeAppOverview)) {
                return new ArrayList<>();
            }
            imageList = new ArrayList<>();
            // Each element of the JSON string array becomes one entry of view type IMAGE.
            List<String> strList = JsonUtil2.fromJsonArray(this.storeAppOverview, String.class);
            for (String content : strList) {
                BenefitTypeImageEntity entity = new BenefitTypeImageEntity();
                entity.image = content;
                entity.viewType = BenefitTypeImageEntity.IMAGE;
                imageList.add(entity);
            }
        }
        return imageList;
    }

    public boolean isShowRule() {
        return !TextUtils.isEmpty(actRuleContent);
    }

}
