/*
 * Lets ARouter find a provider by type rather than by path. Each key is a type's full name, and a
 * lookup with a Class is answered by the entry whose key equals that class's name. Each value
 * repeats the class, path and group from the group tables, so the same provider is reached either
 * way. Entries go into a map, so their order does not matter. Twelve keys name eleven classes,
 * because OpenProvider answers two.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * ARouter route table for the account code's @Route classes, in the form ARouter's annotation
 * processor gives (the build runs no processor). ARouter.init finds the table classes under this
 * package.
 */
public class ARouter$$Providers$$usercenter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A key must match the requested type's name character for character. A key that differs finds
    // nothing, even though the class is registered.
    providers.put("com.torlevex.usercenter.api.provider.IPublicAccountProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.PublicAccountProviderImpl.class, "/PublicService/AccountProvider", "PublicService", null, -1, -2147483648));
    providers.put("com.torlevex.usercenter.api.provider.IPublicServiceProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.PublicServiceImpl.class, "/PublicService/provider", "PublicService", null, -1, -2147483648));
    providers.put("com.platform.usercenter.ac.ui.api.IProcessProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.ProcessProvider.class, "/account/process_static_provider", "account", null, -1, -2147483648));
    providers.put("com.platform.usercenter.components.provider.IAccountProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.AccountProvider.class, "/account/user_profile", "account", null, -1, -2147483648));
    providers.put("com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.ac.storage.provider.StorageProvider.class, "/account_core/account_base_main", "account_core", null, -1, -2147483648));
    // Two interfaces lead to OpenProvider here. ARouter keeps one provider object per class, so
    // both lookups get the same instance.
    providers.put("com.platform.usercenter.ac.ui.api.IHeytapProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.OpenProvider.class, "/apk/heytap_provider", "apk", null, -1, -2147483648));
    providers.put("com.platform.usercenter.ac.diff.api.IDiffProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.OpenProvider.class, "/apk/heytap_provider", "apk", null, -1, -2147483648));
    // This key is the class's own name, so the lookup must ask for ProtocolConfigProvider itself
    // rather than an interface.
    providers.put("com.platform.usercenter.diff.ultro.ProtocolConfigProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.diff.ultro.ProtocolConfigProvider.class, "/apk/protocolHelper", "apk", null, -1, -2147483648));
    providers.put("com.platform.usercenter.notification.api.INoticeProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.notification.api.NoticeProvider.class, "/ucBusiness/notice", "ucBusiness", null, -1, -2147483648));
    // Keys need not share a package prefix with the classes they name, because only the exact type
    // name counts.
    providers.put("com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.UserInfoProvider.class, "/user_info/user_info/provider", "user_info", null, -1, -2147483648));
    providers.put("com.platform.usercenter.account.third.api.IThirdPartyLoginProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.account.third.ThirdPartyLoginProviderStandIn.class, "/third_login/provider", "third_login", null, -1, -2147483648));
    providers.put("com.platform.usercenter.verify.api.IVerifyProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.verify.provider.VerifyProvider.class, "/verify/verify_provider", "verify", null, -1, -2147483648));
  }
}
