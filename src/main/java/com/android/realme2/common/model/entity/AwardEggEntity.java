/*
 * Request body carrying a single egg id for the award and visit posts.
 */
package com.android.realme2.common.model.entity;

public class AwardEggEntity {
    public int id;
    public AwardEggEntity(int id) {
        this.id = id;
    }
}
