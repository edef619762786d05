/*
 * Keeps a capped, in-memory trail of visited activities and fragments inside a PageGroup and
 * derives referral values from it. Each track method resolves a PageInfo and may un-ignore it.
 * pushPage then stamps the entry with a name, the pending event id and a timestamp before
 * appending it. The getters read that trail back. A PageGroup must be set, through the constructor
 * or setPageState, before anything is tracked.
 */
package com.lanmenix.rspath.core;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.tracking.PageGroup;
import app.tracking.PageInfo;
import page.referrer.PageUtils;

import java.util.ArrayList;

public class PageStackManager {

    private PageGroup pageState;

    public PageStackManager() {
    }

    public PageStackManager(PageGroup pageState) {
        this.pageState = pageState;
    }


    /**
     * With no name given, the entry is named after the sid if the trail is empty, or else after
     * the title of the previous entry. The title is the pending event id, which is then cleared so
     * it attaches to one entry only. Example: with sid "com.a", an empty trail and pid "e1",
     * pushing with name "" stores pageName "com.a" and title "e1", and pid becomes "".
     */
    private void pushPage(PageInfo pageInfo, String name) {
        if (pageInfo == null || pageInfo.ignored) {
            return;
        }
        if (this.pageState.pages == null) {
            this.pageState.pages = new ArrayList<>();
        }
        int size = this.pageState.pages.size();
        if (TextUtils.isEmpty(name)) {
            if (size == 0) {
                pageInfo.pageName = this.pageState.sid;
            } else {
                pageInfo.pageName = this.pageState.pages.get(size - 1).title;
            }
        } else {
            pageInfo.pageName = name;
        }
        pageInfo.title = this.pageState.pid;
        pageInfo.timestamp = System.currentTimeMillis();
        this.pageState.pages.add(pageInfo);
        this.pageState.pid = "";
        // 最多保留 30 条，超出时保留首条并移除第二条
        while (this.pageState.pages != null && this.pageState.pages.size() > 30) {
            this.pageState.pages.remove(1);
        }
    }

    public void trackActivity(Activity activity, String name, boolean ignoreAnalyze) {
        PageInfo pageInfo = PageUtils.resolvePageInfo(activity);
        if (pageInfo != null) {
            // Setting ignored to false forces the page to be recorded. When ignoreAnalyze is false
            // the resolved flag is kept, and a null PageInfo is left for pushPage to drop.
            if (ignoreAnalyze) {
                pageInfo.ignored = false;
            }
        }
        pushPage(pageInfo, name);
    }

    public void trackFragment(Fragment fragment, String name, boolean ignoreAnalyze) {
        PageInfo pageInfo = PageUtils.resolvePageInfo(fragment);
        if (pageInfo != null) {
            if (ignoreAnalyze) {
                pageInfo.ignored = false;
            }
        }
        pushPage(pageInfo, name);
    }

    public void trackActivityNoName(Activity activity, boolean ignoreAnalyze) {
        PageInfo pageInfo = PageUtils.resolvePageInfo(activity);
        if (pageInfo != null) {
            if (ignoreAnalyze) {
                pageInfo.ignored = false;
            }
        }
        pushPage(pageInfo, "");
    }

    public void trackFragmentNoName(Fragment fragment, boolean ignoreAnalyze) {
        PageInfo pageInfo = PageUtils.resolvePageInfo(fragment);
        if (pageInfo != null) {
            if (ignoreAnalyze) {
                pageInfo.ignored = false;
            }
        }
        pushPage(pageInfo, "");
    }

    protected String getPreviousPage() {
        if (pageState != null && pageState.pages != null) {
            int size = pageState.pages.size();
            if (size == 0) {
                return "";
            }
            if (size == 1) {
                // 只有一条页面记录时，根据其名称推断来源
                String tmpPage = pageState.pages.get(0).pageName;
                if (TextUtils.isEmpty(tmpPage)) {
                    return "";
                }
                if (tmpPage.contains("launcher")) {
                    return "desktop";
                }
                if (tmpPage.startsWith("http")) {
                    return tmpPage;
                }
                if (tmpPage.contains(".")) {
                    return "unknown";
                }
                return "";
            }
            // With two or more entries, the name on the second-newest entry is returned.
            return pageState.pages.get(size - 2).pageName;
        }
        return "";
    }

    protected String getFromPage(boolean isView) {
        if (pageState != null && pageState.pages != null) {
            int size = pageState.pages.size();
            if (size == 0) {
                return "";
            }
            // Applies the same single-entry mapping as getPreviousPage, so for one entry both
            // methods report the same value.
            if (size == 1) {
                // 只有一条页面记录时，根据其名称推断来源
                String tempPage = pageState.pages.get(0).pageName;
                if (TextUtils.isEmpty(tempPage)) {
                    return "";
                }
                if (tempPage.contains("launcher")) {
                    return "desktop";
                }
                if (tempPage.startsWith("http")) {
                    return tempPage;
                }
                if (tempPage.contains(".")) {
                    return "unknown";
                }
                return "";
            }
            // Each entry's pageName is the page it was reached from. With 3 entries, a view event
            // reads index 2 and any other event reads index 1.
            return pageState.pages.get(size - (isView ? 1 : 2)).pageName;
        }
        return "";
    }

    public PageGroup getPageState() {
        return pageState;
    }

    protected long getPageStayTime() {
        if (pageState != null && pageState.pages != null) {
            int size = pageState.pages.size();
            if (size == 0) {
                return 0;
            }
            // Measured from the timestamp pushPage set on the newest entry: an entry pushed at
            // 5,000 ms and read at 8,000 ms gives 3,000.
            return System.currentTimeMillis() - pageState.pages.get(size - 1).timestamp;
        } else {
            return 0;
        }
    }

    protected String getPageType() {
        if (pageState != null && pageState.pages != null) {
            int size = pageState.pages.size();
            if (size == 0) {
                return "";
            }
            return pageState.pages.get(size - 1).pageType;
        } else {
            return "";
        }
    }

    public String getPackageName() {
        if (pageState == null || TextUtils.isEmpty(pageState.sid)) {
            return "pkg_default";
        }
        return pageState.sid;
    }

    public String getPageStack() {
        if (pageState != null && pageState.pages != null) {
            int size = pageState.pages.size();
            if (size == 0) {
                return "";
            }
            // Joins each entry's toString with "|" and wraps the result in brackets: entries A, B
            // and C give "[A|B|C]", and a single entry gives "[A]".
            String result = pageState.pages.get(0).toString();
            for (int i = 1; i < size; i++) {
                result = String.format("%1$s|%2$s", result, pageState.pages.get(i).toString());
            }
            return String.format("[%1$s]", result);
        }
        return "";
    }

    public void setPageState(PageGroup pageState) {
        this.pageState = pageState;
    }

    /**
     * The id waits in pid until the next pushPage, which copies it into that entry's title; a
     * PageGroup must already be set.
     */
    public void setPendingEventId(String pendingEventId) {
        this.pageState.pid = pendingEventId;
    }
}
