/*
 * The sort choices for the coin store list, each with an int code; CoinStoreTabPresent turns the
 * constants into request parameters in its own switch.
 */
package com.rm.store.coins.model.entity;

public enum SortType {

    DEFAULT(0),
    PriceASC(1), // 升序
    PriceDESC(2), // 降序
    CoinASC(3), // 升序
    CoinDESC(4); // 降序

    private int type;

    SortType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
