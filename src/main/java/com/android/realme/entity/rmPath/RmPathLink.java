/*
 * Groups a request package, next event id and an ordered RmPathNode list.
 */
package com.android.realme.entity.rmPath;

import java.util.LinkedList;
import java.util.List;

public class RmPathLink {
    public String reqPkg = "";
    public String nextNodeEventId = "";
    public List<RmPathNode> nodes = new LinkedList<>();
}
