/*
 * Registers the user_info group: a provider plus the home, password change and picture selection
 * activities. All are found by path once ARouter loads this table on first use of the group.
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
public class ARouter$$Group$$user_info implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only the first segment names the group, so /user_info/user_info/provider still belongs to
    // user_info, and the second user_info is plain path text.
    atlas.put("/user_info/user_info/provider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.UserInfoProvider.class, "/user_info/user_info/provider", "user_info", null, -1, -2147483648));
    atlas.put("/user_info/home", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.ui.UserSettingGuideActivity.class, "/user_info/home", "user_info", null, -1, -2147483648));
    // Paths are matched as whole strings, so callers must use /user_info/modify/password exactly.
    atlas.put("/user_info/modify/password", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.ui.modifypwd.ModifyPwdActivity.class, "/user_info/modify/password", "user_info", null, -1, -2147483648));
    atlas.put("/user_info/picture", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.dialog.SelectPictureActivity.class, "/user_info/picture", "user_info", null, -1, -2147483648));
  }
}
