/*
 * Holds left and right product info lists for a side-by-side comparison.
 */
package com.rm.store.compare.model.entity;

import java.util.List;

public class CompareSpuEntity {
    public List<CompareSpuInfoEntity> spuInfoListLeft;
    public List<CompareSpuInfoEntity> spuInfoListRight;
}
