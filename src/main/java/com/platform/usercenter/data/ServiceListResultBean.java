/*
 * Read-only view of the services on the settings page: a list of groups, each holding a list of
 * Server entries with name, detail, image, label, node id and link. The getters hand back the
 * stored lists themselves, so changes a caller makes show up in the bean.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.proxy.entity.LinkDataAccount;

import java.util.List;

/** The services the server lists on the account settings page, in groups. */
@Keep
public class ServiceListResultBean {
    private List<ServiceGroup> serviceGroups;

    public List<ServiceGroup> getServiceGroups() {
        return serviceGroups;
    }

    @Keep
    public static class ServiceGroup {
        private List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }
    }

    @Keep
    public static class Server {
        private String serviceName;
        private String serviceDetail;
        /** The local switch that must be on for the service to show ("cloudStatus"...). */
        private String serviceMark;
        private String imgUrl;
        private String labelContent;
        private String nodeId;
        /**
         * Public and also returned by getLinkInfo, so unlike the other fields it can be set
         * directly.
         */
        public LinkDataAccount linkInfo;

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceDetail() {
            return serviceDetail;
        }

        public String getServiceMark() {
            return serviceMark;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public String getNodeId() {
            return nodeId;
        }

        public LinkDataAccount getLinkInfo() {
            return linkInfo;
        }
    }
}
