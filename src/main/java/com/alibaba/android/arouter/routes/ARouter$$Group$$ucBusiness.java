/*
 * Registers the ucBusiness group's single path, a provider backed by NoticeProvider.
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
public class ARouter$$Group$$ucBusiness implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The providers table lists the same class under INoticeProvider with this path, so lookups by
    // path and by interface reach one route.
    atlas.put("/ucBusiness/notice", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.notification.api.NoticeProvider.class, "/ucBusiness/notice", "ucBusiness", null, -1, -2147483648));
  }
}
