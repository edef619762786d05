/*
 * Declares a DataSource subtype that adds no methods of its own.
 */
package com.oplus.tblplayer.upstream;

import com.oplus.tbl.exoplayer2.upstream.DataSource;

public interface INasDataSource extends DataSource {
}
