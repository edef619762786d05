/*
 * Selects network-monitoring beans, those whose business is net_monitor or net_exception, from the
 * raw statistics body, wraps each bean's field map in a StatisticReportBean, and sends the list in
 * a single blocking POST to the report path. The anonymous converter supplies the filter and the
 * node builder that handle() relies on; an empty result stops before any request is made.
 */
package com.platform.usercenter.statistic.monitor.chain;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.BaseCoreDataConvert;
import com.platform.usercenter.statistic.monitor.bean.NetMonitorBean;
import com.platform.usercenter.statistic.monitor.bean.StatUploadMonitorParam;
import com.platform.usercenter.statistic.monitor.bean.StatisticReportBean;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

@Keep
public class NetMonitorHandler implements IHandler {
    private static final String TAG = "NetMonitorHandler";
    private static final String REQUEST_PATH = "api/client/account/report";

    private final String mOriginBody;
    private final okhttp3.OkHttpClient mOkHttpClient;
    private final MediaType mMediaType = MediaType.parse("application/encrypted-json;charset=utf-8");
    private final String mBaseUrl;

    public NetMonitorHandler(String originBody, okhttp3.OkHttpClient okHttpClient, String baseUrl) {
        this.mOriginBody = originBody;
        this.mOkHttpClient = okHttpClient;
        this.mBaseUrl = baseUrl;
    }

    private final BaseCoreDataConvert mCoreDataConvert = new BaseCoreDataConvert<NetMonitorBean, StatisticReportBean>() {

        @Override
        public boolean checkSkipCondition(NetMonitorBean netMonitorBean) {
            // A null bean or a null business is skipped before any string match, so the
            // comparisons below never see null.
            if (netMonitorBean == null || netMonitorBean.business == null) {
                return true;
            }
            // Kept only when business equals net_monitor or net_exception ignoring case;
            // NET_EXCEPTION is kept, while any other value returns true here and is dropped.
            return !"net_monitor".equalsIgnoreCase(netMonitorBean.business)
                    && !"net_exception".equalsIgnoreCase(netMonitorBean.business);
        }

        @Override
        public StatisticReportBean genStaticDataNode(NetMonitorBean statisticReportBean) {
            // Field names become keys; a bean with no readable fields gives an empty map and
            // therefore no node.
            Map<String, Object> map = BeanMapUtil.hashJavaBeanToMap(statisticReportBean);
            if (map != null && map.size() > 0) {
                StatisticReportBean staticNode = new StatisticReportBean();
                staticNode.logContext = map;
                return staticNode;
            }
            return null;
        }
    };

    @Override
    public ChainResult handle() {
        List<StatisticReportBean> bodyData = mCoreDataConvert.convert(mOriginBody, NetMonitorBean.class);
        // Nothing left after filtering returns false with no response, so the caller knows this
        // handler did not send.
        if (Lists.isNullOrEmpty(bodyData)) {
            UCLogUtil.i(TAG, "bodyData is empty so return");
            return new ChainResult(false, null);
        }
        StatUploadMonitorParam data = new StatUploadMonitorParam(bodyData);
        Request.Builder builder = new Request.Builder();
        builder.post(RequestBody.create(mMediaType, JsonUtil.toJson(data)));
        // mBaseUrl must end with a slash, since REQUEST_PATH is joined without one.
        builder.url(mBaseUrl + REQUEST_PATH);
        okhttp3.Response response = null;
        try {
            Request request = builder.build();
            // execute() blocks until the reply arrives; exceptions are logged and swallowed,
            // leaving response null.
            response = mOkHttpClient.newCall(request).execute();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        // True marks that a send was attempted even if it failed; any returned Response must be
        // closed by the caller.
        return new ChainResult(true, response);
    }
}
