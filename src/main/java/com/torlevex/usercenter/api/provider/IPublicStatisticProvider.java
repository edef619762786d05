/*
 * ARouter provider contract for four statistics channels: DCS, NearMe, NearTrack and trace. Each
 * channel has an init method that takes its config and returns a boolean, plus an accessor by
 * track type that returns the channel's API. Every channel API extends StatisticApi for user ID,
 * network-request and CTA consent control, and adds its own event call.
 */
package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.torlevex.usercenter.api.entity.DcsConfig;
import com.torlevex.usercenter.api.entity.NearMeConfig;
import com.torlevex.usercenter.api.entity.NearTrackConfig;
import com.torlevex.usercenter.api.entity.TrackConfig;

import java.util.Map;

public interface IPublicStatisticProvider extends IProvider {

    /**
     * 初始化dcs埋点通道
     *
     * @param config 配置
     */
    boolean initUcDcsStatistics(DcsConfig config);

    /**
     * 获取dcs埋点通道
     *
     * @param trackType trackType
     * @return dcs埋点实体
     */
    DcsTrackApi ucDcsTrackApi(int trackType);

    interface DcsTrackApi extends StatisticApi {
        void onCommon(String eventId, String label, Map<String, String> properties);
    }

    boolean initNearMeStatistics(NearMeConfig config);

    NearMeApi ucNearMeApi(int trackType);

    interface NearMeApi extends StatisticApi {
        void onCommon(boolean openId, String eventId, String label, Map<String, String> properties);
    }

    boolean initNearTrackStatistics(NearTrackConfig config);

    NearTrackApi ucNearTrackApi(int trackType);

    interface NearTrackApi extends StatisticApi {
        void commit(String eventId, String label, Map<String, String> properties);
    }

    boolean initUcTrack(TrackConfig config);

    /**
     * Unlike the other three accessors, this one takes a long track type.
     */
    TraceApi ucTraceApi(long trackType);

    interface TraceApi extends StatisticApi {

        String getCustomClientId();

        void setCustomClientId(String customClientId);

        void clearCustomClientId();

        void track(String name, String type, Map<String, String> fields);
    }

    /**
     * Shared by the four channel APIs; cta passes the user's agreement state to the channel.
     */
    interface StatisticApi {
        void setUserId(String id);

        String getUserId();

        void clearUserId();

        void enableNetRequest(boolean enable);

        void cta(boolean agree);
    }

}
