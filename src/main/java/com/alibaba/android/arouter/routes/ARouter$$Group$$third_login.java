/*
 * Registers the third_login group: three fragment paths, one provider and one activity. ARouter
 * reads it the first time any /third_login/ path is asked for, after the root table has mapped the
 * group name here.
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
public class ARouter$$Group$$third_login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // For FRAGMENT entries, ARouter's navigation returns a new instance of the class instead of
    // starting anything, so the caller must place it itself.
    atlas.put("/third_login/boot_third_fragment", RouteMeta.build(RouteType.FRAGMENT, com.platform.usercenter.ui.third.BootOverseaAuthFragment.class, "/third_login/boot_third_fragment", "third_login", null, -1, -2147483648));
    atlas.put("/third_login/third_fragment", RouteMeta.build(RouteType.FRAGMENT, com.platform.usercenter.ui.third.AccountThirdPartyFragment.class, "/third_login/third_fragment", "third_login", null, -1, -2147483648));
    atlas.put("/third_login/third_one_key_fragment", RouteMeta.build(RouteType.FRAGMENT, com.platform.usercenter.ui.third.OneKeyAuthFragment.class, "/third_login/third_one_key_fragment", "third_login", null, -1, -2147483648));
    // This provider's path and group must stay equal to the providers table entry for
    // IThirdPartyLoginProvider.
    atlas.put("/third_login/provider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.account.third.ThirdPartyLoginProviderStandIn.class, "/third_login/provider", "third_login", null, -1, -2147483648));
    atlas.put("/third_login/third_login_page", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.third.ui.ThirdActivity.class, "/third_login/third_login_page", "third_login", null, -1, -2147483648));
  }
}
