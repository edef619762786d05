package com.rm.store.service.model.entity;

import java.util.List;

/**
 * 服务子项实体类 诸如：模块名称/文档类型/排列方式
 */
public class ServiceItemEntity {


    /**
     * 独立块类型标志 图文轮播
     */
    public static final String KEY_IMAGE_CYCLE = "banner";

    /**
     * 二图模块
     */
    public static final String KEY_IMAGE_2 = "twoImage";

    /**
     * 四图模块
     */
    public static final String KEY_IMAGE_4 = "fourImage";

    /**
     * 独立块类型标志 细线下划线
     */
    public static final String KEY_LINE_LOCAL = "line_local";

    /**
     * 独立块类型标志 我的设备
     */
    public static final String KEY_DEVICE = "myDevice";

    /**
     * 独立块类型标志 服务动态
     */
    public static final String KEY_SERVICE_DYNAMIC = "serviceDynamics";

    /**
     * 独立块类型标志 爆款换新
     */
    public static final String KEY_EXCHANGE = "exchange";

    /**
     * 独立块类型标志 服务站点
     */
    public static final String KEY_SERVICE_NETWORK = "serviceNetwork";

    /**
     * 独立块类型标志 入口模块
     */
    public static final String KEY_SERVICE_CHAR_ENTRANCE = "serviceEntry";

    /**
     * 独立块类型 搜索框
     */
    public static final String KEY_SEARCH = "searchBar";

    /**
     * 当前模块代码
     */
    public String moduleCode = "";

    /**
     * 水滴数据
     */
    public String common = "";

    /**
     * 内容数据
     */
    public String content = "";

    /**
     * 公共数据实体类
     */
    public ServiceItemCommonEntity commonEntity;
    /**
     * 内容数据 (无登录信息 无标题)
     */
    public List<ServiceItemContentEntity> contentList;

    /**
     * 动态数据
     */
    public List<ServiceItemDynamicEntity> dynamicEntities;

    /**
     * 换新数据
     */
    public ServiceItemExchangeEntity exchangeEntity;

    /**
     * 设备数据
     */
    public List<ServiceItemDeviceEntity> deviceEntities;

    /**
     * 网点数据
     */


    public List<ServiceItemNetworkEntity> networkEntities;
    /**
     * 网点数据是否从配置页面获取,true是,false否
     */
    public boolean networkDataIsFromPageConfig;
}
