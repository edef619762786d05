package com.rm.store.compare.model.entity;

import java.util.List;

/**
 * Base row type for the compare list; adapterType picks the row layout, each field paired left and
 * right.
 */
public class CompareListEntity {
    /**
     * 1 integral_header
     *  2 vital param
     */
    public int adapterType;

    /**
     * Each left/right pair belongs to the two products being compared and may be null.
     */
    public CompareReputationEntity reputationLeft;
    public CompareReputationEntity reputationRight;
    public CompareHeatInfoEntity heatInfoLeft;
    public CompareHeatInfoEntity heatInfoRight;
    public CompareSpuActOfferEntity spuActOfferLeft;
    public CompareSpuActOfferEntity spuActOfferRight;

    /**
     * 详细参数
     * ：1 productName 2 polymerization rating 3 productPrice 4 buyItNow 5 heat index indication 6 light electricity query indication 7 sale time
     */
    public List<CompareModelParameterEntity> vitalParamListLeft;
    public List<CompareModelParameterEntity> vitalParamListRight;
}
