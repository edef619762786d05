// Stand-in for the log level of the cloud config SDK (maker's SDK, not in the tree nor
// served): the levels its callers pass to the controller's builder, most verbose first.
package com.heytap.common;

public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE
}
