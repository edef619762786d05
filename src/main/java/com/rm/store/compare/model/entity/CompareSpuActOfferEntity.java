/*
 * Wraps the activity offer labels shown for one compared product.
 */
package com.rm.store.compare.model.entity;

import java.util.List;

public class CompareSpuActOfferEntity {
    public List<CompareLabelEntity> spuLabelList;
}
