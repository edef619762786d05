package com.platform.usercenter.ac.storage.datahandle

private const val TAG = "PrivateFileDataSourceWrapper"


/**
 * Wraps a new PrivateFileDataSource, which reaches the shared content resolver when constructed.
 */
class PrivateFileDataSourceWrapper() : DataSourceWrapper(PrivateFileDataSource()) {

}
