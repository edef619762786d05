/*
 * Empty marker interface that the contracts' DataSource types extend; it requires nothing of them.
 */
package com.android.realme2.app.mvp;

public interface BaseDataSource {

}
