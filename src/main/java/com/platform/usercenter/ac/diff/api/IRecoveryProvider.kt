/*
 * Contract for one-key transfer: an activity starter, plus a query object returned by query() that
 * looks up packaged app info and the package names still to install.
 */
package com.platform.usercenter.ac.diff.api

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 一键转移功能接口
 */
interface IRecoveryProvider : IProvider {


    /**
     * 启动一键转移切换页面
     */
    fun startRecoveryActivity(activity: Activity, args: Bundle)


    /**
     * 转移功能特有的方法，抽象一层
     */
    interface IQueryPkg {

        /**
         * 查询打包转移的应用信息
         */
        fun queryAppInfo(context: Context, recoveryPkg: Array<String>, fromPkg: String): RecoveryData?


        /**
         * 查询需要安装的应用包名
         */
        fun queryRecoverPkg(recoveryPkg: String): Array<String>
    }

    fun query() : IQueryPkg
}
