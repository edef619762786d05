/*
 * Maps both PublicService paths to provider classes. ARouter loads this table the first time a
 * path in the group is asked for.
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
public class ARouter$$Group$$PublicService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments run type, class, path, group, typed params (null means none), priority and
    // extras. -1 and -2147483648 (Integer.MIN_VALUE) are the values @Route gives when a class sets
    // neither.
    atlas.put("/PublicService/AccountProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.PublicAccountProviderImpl.class, "/PublicService/AccountProvider", "PublicService", null, -1, -2147483648));
    atlas.put("/PublicService/provider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.PublicServiceImpl.class, "/PublicService/provider", "PublicService", null, -1, -2147483648));
  }
}
