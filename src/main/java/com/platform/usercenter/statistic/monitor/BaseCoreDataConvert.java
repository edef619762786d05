/*
 * Parses a statistics JSON batch into a StatMonitorBody and then parses each entry's eventInfo
 * into the input type. Subclasses decide which entries to drop and how each one becomes a result
 * item. Entries that are skipped, or that produce null, are left out of the returned list.
 */
package com.platform.usercenter.statistic.monitor;

import androidx.annotation.NonNull;

import com.platform.usercenter.statistic.monitor.bean.StatMonitorBody;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCoreDataConvert<InputType, ResultType> {
    private static final String TAG = "CoreDataConvert";

    /**
     * 根据指定的映射规则，把统计数据转成业务处理的内部类型
     * @param nearTrackStatData 统计数据的json
     * @param inputClass 每条事件信息要解析成的类型
     * @return 转换后的结果列表，统计数据解析失败时为null
     */
    public List<ResultType> convert(@NonNull String nearTrackStatData, Class<InputType> inputClass) {
        // A null return here is the only case that makes convert return null. A missing or empty
        // body list gives an empty list instead.
        StatMonitorBody nearTrackStatBody = JsonUtil.stringToClass(nearTrackStatData, StatMonitorBody.class);
        if (nearTrackStatBody == null) {
            UCLogUtil.e(TAG, "nearTrackStatBody is null return");
            return null;
        }
        List<StatMonitorBody.NearTrackStatContent> contentList = nearTrackStatBody.body;
        List<ResultType> result = new ArrayList<>();
        if (contentList != null && contentList.size() > 0) {
            for (StatMonitorBody.NearTrackStatContent content : contentList) {
                // Each entry is parsed separately, so one entry that does not parse does not stop
                // the others.
                InputType data = JsonUtil.stringToClass(content.eventInfo, inputClass);
                // The skip check runs first, so genStaticDataNode only sees entries the subclass
                // has not rejected.
                if (checkSkipCondition(data)) {
                    continue;
                }

                ResultType item = genStaticDataNode(data);
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * 校验并索引对应的数据节点
     *
     * @param inputData 输入的数据
     * @return 生成的数据节点，为null时不加入结果
     */
    public abstract ResultType genStaticDataNode(InputType inputData);

    /**
     * 校验数据是否需要忽略不处理（属于无效数据或其他原因丢弃）
     * @param inputData 输入的数据
     * @return true表示跳过该数据
     */
    public abstract boolean checkSkipCondition(InputType inputData);
}
