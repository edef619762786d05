// Stand-in for the region of the cloud config gateway (maker's SDK, not in the tree nor
// served; see CloudConfigCtrl): the regions its callers choose between.
package com.heytap.nearx.cloudconfig.api;

public enum AreaCode {
    CN, SEA, SA, EU
}
