/*
 * Keeps the ordered list of visited page nodes on an RmPathLink and derives path attributes from
 * that list. RmPathCoreUtil turns activities and fragments into nodes. A node marked ignore is
 * skipped unless forceInit clears the flag. Each added node is stamped with a source id, the
 * pending event id and a creation time. The getters read the end of the list: the last node gives
 * page type and stay time, the node before it gives the previous page and event, and the whole
 * list gives the source string. A link must be set, through the constructor or setLink, before
 * nodes are added or an event id is set.
 */
package com.android.realme.utils.helper.rmPath;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.realme.entity.rmPath.RmPathLink;
import com.android.realme.entity.rmPath.RmPathNode;
import com.android.realme.utils.RmPathCoreUtil;

import java.util.ArrayList;
import java.util.List;

public class RmPathPathManager {

    /**
     * When the manager is built from the session manager, this is the session's link, so a new
     * session replaces the node list read here.
     */
    private RmPathLink mLink;

    public RmPathPathManager() {
    }

    public RmPathPathManager(RmPathLink link) {
        mLink = link;
    }

    /**
     * forceInit clears ignore so the node is recorded even if marked to be skipped. A non-empty
     * sid overrides the sid that would otherwise be derived.
     */
    public void addH5Node(Activity activity, String sid, boolean forceInit) {
        RmPathNode node = RmPathCoreUtil.getNode(activity);
        if (node != null && forceInit) {
            node.ignore = false;
        }
        addNode(node, sid);
    }

    public void addNode(Activity activity, boolean forceInit) {
        RmPathNode node = RmPathCoreUtil.getNode(activity);
        if (node != null && forceInit) {
            node.ignore = false;
        }
        addNode(node, "");
    }

    /**
     * With a single node, its sid is classified: one containing launcher gives desktop, one
     * starting with http is returned as is, any other dotted name gives unknown, and anything else
     * gives an empty string. With two or more nodes, the second-to-last node's sid is returned;
     * for nodes A, B, C that is B's sid.
     */
    protected String getFromEventId() {
        if (mLink == null) {
            return "";
        }

        List<RmPathNode> nodes = mLink.nodes;
        if (nodes == null || nodes.size() == 0) {
            return "";
        } else {
            int currentSize = mLink.nodes.size();
            if (currentSize == 1) {
                String currentSid = mLink.nodes.get(0).sid;
                if (TextUtils.isEmpty(currentSid)) {
                    return "";
                } else if (currentSid.contains("launcher")) {
                    return "desktop";
                } else if (currentSid.startsWith("http")) {
                    return currentSid;
                } else if (currentSid.contains(".")) {
                    return "unknown";
                } else {
                    return "";
                }
            } else {
                return mLink.nodes.get(currentSize - 2).sid;
            }
        }
    }

    /**
     * Uses the same single-node classification as getFromEventId, but with two or more nodes it
     * returns the pid of the second-to-last node rather than its sid.
     */
    protected String getFromPage() {
        if (mLink == null) {
            return "";
        }

        List<RmPathNode> nodes = mLink.nodes;
        if (nodes == null || nodes.size() == 0) {
            return "";
        } else {
            int currentSize = mLink.nodes.size();
            if (currentSize == 1) {
                String currentSid = mLink.nodes.get(0).sid;
                if (TextUtils.isEmpty(currentSid)) {
                    return "";
                } else if (currentSid.contains("launcher")) {
                    return "desktop";
                } else if (currentSid.startsWith("http")) {
                    return currentSid;
                } else if (currentSid.contains(".")) {
                    return "unknown";
                } else {
                    return "";
                }
            } else {
                return mLink.nodes.get(currentSize - 2).pid;
            }
        }
    }

    public RmPathLink getLink() {
        return mLink;
    }

    /**
     * Gives the milliseconds since the newest node was added, or 0 when there is no link or no
     * nodes.
     */
    protected long getPageStayTime() {
        if (mLink == null) {
            return 0;
        }

        List<RmPathNode> nodes = mLink.nodes;
        if (nodes == null || nodes.size() == 0) {
            return 0;
        } else {
            int currentSize = mLink.nodes.size();
            return System.currentTimeMillis() - mLink.nodes.get(currentSize - 1).createTime;
        }
    }

    protected String getPageType() {
        if (mLink == null) {
            return "";
        }

        List<RmPathNode> nodes = mLink.nodes;
        if (nodes == null || nodes.size() == 0) {
            return "";
        } else {
            int currentSize = mLink.nodes.size();
            return mLink.nodes.get(currentSize - 1).pageType;
        }
    }

    public String getReqpkg() {
        if (mLink == null || TextUtils.isEmpty(mLink.reqPkg)) {
            return "pkg_default";
        }

        return mLink.reqPkg;
    }

    /**
     * Joins each node's toString with a bar and wraps the result in brackets; nodes a, b, c give
     * [a|b|c].
     */
    public String getSource() {
        if (mLink == null) {
            return "";
        }

        List<RmPathNode> nodes = mLink.nodes;
        if (nodes == null || nodes.size() == 0) {
            return "";
        }

        int size = nodes.size();
        String link = mLink.nodes.get(0).toString();
        for (int i = 1; i < size; i++) {
            link = String.format("%1$s|%2$s", link, mLink.nodes.get(i).toString());
        }
        return String.format("[%1$s]", link);
    }

    public void setLink(RmPathLink link) {
        mLink = link;
    }

    /**
     * The id is held until the next addNode copies it into the new node's fromEventId.
     */
    public void setNextNodeEventId(String eventId) {
        mLink.nextNodeEventId = eventId;
    }

    public void addH5Node(Fragment fragment, String sid, boolean forceInit) {
        RmPathNode node = RmPathCoreUtil.getNode(fragment);
        if (node != null && forceInit) {
            node.ignore = false;
        }
        addNode(node, sid);
    }

    public void addNode(Fragment fragment, boolean forceInit) {
        RmPathNode node = RmPathCoreUtil.getNode(fragment);
        if (node != null && forceInit) {
            node.ignore = false;
        }
        addNode(node, "");
    }

    /**
     * Without an explicit sid, the first node takes the link's request package and each later node
     * takes the previous node's fromEventId. So a node's sid names the event that led to it. For
     * example, after setEventId(e1), adding P1 and then P2 gives P2 the sid e1.
     */
    private void addNode(RmPathNode node, String sid) {
        if (node == null || node.ignore) {
            return;
        }

        // A link whose node list was never created gets an empty list here, so the size read below
        // cannot fail.
        if (mLink.nodes == null) {
            mLink.nodes = new ArrayList<>();
        }

        int currentSize = mLink.nodes.size();

        if (TextUtils.isEmpty(sid)) {
            if (currentSize == 0) {
                node.sid = mLink.reqPkg;
            } else {
                node.sid = mLink.nodes.get(currentSize - 1).fromEventId;
            }
        } else {
            node.sid = sid;
        }

        // The pending event id belongs to the node being added and is cleared right after, so it
        // is applied only once.
        node.fromEventId = mLink.nextNodeEventId;
        node.createTime = System.currentTimeMillis();
        mLink.nodes.add(node);
        mLink.nextNodeEventId = "";

        // keep the first node and cap the list at 30 nodes
        while (mLink.nodes != null && mLink.nodes.size() > 30) {
            mLink.nodes.remove(1);
        }
    }
}
