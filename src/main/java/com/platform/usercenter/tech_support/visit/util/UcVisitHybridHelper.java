/*
 * Static entry points, called with the hash code of the activity that hosts the web page.
 * getVisitSession copies the shared session and that screen's chain into JSON. operateVisitChain
 * and operateVisitNode change the chain through ChainManager, so the same locks and the EASY/FULL
 * strategy apply.
 */
package com.platform.usercenter.tech_support.visit.util;

import com.platform.usercenter.tech_support.visit.UcVisitManager;
import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The visit tracking as a web page reads and changes it: the session of the page's screen
 * (hashCode) as JSON, and a page's own nodes ({"pageId", "fromEventId"}).
 */
public final class UcVisitHybridHelper {

    private UcVisitHybridHelper() {
    }

    public static JSONObject getVisitSession(int hashCode, JSONObject param) {
        UcVisitManager manager = UcVisitManager.getInstance();
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", manager.getSessionManager().getSession().sessionId);
            // An untracked screen gives chainId 0. With no chain under 0, the nodes array stays
            // empty.
            int chainId = manager.getSessionManager().getChainIdByActivityHashCode(hashCode);
            json.put("chainId", chainId);
            JSONArray nodes = new JSONArray();
            UcVisitChain chain = manager.getChain(chainId);
            if (chain != null) {
                for (UcVisitNode node : chain.nodes) {
                    // org.json drops a key whose value is null, so a node without fromEventId has
                    // no "fromEventId" entry.
                    nodes.put(new JSONObject().put("pageId", node.pageId)
                            .put("fromEventId", node.fromEventId).put("time", node.time));
                }
            }
            json.put("nodes", nodes);
        } catch (JSONException ignored) {
            // plain values
        }
        return json;
    }

    /** Replaces the page's chain with an empty one ({"type": "reset"}); other types do nothing. */
    public static void operateVisitChain(int hashCode, JSONObject param) {
        if (param != null && "reset".equals(param.optString("type"))) {
            // updateChain puts the new empty chain in place of any old one. A screen with no chain
            // gets one, so a reset also starts tracking it.
            UcVisitManager.getInstance().getSessionManager().getChainManager().updateChain(new UcVisitChain(hashCode));
        }
    }

    public static void operateVisitNode(int hashCode, JSONObject param) {
        // A missing or empty pageId records nothing.
        if (param == null || param.optString("pageId").isEmpty()) {
            return;
        }
        // The node does not take the pending native event id. addNode returns false for a screen
        // with no chain, and that result is ignored here.
        UcVisitManager.getInstance().getSessionManager().getChainManager().addNode(hashCode,
                new UcVisitNode(param.optString("pageId"), param.optString("fromEventId", null)));
    }
}
