// Stand-in for the server environment of the http DNS SDK (maker's SDK; its core is not in
// the tree and no registry serves it; see com.heytap.okhttp.extension.HeyConfig).
package com.heytap.httpdns.env;

public enum ApiEnv {
    RELEASE, TEST, DEV
}
