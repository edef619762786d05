/*
 * Holds the one route of the account_webview group, an activity path for AccountLinkInfoActivity.
 * ARouter loads it when that path is first asked for.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * ARouter route table for the account code's @Route classes, in the form ARouter's annotation
 * processor gives (the build runs no processor). ARouter.init finds the table classes under this
 * package.
 */
public class ARouter$$Group$$account_webview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter matches the path string exactly, so renaming it means changing every navigation call
    // that uses it.
    atlas.put("/account_webview/account_link_info", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.ac.webview.ui.AccountLinkInfoActivity.class, "/account_webview/account_link_info", "account_webview", null, -1, -2147483648));
  }
}
