/*
 * Pairs a list of content strings with its SKU and product IDs, all non-null by default.
 */
package com.rm.store.buy.model.entity;

import java.util.ArrayList;
import java.util.List;

public class OverviewEntity {
    public List<String> content = new ArrayList<>();
    public String skuId = "";
    public String productId = "";
}
