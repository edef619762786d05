/*
 * Registers the one activity path of the account_support group, so ARouter starts
 * ModeMenuContainerActivity when that path is navigated to.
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
public class ARouter$$Group$$account_support implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument must equal both the path's first segment and the root table key, or the
    // path is not found.
    atlas.put("/account_support/account_mode_menu", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.support.ui.ModeMenuContainerActivity.class, "/account_support/account_mode_menu", "account_support", null, -1, -2147483648));
  }
}
