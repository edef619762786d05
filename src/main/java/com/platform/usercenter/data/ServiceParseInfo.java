/*
 * Flattens the groups into one list where each item keeps its group name, its row and whether it
 * came from the server or the app.
 */
package com.platform.usercenter.data;

import java.util.List;

/** The setting rows as the screens show them: the server's rows ("remote") mixed with the app's own ("local"). */
public class ServiceParseInfo {
    public List<ServiceParseItem> serviceItems;

    public static class ServiceParseItem {
        /** "local" or "remote". */
        public String serviceType;
        public String groupName;
        public ServiceGroup.ServiceListBean serviceItem;
    }
}
