/*
 * Plain data holder that groups product infos, detailed and vital parameter modules, heat,
 * reputation and activity offers for one comparison.
 */
package com.rm.store.compare.model.entity;

import java.util.List;

public class CompareEntity {
    public List<CompareSpuInfoEntity> spuInfoList;
    //比较参数
    public List<CompareModelEntity> detailParamModuleList;
    // 优化比较参数
    public List<CompareModelParameterEntity> vitalParamList;
    public CompareHeatInfoEntity heatInfo;
    public CompareReputationEntity reputation;
    public CompareSpuActOfferEntity spuActOffer;
}
