/*
 * Plain holder of a single name string, which starts empty rather than null.
 */
package com.android.realme2.app.entity;

public class CommonSingleChoiceEntity {
    public String name = "";

    public CommonSingleChoiceEntity() {
    }
}
