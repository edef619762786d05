/**
 * Applies NonNullApi so this package's parameters and returns default to non-null.
 */
@NonNullApi
package com.oplus.tbl.exoplayer2.source.smoothstreaming.offline;

import com.oplus.tbl.exoplayer2.util.NonNullApi;
