/*
 * Plain holder tying a numeric id and a path to a medal.
 */
package com.android.realme2.home.model.entity;

import com.android.realme2.common.entity.MedalEntity;

public class EggEntity {

    public int id;
    public String path;
    public MedalEntity medal;
}
