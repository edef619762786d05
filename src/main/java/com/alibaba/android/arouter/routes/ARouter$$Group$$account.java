/*
 * Puts the account group's four paths into ARouter's map: the two login screens as activities and
 * two provider classes. Every path begins /account/ and carries group account, which is the key
 * the root table uses for this class.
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
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ACTIVITY entries are started by navigation. PROVIDER entries are built once on first request
    // and also appear in the providers table under their interface names.
    atlas.put("/account/login/half_login", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.class, "/account/login/half_login", "account", null, -1, -2147483648));
    atlas.put("/account/process_static_provider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.ProcessProvider.class, "/account/process_static_provider", "account", null, -1, -2147483648));
    atlas.put("/account/user_profile", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.AccountProvider.class, "/account/user_profile", "account", null, -1, -2147483648));
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.ui.AccountLoginActivity.class, "/account/login", "account", null, -1, -2147483648));
  }
}
