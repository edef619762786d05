/*
 * Represents a province or city node with its children in sub. equals and hashCode compare only id
 * and name, so two nodes with different children are equal and hash the same in sets or maps.
 */
package com.rm.store.user.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市实体
 */
public class ProvinceCityEntity {
    public int id;
    public String name = "";
    /**
     * Child nodes; starts as an empty list, not null.
     */
    public List<ProvinceCityEntity> sub = new ArrayList<>();

    public ProvinceCityEntity() {

    }

    public ProvinceCityEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(@androidx.annotation.Nullable Object obj) {

        if (this == obj) return true;
        if (!(obj instanceof ProvinceCityEntity)) {
            return false;
        }
        ProvinceCityEntity provinceCityEntity = (ProvinceCityEntity) obj;
        // name is compared null-safely; sub is not compared.
        return this.id == provinceCityEntity.id && (this.name != null ? this.name.equals(provinceCityEntity.name) : provinceCityEntity.name == null);
    }

    @Override
    public int hashCode() {
        // Consistent with equals; id 3 with name "A" gives 3 × 31 + 65 = 158.
        int hashCode = id * 31;
        hashCode += (name != null) ? name.hashCode() : 0;
        return hashCode;
    }
}
