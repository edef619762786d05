/*
 * Describes one category tab: its position and code, header and menu settings in CommonBean, and
 * sections of product items in ContentBean. Each level keeps a full list and a separate show list
 * of the same type. ItemsBean derives the displayed and original prices from its raw price fields.
 */
package com.rm.store.category.model.entity;

import java.util.List;

/**
 * 分类
 *
 */

public class CategoryEntity {

    /**
     * Plain int, so it reads 0 until set.
     */
    public int postion;
    public String tabCode = "";
    public CommonBean common ;
    public List<ContentBean> content ;
    public List<ContentBean> showContent;

    public static class CommonBean {
        /**
         * name : discovery
         * inputValue :
         * inputVisible : false
         * showStatus :
         * menuImage :
         * redirectType :
         * resource :
         * defaultSkuId :
         * menuTitle : Category
         * isShowMenuTitle : true
         * menuDes :
         * menuIcon :
         * menuResource :
         * menuLink
         * menuProductId
         * menuProductName
         * menuProductCategoryCode
         * menuSkuId
         * menuSkuName
         * menuRedirectType
         * menuStaticExtra
         */
        public String name = "";
        public String inputValue = "";
        public boolean inputVisible;
        public String showStatus = "";
        public String menuImage = "";
        public String redirectType = "";
        public String resource = "";
        public String defaultSkuId = "";
        public String menuTitle = "";
        public boolean isShowMenuTitle = true;
        public boolean isShowCompare;
        public String menuDes = "";
        public String menuIcon = "";
        public String menuResource = "";
        public String menuLink = "";
        public String menuProductId = "";
        public String menuProductName = "";
        public String menuProductCategoryCode = "";
        public String menuSkuId = "";
        public String menuSkuName = "";
        public int menuRedirectType;
        public String menuStaticExtra = "";

        /**
         * Redirect type 3 returns the menu SKU id; every other type returns the static extra
         * string.
         */
        public String getMenuExtra() {
            if (menuRedirectType == 3)
                return menuSkuId;
            else
                return menuStaticExtra;
        }
    }


    public static class ContentBean {

        /**
         * subTitle : 手机
         */

        public String subTitle = "";
        public List<ItemsBean> items;
        public List<ItemsBean> showItems;

        public static class ItemsBean {
            /**
             * mainImage :
             * productName : 曲面屏版
             * nowPrice : 3999.0
             * shortDesc : 6.4英寸不完美比例全面屏 器X更惊艳，真实不凡
             */

            public String mainImage = "";
            public String skuId = "";
            public String showStatus = "";
            public String productName = "";
            public float nowPrice;
            public String shortDesc = "";
            public int tagType = 0;
            public String tagImageUrl = "";
            public float originPrice;
            public float mrpPrice;
            /**
             * Boxed so that null can mean "no coupon price", which the price helpers below test
             * separately from zero.
             */
            public Float useCouponPrice;
            public boolean isPricePendingDisplay;
            public boolean isActPrice;
            public String newBookingShowContent = "";
            public boolean isNewReserve;
            public String resource;

            /**
             * A positive MRP wins over originPrice, e.g. mrp 0 and origin 4299 gives 4299.
             */
            public float getOriginPrice(){
                return mrpPrice > 0 ? mrpPrice : originPrice;
            }

            /**
             * 获取最后价格
             */
            public float getPrice() {
                // The coupon price is used only when present and above zero; null or 0 falls back
                // to nowPrice.
                return useCouponPrice != null && useCouponPrice > 0 ? useCouponPrice : nowPrice;
            }

            /**
             * 有实际价格
             */
            public boolean hasActPrice() {
                // True whenever a coupon price object exists, even when it is 0 and getPrice
                // ignores it.
                return isActPrice || useCouponPrice != null;
            }

            /**
             * 判断原价
             */
            public boolean hasOriginPrice() {
                // Example: mrp 0, origin 4299, no coupon, now 3999 gives 4299 > 3999, so true;
                // equal prices give false.
                return getOriginPrice() > getPrice();
            }
        }
    }
}
