/*
 * One page of list records; another page exists while pageNum times pageSize is still below
 * recordTotal.
 */
package com.lanmenix.store.app.entity;

public class ListDataEntity {

    public String records = "";

    public int pageNum;

    public int pageSize;

    public int recordTotal;

    public boolean hasNextPage() {
        return pageNum * pageSize < recordTotal;
    }
}
