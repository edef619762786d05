/*
 * Holds one parameter's name, value and note, each defaulting to an empty string.
 */
package com.rm.store.compare.model.entity;

public class CompareModelParameterEntity {

    /**
     * 参数名
     */
    public String parameterName = "";

    /**
     * 参数值
     */
    public String parameterValue = "";

    /**
     * 参数注解
     */
    public String parameterComment = "";
}
