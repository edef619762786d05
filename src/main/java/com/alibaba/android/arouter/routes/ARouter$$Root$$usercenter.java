/*
 * Gives ARouter the group index: each group name maps to the table class holding that group's
 * paths. ARouter loads a table only when a path in its group is first asked for.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter route table for the account code's @Route classes, in the form ARouter's annotation
 * processor gives (the build runs no processor). ARouter.init finds the table classes under this
 * package.
 */
public class ARouter$$Root$$usercenter implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // A group left out here leaves all its paths unreachable, even though its table class exists.
    // Each key must equal the group that its table's entries carry.
    routes.put("PublicService", ARouter$$Group$$PublicService.class);
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("account_support", ARouter$$Group$$account_support.class);
    routes.put("account_core", ARouter$$Group$$account_core.class);
    routes.put("account_webview", ARouter$$Group$$account_webview.class);
    routes.put("apk", ARouter$$Group$$apk.class);
    routes.put("third_login", ARouter$$Group$$third_login.class);
    routes.put("ucBusiness", ARouter$$Group$$ucBusiness.class);
    routes.put("user_info", ARouter$$Group$$user_info.class);
    routes.put("verify", ARouter$$Group$$verify.class);
  }
}
