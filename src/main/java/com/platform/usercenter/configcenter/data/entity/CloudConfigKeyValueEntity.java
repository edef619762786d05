/*
 * Holds one config entry as two strings, with FieldIndex placing key first and value second.
 */
package com.platform.usercenter.configcenter.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import cloudconfig.adapter.FieldIndex;

@Keep
public class CloudConfigKeyValueEntity {
    @FieldIndex(index = 1)
    public String key;
    @FieldIndex(index = 2)
    public String value;
}
