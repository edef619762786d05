package com.rm.store.toybrick.model.entity;

import com.lanmenix.rule.common.entity.TupleTwo;

import java.util.HashMap;
import java.util.List;

/**
 * CMS页面数据响应
 */
public class ToyBrickResponseEntity {
    /**
     * 顶部信息栏(可选)
     */
    public ToyBrickEntity topBarEntity;

    /**
     * 浏览(可选)
     * 浏览模块组件有且仅有一个
     */
    public ToyBrickEntity browseEntity;

    /**
     * 页面配置中心
     */
    public ToyBrickPageConfigEntity pageConfig;

    /**
     * 组件列表
     */
    public List<ToyBrickEntity> entities;

    /**
     * 底部悬浮窗
     */
    public ToyBrickImageEntity bottomFlotImageEntity;

    /**
     * 楼层相关(可选)
     * 使用间隔模块进行计算
     */
    public TupleTwo<ToyBrickFloorEntity, HashMap<String, Integer>> floorData;

    /**
     * 倒计时结束时间
     */
    public long countdownEndTime;

    /**
     * 模块列表
     * 存在客户端处理数据使用
     */
    public List<ToyBrickModuleListEntity> moduleList;
}
