/*
 * An IMAGE-type list entry that holds a single image address string.
 */
package com.rm.store.buy.model.entity;

public class BenefitTypeImageEntity extends BenefitTypeEntity {

    public String image = "";

}
