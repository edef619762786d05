/*
 * Registers the verify group: the verification screen as an activity, and VerifyProvider, which
 * the providers table also lists under IVerifyProvider.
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
public class ARouter$$Group$$verify implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ACTIVITY entries are opened by navigation. The PROVIDER entry is built once and reused, and
    // is reached by this path or by its interface.
    atlas.put("/verify/home", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.verify.ui.VerifyMainActivity.class, "/verify/home", "verify", null, -1, -2147483648));
    atlas.put("/verify/verify_provider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.verify.provider.VerifyProvider.class, "/verify/verify_provider", "verify", null, -1, -2147483648));
  }
}
