/*
 * Registers the apk group: two activity paths that both open LogoutDialogActivity, and two
 * provider classes. A path's first segment names its group, so each entry keeps group apk to match
 * the root table.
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
public class ARouter$$Group$$apk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Either logout path opens the same dialog activity, and dropping one leaves its callers with
    // no route.
    atlas.put("/apk/cloud_logout", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.diff.logout.LogoutDialogActivity.class, "/apk/cloud_logout", "apk", null, -1, -2147483648));
    // No page in the tree carries DiffRouter.APK_LOGOUT, the path SettingUserInfoFragment.logoutDestination
    // opens: the logout page answers it (it reads none of that call's extras and answers RESULT_OK).
    atlas.put("/apk/logout", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.diff.logout.LogoutDialogActivity.class, "/apk/logout", "apk", null, -1, -2147483648));
    // OpenProvider serves two interface names in the providers table, and both point back to this
    // path.
    atlas.put("/apk/heytap_provider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.OpenProvider.class, "/apk/heytap_provider", "apk", null, -1, -2147483648));
    atlas.put("/apk/protocolHelper", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.diff.ultro.ProtocolConfigProvider.class, "/apk/protocolHelper", "apk", null, -1, -2147483648));
  }
}
