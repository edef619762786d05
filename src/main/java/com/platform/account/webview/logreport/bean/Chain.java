/*
 * Collects a chain's nodes as string maps and turns whole chains to and from JSON with one shared
 * Gson. A node is stored by serialising it and reading the result back as a Map<String,String>.
 * Because of that, later changes to the Node object do not reach the chain.
 */
package com.platform.account.webview.logreport.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A log chain: the nodes written between startChain and closeChain, kept and uploaded as JSON. */
public class Chain {
    private static final Gson GSON = new Gson();
    private static final Type NODE_MAP = new TypeToken<Map<String, String>>() {
    }.getType();

    private String traceId;
    private long timestamp;
    private List<Map<String, String>> list = new ArrayList<>();

    public Chain(String traceId, long timestamp) {
        this.traceId = traceId;
        this.timestamp = timestamp;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** The chain's nodes, each as its JSON fields. */
    public List<Map<String, String>> getList() {
        return list;
    }

    public void addNode(Node node) {
        // Gson writes the long timestamp as a number and reads it back as its text, so timestamp 5
        // becomes "5". Null fields are left out of the map.
        list.add(GSON.fromJson(GSON.toJson(node), NODE_MAP));
    }

    public static String toJson(Chain chain) {
        return GSON.toJson(chain);
    }

    /** The chain in json, null when it is not one. */
    public static Chain fromJson(String json) {
        try {
            return GSON.fromJson(json, Chain.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
