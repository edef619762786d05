package com.platform.usercenter.newcommon;

import android.view.MenuItem;

/**
 * @Desc 修改actionbar接口
 */
public interface IUpdateActionBar {
    /**
     * 修改actionbar
     *
     * @param title                  标题
     * @param menuVisible            是否显示右菜单（menu）
     * @param menuTitle              菜单标题（menu title）
     * @param menuContentDescription 菜单可访问性描述（menu contentDescription）
     * @param menuClickListener      菜单点击回调（menu item click listener）
     */
    public void updateActionBar(String title, boolean menuVisible, String menuTitle, String menuContentDescription, MenuItem.OnMenuItemClickListener menuClickListener);
}
