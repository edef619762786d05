/*
 * Gives list entries a viewType, LIST (1) or IMAGE (2), to tell entries apart.
 */
package com.rm.store.buy.model.entity;

public class BenefitTypeEntity {

    public static final byte IMAGE = 2;

    public static final byte LIST = 1;


    public byte viewType;

}
