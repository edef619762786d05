/*
 * Holds one SKU's product-detail data and derives from it what the detail page shows: the photo
 * carousel, the active price mode, the struck-through price, whether the item can be bought, and
 * which promotions apply. The photo getters build their lists lazily and feed each other: the
 * album list is an optional video followed by the scene-and-window list, which is SPU scene
 * photos, then scene photos, then window photos. The price getters pick one source by a fixed
 * order of checks: purchaseType 12, points exchange, coupon price, active limited offer,
 * full-presale hint window, then running deposit presale. Time checks use ServerTimeSync for
 * presale windows, but the serverNowTime field for sale-start and countdown decisions.
 * saveRecentIds is separate from the rest and keeps a short list of recently viewed ids in
 * preferences.
 */
package com.rm.store.buy.model.entity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.other.StoreSdkFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SkuEntity {

    public long saleStart;
    public long saleEnd;
    public String skuId = "";
    public List<SkuComboEntity> productComboConfigList;
    public String marketingName = ""; // 营销名称
    public String productId = "";
    public String productName = "";
    public String skuName = "";
    public boolean isShowExchange = true; //显示换买购买入口按钮
    // 库存状态  1: 有货   0: 无货
    // 商品状态为1且此库存状态为1的可购买
    public int stockStatus;
    public String shortDesc = "";//短描述
    public String description = ""; // 可变显示描述
    public String model = "";
    public String timeZone = ""; // 定时上架时区
    public long saleStartTime; // 销售开始时间
    public String specWeights = ""; // 规格权重
    public String color = ""; // 颜色
    public String colorId = ""; // 颜色ID
    public String spec = "";
    public String priceSymbol = "";
    public float mrpPrice;
    public float originPrice;
    public float price;
    public float nowPrice;
    public boolean isCrowdfunding;
    public int maxQuantity;
    public List<SkuParameterEntity> productSpecsConfig;
    public List<SkuSellingPointEntity> productDesc;
    public List<SkuSupportEntity> productSupport;
    public String overviewUri = "";
    public String sceneUri = "";
    public String originOverviewUri = "";
    public String spuSceneUri = "";
    public int shelfStatus;
    public List<SkuAccessoriesEntity> fittingDetail;
    public String extraInfo = "";
    public String prodCategoryCode = "";//accessories:配件 mobile:手机
    public String model3DUrl = "";
    public List<SkuGiftEntity> gifts;
    public List<SkuProtectionGroupEntity> protectionGroups; // 保障组信息
    public ArrayList<ProductLabelEntity> labelInfoList;
    public String tag;
    public int tagType;
    public String labelName;
    public List<SkuDiscountEntity> productPackages;
    public String actRulesText = "";
    public String actRulesUrl = "";
    public String adSpecs;
    public ProductDetailMRPInfoEntity extraInfoEntity;
    public ProductDetailAdEntity adSpecsConfig;
    public ProductDetailLiveEntranceEntity liveConfigDetail;
    public ProductDetailRedEnvelopeEntity redEnvelopeConfigDetail;
    public String newBookingShowContent = "";
    public String newBookingSkuBackgroundUrl = "";
    public String countdownWithin = "";

    public long reserveStart;//预售开始时间
    public long reserveEnd;//预售结束时间
    public boolean isReserve;// 是否预售
    public boolean isNewReserve;// 是否新品预售
    public long firstSaleTime; // 预售正式售卖时间
    public int reserveCount; //预售预约人数
    public boolean isShowReserve;// 是否显示预售文案
    public float priceReduction;//降价百分比
    public String videoSpecs;
    public String productSpecs;
    public ArrayList<CycleEntity> albumWindowPhoto;//视频 + 场景图 + 窗口图
    public ArrayList<CycleEntity> spuScenePhoto;//spu场景图
    public ArrayList<CycleEntity> sceneAndWindowPhoto;//场景图 + 窗口图
    public ArrayList<CycleEntity> windowPhoto;//窗口图
    public ProductBestCouponRspDtoEntity bestCouponRspDto;

    /**
     * Boxed so that null can mean no coupon price was returned; isHaveCouponPrice checks for null
     * before anything reads the value.
     */
    public Float useCouponPrice;//经过券后展示的价格 null时无返回价格
    public ProductCouponEntity bestActPrizeDetail;//券详情
    public int showCartButton;//0为不展示 1为展示
    public boolean isShowReviews;
    public boolean isShowCompare;
    public boolean isShowActRules;
    public int limitReviewsNum;
    public float limitReviewsScore;
    public boolean showMemberSaleMsg;
    public long memberSaleStartTime;
    public long memberSaleEndTime;

    public SkuCoinsExchangeEntity integralConfigItemConfig;// 积分换购活动部分配置

    public boolean isFullPresale = false;
    public String saleBannerContent = "";
    public SkuFullBookEntity fullBookConfig;
    // 全款预售提示规则
    public PresaleHintConfigEntity fullBookHintConfig;
    // 尾款预售提示规则
    public PresaleHintConfigEntity preSaleHintConfig;
    // 限时优惠 活动状态 1有效
    public SkuLimitOfferEntity actLimitOfferConfig;
    /**
     * Created eagerly, but a parser can still replace it with null, so isSupportExchange and
     * isSupportExchangeBottom both check it.
     */
    public SkuExchangeConfigEntity exchangeConfig = new SkuExchangeConfigEntity();
    public int noStockDisplayType;// 是否显示无库存商品 0隐藏 1展示
    public SkuSubsidyReskinEntity subsidyDetailDto; //国补信息
    public int saleStatus;// 商品状态  1: 上架   0: 下架
    public SkuIntegralExpansionEntity productIntegralExpansionDto;//积分兑换
    public boolean isPricePendingDisplay;// 等待销售价或开售价显示
    public SkuDepositPresaleEntity depositPresaleSkuConfig; // 新预售 - 商品维度
    /**
     * Read by isCanBuy and isShowCountDownTime in place of the live server clock, so those answers
     * are fixed as of when this field was set.
     */
    public long serverNowTime; // 服务器当前时间
    public InviteConfigEntity inviteItemConfig;//邀请有礼活动配置信息
    public ProductDetailBenefitPackageEntity benefitPackageConfig; //权益包活动配置信息

    /**
     * The list is cached in the field and rebuilt only while it is null or empty, so later changes
     * to the URI fields or video config are not picked up once it holds items. Index 0 is the
     * video cover when there is one, which isSpuSceneVideoModel relies on.
     */
    public ArrayList<CycleEntity> getAlbumWindowPhoto() {
        if (albumWindowPhoto == null || albumWindowPhoto.size() == 0) {
            albumWindowPhoto = new ArrayList<>();
            // The video entry is added only when the SDK runs as the store and a non-empty video
            // URL is set; otherwise the album starts with the scene photos.
            if (StoreSdkFacade.getInstance().isStore()) {
                if (videoSpecsConfig != null && !TextUtils.isEmpty(videoSpecsConfig.videoUrl)) {
                    CycleEntity cycle = new CycleEntity();
                    cycle.image = videoSpecsConfig.videoCover;
                    cycle.videoURL = videoSpecsConfig.videoUrl;
                    // 1: 视频
                    cycle.type = 1;
                    albumWindowPhoto.add(0, cycle);
                }
            }

            List<CycleEntity> sceneAndWindowPhoto = getSceneAndWindowPhoto();
            if (sceneAndWindowPhoto != null && sceneAndWindowPhoto.size() > 0) {
                albumWindowPhoto.addAll(sceneAndWindowPhoto);
            }
        }
        return albumWindowPhoto;
    }

    /**
     * Splits the semicolon-separated spuSceneUri into type-3 entries, e.g. "a.jpg;b.jpg" gives two
     * entries. Like the other photo getters it caches its result in the field.
     */
    public ArrayList<CycleEntity> getSpuScenePhoto() {
        if (spuScenePhoto == null || spuScenePhoto.size() == 0) {
            spuScenePhoto = new ArrayList<>();
            if (!TextUtils.isEmpty(spuSceneUri)) {
                String[] imgsArr = spuSceneUri.split(";");
                for (String img : imgsArr) {
                    CycleEntity cycle = new CycleEntity();
                    cycle.image = img;
                    // 3: spu场景图
                    cycle.type = 3;
                    spuScenePhoto.add(cycle);
                }
            }
        }
        return spuScenePhoto;
    }

    /**
     * Order matters for the carousel: SPU scene photos come first, then type-2 scene photos from
     * sceneUri, then window photos. The result is cached until it is empty again.
     */
    public ArrayList<CycleEntity> getSceneAndWindowPhoto() {
        if (sceneAndWindowPhoto == null || sceneAndWindowPhoto.size() == 0) {
            sceneAndWindowPhoto = new ArrayList<>();

            List<CycleEntity> spuScenePhoto = getSpuScenePhoto();
            if (spuScenePhoto != null && spuScenePhoto.size() > 0) {
                sceneAndWindowPhoto.addAll(getSpuScenePhoto());
            }

            if (!TextUtils.isEmpty(sceneUri)) {
                String[] imgsArr = sceneUri.split(";");
                for (String s : imgsArr) {
                    CycleEntity cycle = new CycleEntity();
                    cycle.image = s;
                    // 2: 场景图
                    cycle.type = 2;
                    sceneAndWindowPhoto.add(cycle);
                }
            }

            List<CycleEntity> windowPhoto = getWindowPhoto();
            if (windowPhoto != null && windowPhoto.size() > 0) {
                sceneAndWindowPhoto.addAll(windowPhoto);
            }
        }
        return sceneAndWindowPhoto;
    }

    /**
     * Unlike the other photo getters, this one returns the field unchanged, which may be null,
     * when originOverviewUri is empty. Callers such as getSceneAndWindowPhoto therefore check for
     * null. Window entries get no type set here.
     */
    public ArrayList<CycleEntity> getWindowPhoto() {
        if (windowPhoto == null || windowPhoto.size() == 0) {
            if (TextUtils.isEmpty(originOverviewUri)) {
                return windowPhoto;
            }
            String[] imgsArr = originOverviewUri.split(";");
            windowPhoto = new ArrayList<>();
            for (String img : imgsArr) {
                CycleEntity cycle = new CycleEntity();
                cycle.image = img;
                windowPhoto.add(cycle);
            }

        }
        return windowPhoto;
    }

    public ProductDetailVideoEntity videoSpecsConfig;

    /**
     * A value of 0 or less means no reduction badge; getPriceReductionSpan renders the positive
     * value.
     */
    public boolean hasPriceReduction() {
        return priceReduction > 0;
    }

    /**
     * 是否支持以旧换新  渠道可能存在限制
     *
     * @return true 支持  false  不支持
     */
    public boolean isSupportExchange() {
        // In China, exchange depends on the detail mode: normal, benefit package, limited offer,
        // running deposit presale or full presale. Outside China, only India qualifies.
        boolean result = false;
        if (RegionHelper.get().isChina()) {
            result = isNormalDetail() || isBenefitPackage() || isLimitOffer() || isDepositPresale() || isFullPresale;
        } else {
            result = RegionHelper.get().isIndia();
        }
        boolean isHaveAct = exchangeConfig != null && !TextUtils.isEmpty(exchangeConfig.actCode);
        // Phones qualify with either an exchange activity code or the isShowExchange flag.
        // Accessories need the activity code. Any other category never qualifies.
        boolean mMobileExchange = result && isMobile() && (isHaveAct || isShowExchange);
        boolean mAccessoriesExchange = result && isAccessories() && isHaveAct;
        result = mMobileExchange || mAccessoriesExchange;
        return result;
    }

    /**
     * 是否支持以旧换新  渠道可能存在限制
     * 且展示在底部
     *
     * @return true 支持  false  不支持
     */
    public boolean isSupportExchangeBottom() {
        // isSupportExchange can return true while exchangeConfig is null, so exchangeConfig is
        // checked before it is dereferenced.
        return isSupportExchange() && exchangeConfig != null && exchangeConfig.productDetailsShow;
    }

    /**
     * Exact, case-sensitive match on prodCategoryCode; an empty code is treated as not a phone.
     */
    public boolean isMobile() {
        if (TextUtils.isEmpty(prodCategoryCode)) {
            return false;
        }
        return "mobile".equals(prodCategoryCode);
    }

    public boolean isAccessories() {
        if (TextUtils.isEmpty(prodCategoryCode)) {
            return false;
        }
        return "accessories".equals(prodCategoryCode);
    }

    /**
     * Requires the first coupon in the list to carry a configCode, so a list whose first item
     * lacks one counts as no coupon list.
     */
    public boolean isHaveBestCouponList() {
        return bestCouponRspDto != null && bestCouponRspDto.couponItemRspDtoList != null && !bestCouponRspDto.couponItemRspDtoList.isEmpty() && !TextUtils.isEmpty(bestCouponRspDto.couponItemRspDtoList.get(0).configCode);
    }

    /**
     * 是否带有优惠券型最优商品到手价
     */
    public boolean isHaveCouponPrice() {
        // A coupon price of 0 still counts because the check is >= 0. The coupon must be
        // identified either by bestActPrizeDetail's configCode or by the best-coupon list.
        return useCouponPrice != null && useCouponPrice >= 0 && bestActPrizeDetail != null && (!TextUtils.isEmpty(bestActPrizeDetail.configCode) || isHaveBestCouponList());
    }

    /**
     * 显示优惠券价格
     */
    public boolean isShowCouponPriceView(int purchaseType, String realmeCode) {
        // Any non-empty realmeCode suppresses the coupon price view. Otherwise it is shown only
        // for purchaseType 1 or an active limited offer (actStatus 1), and only if a coupon price
        // exists.
        boolean result = false;
        if (!TextUtils.isEmpty(realmeCode)) {
            return result;
        }
        boolean isLimitOffer = false;
        if (actLimitOfferConfig != null && actLimitOfferConfig.actStatus == 1) {
            isLimitOffer = true;
        }
        if (purchaseType == 1 || isLimitOffer) {
            result = isHaveCouponPrice();
        }
        return result;
    }

    /**
     * Unlike isLimitOffer, this counts any non-null limited-offer, full-book or deposit config,
     * whatever its status or time window.
     */
    public boolean isShowSpecialPrice() {
        return isHaveCouponPrice() || actLimitOfferConfig != null || isShowFullPresaleHintTime()
                || fullBookConfig != null || depositPresaleSkuConfig != null;
    }

    /**
     * True only while the hint is enabled, has a positive start time, has started by server time,
     * and its end time is still in the future. Example: start 1000, end 2000, server time 1500
     * gives true; server time 2000 gives false.
     */
    public boolean isShowDepositPresaleHintTime() {
        if (preSaleHintConfig == null) {
            return false;
        }
        if (!preSaleHintConfig.isPreSaleHint) {
            return false;
        }
        if (preSaleHintConfig.preSaleHintTime <= 0) {
            return false;
        }
        if (preSaleHintConfig.preSaleHintTime > ServerTimeSync.getInstance().getServerTime()) {
            return false;
        }
        if (preSaleHintConfig.preSaleHintEndTime > ServerTimeSync.getInstance().getServerTime()) {
            return true;
        }
        return false;
    }

    /**
     * Same window rule as isShowDepositPresaleHintTime, applied to fullBookHintConfig, which is
     * the config that getPrice and getOriginPrice then read.
     */
    public boolean isShowFullPresaleHintTime() {
        if (fullBookHintConfig == null) {
            return false;
        }
        if (!fullBookHintConfig.isPreSaleHint) {
            return false;
        }
        if (fullBookHintConfig.preSaleHintTime <= 0) {
            return false;
        }
        if (fullBookHintConfig.preSaleHintTime > ServerTimeSync.getInstance().getServerTime()) {
            return false;
        }
        if (fullBookHintConfig.preSaleHintEndTime > ServerTimeSync.getInstance().getServerTime()) {
            return true;
        }
        return false;
    }

    public boolean isBenefitPackage() {
        return benefitPackageConfig != null && !TextUtils.isEmpty(benefitPackageConfig.actCode);
    }

    /**
     * The first matching branch wins. For example, an active limited offer is ignored when a
     * coupon price exists, and purchaseType 12 always uses nowPrice regardless of promotions.
     */
    public float getPrice(int purchaseType) {
        float price = 0;
        if (purchaseType == 12) {
            price = this.nowPrice;
        } else if (isIntegralExchange()) {
            price = integralConfigItemConfig.activityPrice;
        } else if (isHaveCouponPrice()) {
            if (useCouponPrice == null) {
                price = 0;
            } else {
                price = useCouponPrice;
            }
        } else if (actLimitOfferConfig != null && actLimitOfferConfig.actStatus == 1) {
            price = actLimitOfferConfig.actPrice;
        } else if (isShowFullPresaleHintTime()) {
            price = fullBookHintConfig.presalePrice;
        } else if (isDepositPresale()) {
            price = depositPresaleSkuConfig.depositAmount;
        } else {
            price = this.price;
        }
        return price;
    }

    /**
     * Returns 0 when no branch applies. MRP takes priority whenever it exceeds the sale price,
     * e.g. mrpPrice 999 with price 899 gives 999 in both top-level paths.
     */
    public float getOriginPrice(int purchaseType, String realmeCode, boolean isDialog) {
        float originPrice = 0;
        if (purchaseType == 12) {
            originPrice = this.originPrice;
            if (mrpPrice > 0 && mrpPrice > this.price) {
                originPrice = mrpPrice;
            }
        } else {
            if (mrpPrice > 0 && mrpPrice > this.price) {
                originPrice = mrpPrice;
            }
            // 使用优惠券价格时
            else if (isShowCouponPriceView(purchaseType, realmeCode)) {
                originPrice = this.price;
            } else if (this.originPrice > this.price) {
                originPrice = this.originPrice;
            } else if (actLimitOfferConfig != null && actLimitOfferConfig.actStatus == 1) {
                // With the countdown shown or in a dialog, the struck price is rebuilt as actPrice
                // plus offerAmount, e.g. 799 + 100 = 899, using DecimalArithmetic to avoid float
                // drift.
                if (isDialog || !actLimitOfferConfig.isHideCountdown) {
                    originPrice = DecimalArithmetic.addFloat(actLimitOfferConfig.actPrice, actLimitOfferConfig.offerAmount);
                } else {
                    originPrice = this.price;
                }
            } else if (isDialog && isShowFullPresaleHintTime() && fullBookHintConfig.getOriginPrice() > fullBookHintConfig.presalePrice) {
                originPrice = fullBookHintConfig.getOriginPrice();
            } else if (!isDialog && purchaseType == 11 && integralConfigItemConfig != null) {
                originPrice = this.price;
            }
        }
        return originPrice;
    }

    /**
     * Falls back to the plain sale price when the limited offer is missing or inactive.
     */
    public float getLimitOfferOriginPrice(int purchaseType) {
        if (purchaseType == 12) {
            return nowPrice;
        } else {
            if (actLimitOfferConfig != null && actLimitOfferConfig.actStatus == 1) {
                return actLimitOfferConfig.actPrice;
            }
        }
        return price;
    }

    public boolean hasDescriptionTag() {
        return labelInfoList != null && labelInfoList.size() > 0;
    }

    /**
     * Differs from isIntegralExchange: this one needs purchaseType 11 but does not require a
     * non-empty activityId.
     */
    public boolean isCoinsExchange(int purchaseType) {
        return purchaseType == 11 && integralConfigItemConfig != null;
    }

    /**
     * The window is half-open: active from startTime inclusive until endTime exclusive, measured
     * against ServerTimeSync rather than serverNowTime.
     */
    public boolean isDepositPresale() {
        if (depositPresaleSkuConfig == null) {
            return false;
        }
        if (depositPresaleSkuConfig.startTime > ServerTimeSync.getInstance().getServerTime()) {
            // 未到预售开始时间
            return false;
        }
        if (depositPresaleSkuConfig.endTime <= ServerTimeSync.getInstance().getServerTime()) {
            // 预售结束
            return false;
        }
        return true;
    }

    /**
     * Within the coupon case, an active full-presale hint price overrides the coupon price.
     * Non-null configs are chosen without checking status or time, in the same order that
     * isShowSpecialPrice tests them.
     */
    public float getSpecialPrice() {
        if (isHaveCouponPrice()) {
            if (isShowFullPresaleHintTime()) {
                return fullBookHintConfig.presalePrice;
            }
            return useCouponPrice;
        } else if (actLimitOfferConfig != null) {
            return actLimitOfferConfig.actPrice;
        } else if (isShowFullPresaleHintTime()) {
            return fullBookHintConfig.presalePrice;
        } else if (fullBookConfig != null) {
            return fullBookConfig.presalePrice;
        } else if (depositPresaleSkuConfig != null) {
            return depositPresaleSkuConfig.presalePrice;
        }
        return price;
    }

    /**
     * During a running deposit presale the installment base is the balance still owed. A points
     * exchange gives 0. Otherwise it uses the same price as getPrice.
     */
    public float getInstallmentPrice(int purchaseType) {
        float price = 0;
        if (isDepositPresale()) {
            price = depositPresaleSkuConfig.balanceAmount;
        } else if (isIntegralExchange()) {
            price = 0;
        } else {
            price = getPrice(purchaseType);
        }
        return price;
    }

    public boolean hasTagOrLabel(boolean isShowRPass) {
        return !TextUtils.isEmpty(tag) || !TextUtils.isEmpty(labelName) || isShowRPass;
    }

    /**
     * The percentage is truncated, e.g. 12.7 becomes "12%". Only the last character, the % sign,
     * is sized to 10sp.
     */
    public SpannableString getPriceReductionSpan() {
        SpannableString spanString;
        String text = (int) priceReduction + "%";
        spanString = new SpannableString(text);
        spanString.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(10.0F)), text.length() - 1, text.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * True when the first carousel item is a video or an SPU scene photo. Calling
     * getAlbumWindowPhoto repeatedly is cheap once the list is cached.
     */
    public boolean isSpuSceneVideoModel() {
        return getAlbumWindowPhoto() != null && getAlbumWindowPhoto().size() > 0
                && (getAlbumWindowPhoto().get(0).isVideoType() || getAlbumWindowPhoto().get(0).isSpuSceneType());
    }

    /**
     * Crowdfunding, full presale and a running deposit presale need stock only. A regular sale
     * also needs sale start reached by serverNowTime and saleStatus 1.
     */
    public boolean isCanBuy() {
        if (isCrowdfunding && stockStatus == 1) {
            return true;
        }
        if (isFullPresale && stockStatus == 1) {
            return true;
        }
        if (isDepositPresale() && stockStatus == 1) {
            return true;
        }
        boolean canBuy = false;
        if (saleStartTime <= serverNowTime) { // 处于开售时间
            // 商品状态=1 and 库存状态=1
            // stockStatus 库存状态  1: 有货   0: 无货
            if (saleStatus == 1 && stockStatus == 1) {
                canBuy = true;
            }
        } else {
            canBuy = false;
        }
        return canBuy;
    }

    /**
     * A non-empty realmeCode or blindNo bypasses the sale-time and shelf checks, leaving only the
     * stock check; otherwise the regular rules apply.
     */
    public boolean isCanBuy(String realmeCode, String blindNo) {
        if (!TextUtils.isEmpty(realmeCode) && stockStatus == 1) {
            return true;
        } else if (!TextUtils.isEmpty(blindNo) && stockStatus == 1) {
            return true;
        }
        return isCanBuy();
    }

    /**
     * When the item cannot be bought and no countdown is running, a notify option is offered
     * instead.
     */
    public boolean isShowNotifyMe() {
        return !isCanBuy() && !isShowCountDownTime();
    }

    /**
     * A detail is normal only when none of the six special modes applies: limited offer, deposit
     * presale, full presale, points exchange, crowdfunding or benefit package.
     */
    public boolean isNormalDetail() {
        if (isLimitOffer()) {
            return false;
        }
        if (isDepositPresale()) {
            return false;
        }
        if (isFullPresale) {
            return false;
        }
        if (isIntegralExchange()) {
            return false;
        }
        if (isCrowdfunding) {
            return false;
        }
        if (isBenefitPackage()) {
            return false;
        }
        return true;
    }

    public boolean isNewProductReserve() {
        return !isCanBuy() && isNewReserve && !isShowCountDownTime();
    }

    /**
     * countdownWithin is a number of minutes; a non-numeric value makes Integer.valueOf throw.
     * Example: "30" with sale start 20 minutes ahead gives 1,200,000 ≤ 1,800,000 ms, so the
     * countdown shows.
     */
    public boolean isShowCountDownTime() {
        if (TextUtils.isEmpty(countdownWithin) || "0".equals(countdownWithin)) {
            return false;
        }
        if (saleStartTime == 0) {
            return false;
        }
        if (saleStartTime <= serverNowTime) {
            return false;
        } else if ((saleStartTime - serverNowTime) <= Integer.valueOf(countdownWithin) * 60 * 1000L) {
            return true;
        }
        return false;
    }

    public boolean isIntegralExchange() {
        return integralConfigItemConfig != null && !TextUtils.isEmpty(integralConfigItemConfig.activityId);
    }

    public boolean isIntegralExpand() {
        return productIntegralExpansionDto != null && !TextUtils.isEmpty(productIntegralExpansionDto.bannerTitle)
                && !TextUtils.isEmpty(productIntegralExpansionDto.bannerDesc);
    }

    public boolean isLimitOffer() {
        return actLimitOfferConfig != null && !TextUtils.isEmpty(actLimitOfferConfig.actCode) && actLimitOfferConfig.actStatus == 1;
    }

    /**
     * Returns false, so the reskin shows, only in China with a subsidy whose discountRate is not 1
     * and whose orderLimit is positive. Every other case returns true.
     */
    public boolean isHideSubsidyReskinView() {
        boolean isShowReskin = true;
        if (RegionHelper.get().isChina()) {
            if (subsidyDetailDto != null) {
                if (subsidyDetailDto.discountRate != 1 && subsidyDetailDto.orderLimit > 0) {
                    isShowReskin = false;
                }
            }
        }
        return isShowReskin;
    }

    /**
     * Keeps at most five ids with the newest first. For example, "a,b,c,d,e" plus "f" drops "e"
     * and stores "f,a,b,c,d", while "a,b,c,d,e" plus "c" stores "c,a,b,d,e".
     */
    public void saveRecentIds(String newId) {
        String ids = PreferenceHelper.getInstance().getString("h5_customer_chat_browser_product_ids", "");
        StringBuilder stringBuilder = new StringBuilder();
        List<String> idList = new ArrayList<>(Arrays.asList(ids.split(",")));
        if (!idList.contains(newId)) {
            // The last entry is dropped only when the new id is absent, because a re-viewed id is
            // moved to the front instead and the count stays the same.
            if (idList.size() >= 5) {
                idList.remove(idList.size() - 1);
            }
        } else {
            idList.remove(newId);
        }
        idList.add(0, newId);
        for (int i = 0; i < idList.size(); i++) {
            stringBuilder.append(idList.get(i));
            if (i < idList.size() - 1) {
                stringBuilder.append(",");
            }
        }
        PreferenceHelper.getInstance().putString("h5_customer_chat_browser_product_ids", stringBuilder.toString());
    }
}
