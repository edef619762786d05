package com.lanmenix.store.app.base;

import com.rm.store.app.base.StoreBaseActivity;

/**
 * 商城App页面基类，与商城模块的页面共用StoreBaseActivity的地区语言与系统栏处理
 */
public abstract class AppBaseActivity extends StoreBaseActivity {
}
