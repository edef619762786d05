/*
 * Holds page-number paging data: the raw record text plus page size, page number and total. It can
 * be built empty or copied from a community list entity.
 */
package com.rm.store.app.entity;

import com.rm.community.app.entity.CommunityListDataEntity;

/**
 * data的列表实体通用基类
 */
public class StoreListDataEntity {
    // 记录
    public String records = "";
    // 分页查询条数
    public int pageSize;
    // 分页查询页数
    public int pageNum;
    // 总条数
    public int recordTotal;

    // 是否能拉取更多数据
    public boolean hasNextPage() {
        // For example, pageNum 2, pageSize 10 and recordTotal 25 give 20 < 25, so true; at pageNum
        // 3 it gives 30, which is false.
        return pageNum * pageSize < recordTotal;
    }

    public StoreListDataEntity setPageNum(int pageIndex) {
        this.pageNum = pageIndex;
        return this;
    }

    public StoreListDataEntity(CommunityListDataEntity dataEntity) {
        // A null source leaves every count at zero, so hasNextPage returns false.
        if (dataEntity == null) {
            return;
        }
        recordTotal = dataEntity.totalElements;
        pageNum = dataEntity.currentPage;
        pageSize = dataEntity.size;
    }

    public StoreListDataEntity() {
    }
}
