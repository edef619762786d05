package com.oplus.tblplayer.source.hls;

import com.oplus.tbl.exoplayer2.upstream.DataSource;
import com.oplus.tblplayer.utils.LogUtil;

import java.lang.reflect.Field;

public final class TBLHlsDataSourceFactory {

    private static final String TAG = "TBLHlsDataSourceFactory";

    private final DataSource.Factory mUpstreamFactory;
    private final DataSource.Factory mCacheDataSourceFactory;

    /**
     * Null until a playlist snapshot is seen; volatile so a value set on one thread is seen by
     * readers on another.
     */
    private volatile Boolean mIsLive;

    public TBLHlsDataSourceFactory(DataSource.Factory upstreamFactory, DataSource.Factory cacheDataSourceFactory) {
        mUpstreamFactory = upstreamFactory;
        mCacheDataSourceFactory = cacheDataSourceFactory;
        mIsLive = null;
    }

    public DataSource createDataSource(int dataType) {
        // Data type 4 always goes upstream, whatever the live state.
        if (dataType == 4) {
            return mUpstreamFactory.createDataSource();
        }
        // Use cache if we know the stream is VOD
        if (Boolean.FALSE.equals(mIsLive)) {
            return mCacheDataSourceFactory.createDataSource();
        }
        // Default to upstream for live or not yet known streams
        return mUpstreamFactory.createDataSource();
    }

    /**
     * Called when the primary playlist snapshot is updated. Detects LIVE vs VOD from the
     * {@code hasEndTag} field of the snapshot via reflection.
     */
    public void onPrimaryPlaylistSnapshot(Object snapshot) {
        // A null snapshot or a failed field read leaves this false, so the stream is treated as
        // live and the cache is bypassed.
        boolean hasEndTag = false;
        if (snapshot != null) {
            try {
                Field f = snapshot.getClass().getField("hasEndTag");
                hasEndTag = f.getBoolean(snapshot);
            } catch (Exception e) {
                LogUtil.w(TAG,"onPrimaryPlaylistSnapshot: failed to read hasEndTag" + e.getMessage());
            }
        }
        setLive(!hasEndTag);
    }

    public void setLive(boolean isLive) {
        Boolean prev = mIsLive;
        mIsLive = isLive;
        // Logs only on the first value or on a change, so repeated snapshots with the same state
        // stay quiet.
        if (prev == null || !prev.equals(isLive)) {
            LogUtil.i(TAG,"HLS hasEndTag=" + !isLive
                + ", isLive=" + isLive
                + ", segment=" + (isLive ? "UPSTREAM" : "CACHE"));
        }
    }
}
