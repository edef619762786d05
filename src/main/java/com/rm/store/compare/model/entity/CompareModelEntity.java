/*
 * Comparison module row built on the list row type; its constructor always sets adapterType to 2,
 * and it carries a module name, icon, line flag and parameter lists.
 */
package com.rm.store.compare.model.entity;

import java.util.List;

public class CompareModelEntity extends CompareListEntity {
    /**
     * 模块信息
     * 显露
     */
    public String moduleName = "";
    public String modelIcon = "";
    public boolean isShowLine;
    public CompareModelEntity(){
        adapterType = 2;
    }
    public List<CompareModelParameterEntity> detailParamList;
    /**
     * 详细参数
     */
    public List<CompareModelParameterEntity> paramsLeftList;
    public List<CompareModelParameterEntity> paramsRightList;
}
