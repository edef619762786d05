/*
 * Builds and holds the Dagger HtClientComponent, which joins the core component from CoreInject
 * with an AppModule for an application context. The first getInstance call runs init. init
 * registers user-facing strings for the network error codes -1000 to -1004 with HtClient's word
 * manager, then builds the component. getClientComponent returns the static component, building it
 * on demand if it is still null, so every instance shares one component.
 */
package com.platform.usercenter;

import android.content.Context;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.storage.CoreInject;
import com.platform.usercenter.account.R;
import com.platform.usercenter.core.di.component.DaggerHtClientComponent;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.core.di.module.AppModule;

public class AccountInject {

    public static String mErrorMsg;
    private static AccountInject INSTANCE;
    private static boolean mHasInit;

    public HtClientComponent getClientComponent() {
        //判断是否存在依赖注入
        if (sClientComponent == null) {
            // Same construction as in init, but always with BaseApp.mContext rather than a passed
            // context.
            sClientComponent = DaggerHtClientComponent.factory().create(
                    //使用core的组件
                    CoreInject.Companion.get().getCoreComponent(),
                    //新的APPModule来注册一些注入
                    new AppModule(BaseApp.mContext));
        }

        return sClientComponent;
    }

    private static HtClientComponent sClientComponent;


    /**
     * mHasInit is set first, so later getInstance calls skip init; -1002 and -1003 share one
     * message, and -1000 and -1004 share another.
     */
    private static void init(Context context) {
        if (!mHasInit) {
            mHasInit = true;
        }
        //填入网络错误码对应的提示文案
        HtClient.get().getWordManager()
                .addWord(-1001, R.string.ac_ui_network_status_tips_no_connect)
                .addWord(-1002, R.string.ac_ui_error_connect)
                .addWord(-1003, R.string.ac_ui_error_connect)
                .addWord(-1004, R.string.ac_ui_network_status_tips_server_error)
                .addWord(-1000, R.string.ac_ui_network_status_tips_server_error);

        // 对注入进行编译注入
        sClientComponent = DaggerHtClientComponent.factory().create(
                //使用core的组件
                CoreInject.Companion.get().getCoreComponent(),
                //新的APPModule来注册一些注入
                new AppModule(context));

    }

    public AccountInject() {

    }

    public static AccountInject getInstance() {

        if (!mHasInit) {
            init(BaseApp.mContext);
        }

        // Double-checked creation under the class lock; the instance carries no state of its own,
        // because the component lives in a static field.
        if (INSTANCE == null) {
            synchronized (AccountInject.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountInject();
                }
            }
        }

        return INSTANCE;
    }

}
