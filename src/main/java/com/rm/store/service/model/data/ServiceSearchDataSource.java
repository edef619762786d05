/*
 * Fetches the service page configuration to pick out its search-bar module, and runs paged
 * document searches, both against region-specific endpoints. Each request subscribes to a network
 * call and hands the raw route to ResponseDispatcher, which reports back through the caller's
 * callback. Stream errors are forwarded as onFailure with the throwable's message.
 */
package com.rm.store.service.model.data;

import android.text.TextUtils;

import app.api.PosListCallback;
import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.service.contract.ServiceSearchContract;
import com.rm.store.service.model.entity.ServiceItemCommonEntity;
import com.rm.store.service.model.entity.ServiceItemContentEntity;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.model.entity.ServicePostSearchEntity;
import com.rm.store.service.model.entity.ServiceSearchEntity;

import java.util.ArrayList;
import java.util.List;

public class ServiceSearchDataSource implements ServiceSearchContract.DataSource {

    @Override
    public void getSearchBar(ResultCallback<List<ServiceItemEntity>> callback) {
        // With no callback there is nobody to deliver a result to, so the request is not sent at
        // all.
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/app/service/page/config/get"))
                .subscribe(route -> ResponseDispatcher.dispatch(route, new ResultCallback<StoreResponseEntity>() {

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                    }

                    @Override
                    public void onSuccess(StoreResponseEntity response) {
                        // The response data is a JSON array of modules, and each module carries
                        // its common and content fields as nested JSON text that is parsed below.
                        List<ServiceItemEntity> entities =
                                JsonUtil2.fromJsonArray(response.getStringData(), ServiceItemEntity.class);
                        List<ServiceItemEntity> channelEntities = new ArrayList<>();
                        for (ServiceItemEntity entity : entities) {
                            if (entity == null) {
                                continue;
                            }
                            // 解析json common字段
                            if (!TextUtils.isEmpty(entity.common) && entity.common.contains("{")) {
                                // Only text containing a brace is parsed. The raw string is then
                                // blanked, leaving commonEntity or contentList to carry that data.
                                entity.commonEntity = JsonUtil2.fromJson(entity.common, ServiceItemCommonEntity.class);
                                entity.common = "";
                            }
                            if (!TextUtils.isEmpty(entity.content) && entity.content.contains("{")) {
                                entity.contentList = JsonUtil2.fromJsonArray(entity.content, ServiceItemContentEntity.class);
                                entity.content = "";
                            }
                            // The loop stops at the first module whose code is searchBar, so the
                            // result holds at most one entity. Modules before it are still parsed
                            // but are not returned.
                            if (TextUtils.equals(entity.moduleCode, ServiceItemEntity.KEY_SEARCH)) {
                                channelEntities.add(entity);
                                break;
                            }
                        }
                        if (callback != null) {
                            // When no search-bar module is found, onStart is called instead of
                            // onSuccess or onFailure, and the caller has to treat it as the empty
                            // case.
                            if (channelEntities.size() > 0) {
                                callback.onSuccess(channelEntities);
                            } else {
                                callback.onStart();
                            }
                        }
                    }
                }), throwable -> {
                    if (callback != null) {
                        callback.onFailure(throwable.getMessage());
                    }
                });
    }

    /**
     * The server pages the results by entity.pos and entity.cnt.
     */
    @Override
    public void search(ServicePostSearchEntity entity, PosListCallback<ServiceSearchEntity> callback) {
        if (callback == null) {
            return;
        }
        // The whole entity, including pos and cnt, is serialized as the JSON body. dispatchList
        // parses the reply into ServiceSearchEntity items for the paged callback.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/app/service/page/searchDoc"),
                        JsonUtil2.toJson(entity))
                .subscribe(route -> ResponseDispatcher.dispatchList(route,
                                callback,
                                ServiceSearchEntity.class),
                        throwable -> callback.onFailure(throwable.getMessage()));
    }
}
