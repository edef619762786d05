/*
 * Request body for placing an order, covering the address, delivery window, invoice details,
 * payment choice, points, coupons, tracking codes and items the buyer chose to skip. Fields with
 * object types such as Long, Byte, List and Map start as null and stay so until set. The String
 * fields with "" defaults start empty instead.
 */
package com.rm.store.buy.model.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaceOrderAddPostEntity {

    public String inviteId;

    public int wmsId;

    public Long sendStartTime;
    public Long sendEndTime;

    public int invoiceCategory;//1个人 2公司

    //公司发票抬头
    public String invoiceTitle = "";
    //税号
    public String invoiceTaxNo = "";

    public String addressId = "";

    public String appVersion = "";

    public boolean isNeedCheckInvoiceTitle;

    //详情页的支付方式
    public String payMode;

    //详情页的支付渠道
    public String payChannel;

    //积分抵扣数量
    public Long integral;


    public int hbPeriod ;


    public List<OrderCouponPrizeListEntity> couponPrizeDtoList;

    public String purchaseType = "";

    public String duid;
    public String quoteUid;

    public List<String> ignorePackageNos;

    public List<String> ignoreGiftNos;

    /**
     * Boxed Byte, so it can be null when no mode is chosen; PlaceOrderDetailEntity maps 1 to the
     * instant exchange and 2 to the deferred one.
     */
    public Byte chooseSupportType;

    public String utmCode = "";

    public String utmSource = "";

    public String utmPid = "";

    public Map<String,String> ignoreAdditionNoMap;

    public ArrayList<String> prepaidConfigIdList;

    //印度gst下单相关参数,非印度设置为null
    public PlaceOrderInGstEntity userGstInvoiceReqDto;

    public boolean isReservation;

}
