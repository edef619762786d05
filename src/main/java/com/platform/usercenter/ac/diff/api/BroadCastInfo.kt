/*
 * Status codes exchanged with the server-side service, each stored as a code-to-message pair. By
 * the comments beside them, the 1xxx codes report success or work still in progress, and the 2xxx
 * codes report why the request stopped.
 */
package com.platform.usercenter.ac.diff.api

object BroadCastInfo {
    //建立连接成功
    @JvmStatic
    val SUCCESS_1000 = 1000 to "success"

    //服务端正处于安装流程中
    @JvmStatic
    val PKG_INSTALLING_1001 = 1001 to "pkg installing"

    //服务端oaps恢复中
    @JvmStatic
    val OAPS_RECOVERY_1002 = 1002 to "oaps recovery"

    //服务端显示dialog
    @JvmStatic
    val SHOW_DIALOG_1003 = 1003 to "show dialog"

    //查询服务端无符合条件的包
    @JvmStatic
    val PKG_NOT_CONFIG_2001 = 2001 to "pkg not config"

    //服务端pkg已安装
    @JvmStatic
    val PKG_ALREADY_2002 = 2002 to "pkg already installed"

    //服务端没有投放包的时候返回
    @JvmStatic
    val DP_NOT_PKG_2003 = 2003 to "dp do not pkg"

    //服务端安装失败
    @JvmStatic
    val PKG_INSTALL_FAIL_2004 = 2004 to "pkg install fail"

    //服务端取消
    @JvmStatic
    val CANCEL_2005 = 2005 to "cancel"

    //包不存在
    @JvmStatic
    val PKG_NOT_FOUND_2006 = 2006 to "pkg not found"

    //绑定服务端服务失败
    @JvmStatic
    val BIND_SERVICE_FAIL_2007 = 2007 to "bind service fail"

    //连接断开
    @JvmStatic
    val CONNECT_BROKEN_2008 = 2008 to "connect broken"

    //查询包名为空
    @JvmStatic
    val QUERY_BKG_NULL_2009 = 2009 to "query pkg is null"


}
