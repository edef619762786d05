/*
 * Holds the server's setting rows as groups of ServiceListBean, each row with its texts, link and
 * conflict prompt; rows compare by value.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.proxy.entity.LinkDataAccount;

import java.util.List;
import java.util.Objects;

/** The server's list of account setting rows, in named groups. */
@Keep
public class ServiceGroup {
    public List<ServiceGroupsBean> serviceGroups;

    @Keep
    public static class ServiceGroupsBean {
        public String groupName;
        public List<ServiceListBean> serviceList;
    }

    /** One setting row: what it shows and where it leads. */
    @Keep
    public static class ServiceListBean {
        public int serviceId;
        public String serviceName;
        public String serviceDetail;
        /** Colour resource of the detail text, 0 for the default. */
        public int serviceDetailCol;
        public String serviceDescription;
        public boolean showLine;
        /**
         * Starts true, so a row shows its arrow unless something sets it false.
         */
        public boolean showArrow = true;
        public String nodeId;
        /** "1" when the row shows a red dot. */
        public String labelStatus;
        public LinkDataAccount linkInfo;
        public boolean conflict;
        public String conflictMsg;
        public String conflictConfirm;
        public String conflictUrl;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ServiceListBean)) return false;
            ServiceListBean that = (ServiceListBean) o;
            // Compares every field, linkInfo through LinkDataAccount's own equals; Objects.equals
            // treats two nulls as equal.
            return serviceId == that.serviceId && serviceDetailCol == that.serviceDetailCol
                    && showLine == that.showLine && showArrow == that.showArrow
                    && conflict == that.conflict
                    && Objects.equals(serviceName, that.serviceName)
                    && Objects.equals(serviceDetail, that.serviceDetail)
                    && Objects.equals(serviceDescription, that.serviceDescription)
                    && Objects.equals(nodeId, that.nodeId)
                    && Objects.equals(labelStatus, that.labelStatus)
                    && Objects.equals(linkInfo, that.linkInfo)
                    && Objects.equals(conflictMsg, that.conflictMsg)
                    && Objects.equals(conflictConfirm, that.conflictConfirm)
                    && Objects.equals(conflictUrl, that.conflictUrl);
        }

        @Override
        public int hashCode() {
            // Hashes only five of the compared fields. Rows that are equal agree on these five, so
            // equal rows always share a hash, while rows that differ only in, for example,
            // showLine land in the same hash bucket and are then told apart by equals.
            return Objects.hash(serviceId, serviceName, serviceDetail, nodeId, labelStatus);
        }
    }
}
