// Stand-in for the server environment of the cloud config SDK (maker's SDK, not in the
// tree nor served; see CloudConfigCtrl).
package com.heytap.nearx.cloudconfig;

public enum Env {
    RELEASE, TEST, DEV
}
