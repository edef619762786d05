/*
 * Checks a pin code and then an IMEI against region-scoped exchange device endpoints, and turns
 * the IMEI check's flat device list into one brand holding models that each hold SKUs.
 * checkPincode passes the raw response string straight to ResponseDispatcher. checkImei parses on
 * an io thread, throws for an empty, unparsable or failed response so the error reaches onFailure,
 * and reports on the main thread. A SKU saved earlier in preferences is matched by model name and
 * device name to preselect a default model and SKU. Both methods return silently for a null
 * callback and report "unknown error" for empty input.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProductExchangeDeviceContract;
import com.rm.store.buy.model.entity.ProductExchangeBrandEntity;
import com.rm.store.buy.model.entity.ProductExchangeModelEntity;
import com.rm.store.buy.model.entity.ProductExchangeSkuEntity;
import com.rm.store.common.network.NetworkConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * description：二手换新-设备号码
 */
public class ProductExchangeDeviceDataSource implements ProductExchangeDeviceContract.DataSource {

    /**
     * Sends the pin code as a form parameter and passes the response string to ResponseDispatcher;
     * with no observeOn, the callback runs on whatever thread the network observable emits on.
     */
    @Override
    public void checkPincode(String pincode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(pincode)) {
            callback.onFailure("unknown error");
            return;
        }
        Map params = new HashMap<String, String>();
        params.put("pinCode", pincode);
        // The cast through the raw Map lets the untyped params map be passed where Map<String,
        // String> is expected; it is unchecked, and only a String value is put.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/exchange/device/pinCode/check"), (java.util.Map<String, String>) (java.util.Map) params).subscribe(s -> {
            ResponseDispatcher.dispatch(s, (ResultCallback<StoreResponseEntity>) callback);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * Posts pinCode and imei as a JSON body; a successful result pairs the response data's imei
     * value with the brand tree built below.
     */
    @Override
    public void checkImei(String pincode, String imei, ResultCallback<TupleTwo<String, ProductExchangeBrandEntity>> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(pincode) || TextUtils.isEmpty(imei)) {
            callback.onFailure("unknown error");
            return;
        }
        Map params = new HashMap<>();
        params.put("pinCode", pincode);
        params.put("imei", imei);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/exchange/device/imei/check");
        // A new sentinel is made per call and compared by reference in the subscriber, so no tuple
        // built by the map step can be mistaken for it.
        final TupleTwo<String, ProductExchangeBrandEntity> emptyResult = new TupleTwo<>(null, null);
        // observeOn(io) moves the parsing and grouping below off the main thread; any exception
        // thrown inside map skips the success branch and reaches the error consumer, which calls
        // onFailure with its message.
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(params)).observeOn(Schedulers.io()).map(s -> {
            if (TextUtils.isEmpty(s)) {
                throw new Exception("unknown error");
            }

            StoreResponseEntity storeResponseEntity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
            if (storeResponseEntity == null) {
                throw new Exception("unknown error");
            }
            if (storeResponseEntity.isFail()) {
                throw new Exception(storeResponseEntity.getMessage());
            }
            JSONObject jsonObject = JSON.parseObject(storeResponseEntity.getStringData());
            String validPrizeCodeNo = jsonObject.getString("imei");

            List<ProductExchangeSkuEntity> productExchangeSkuEntities = JsonUtil2.fromJsonArray(jsonObject.getString("exchangeDeviceInfoList"), ProductExchangeSkuEntity.class);
            // An empty device list returns emptyResult. The subscriber treats emptyResult as the
            // signal to call onStart instead of onSuccess.
            if (productExchangeSkuEntities == null || productExchangeSkuEntities.size() == 0) {
                return emptyResult;
            }

            // The brand name comes from the first SKU with a non-empty brandName: for [null,
            // {brandName:""}, {brandName:"A"}] it is "A", and with no such SKU it stays unset.
            ProductExchangeBrandEntity productExchangeBrandEntity = new ProductExchangeBrandEntity();
            for (ProductExchangeSkuEntity productExchangeSkuEntity : productExchangeSkuEntities) {
                if (productExchangeSkuEntity != null && !TextUtils.isEmpty(productExchangeSkuEntity.brandName)) {
                    productExchangeBrandEntity.brandName = productExchangeSkuEntity.brandName;
                    break;
                }
            }

            // Groups SKUs by modelName: the map is only for lookup, while the brand's
            // modelEntities list keeps models in first-seen order. SKUs without a brandName or
            // deviceName are left out of every model.
            Map<String, ProductExchangeModelEntity> modelEntityMap = new HashMap<>();
            for (ProductExchangeSkuEntity productExchangeSkuEntity : productExchangeSkuEntities) {
                if (productExchangeSkuEntity != null && !TextUtils.isEmpty(productExchangeSkuEntity.brandName) && !TextUtils.isEmpty(productExchangeSkuEntity.deviceName)) {
                    // A missing modelName is cut from deviceName before the first "(": "Phone 9
                    // (8GB+128GB)" gives "Phone 9 ", keeping the trailing space.
                    if (TextUtils.isEmpty(productExchangeSkuEntity.modelName) && productExchangeSkuEntity.deviceName.contains("(")) {
                        productExchangeSkuEntity.modelName = productExchangeSkuEntity.deviceName.split("\\(")[0];
                    }

                    // A missing variantName takes the text after "(" with ")" removed, e.g.
                    // "8GB+128GB"; without a parenthesis it is the whole deviceName and modelName
                    // stays as it came, so such SKUs share one model key.
                    if (TextUtils.isEmpty(productExchangeSkuEntity.variantName)) {
                        if (productExchangeSkuEntity.deviceName.contains("(")) {
                            productExchangeSkuEntity.variantName = productExchangeSkuEntity.deviceName.split("\\(")[1].replace(")", "");
                        } else {
                            productExchangeSkuEntity.variantName = productExchangeSkuEntity.deviceName;
                        }
                    }

                    // Reuses the model already keyed by this name or creates one, registering it
                    // in both the map and the brand's list so later SKUs with the same name join
                    // it.
                    ProductExchangeModelEntity modelEntity = modelEntityMap.containsKey(productExchangeSkuEntity.modelName) ? modelEntityMap.get(productExchangeSkuEntity.modelName) : null;
                    if (modelEntity == null) {
                        modelEntity = new ProductExchangeModelEntity();
                        modelEntity.modelName = productExchangeSkuEntity.modelName;
                        modelEntityMap.put(modelEntity.modelName, modelEntity);
                        productExchangeBrandEntity.modelEntities.add(modelEntity);
                    }
                    modelEntity.skuEntities.add(productExchangeSkuEntity);
                }
            }

            // The saved SKU is stored as JSON under a fixed key; when nothing is stored, parsing
            // is skipped and no default is chosen.
            String productExchangeSkuString = PreferenceHelper.getInstance().getString("store_in_exchange_product_exchange_sku", "");
            ProductExchangeSkuEntity productExchangeSkuEntityTemp = null;
            if (!TextUtils.isEmpty(productExchangeSkuString)) {
                productExchangeSkuEntityTemp = JsonUtil2.fromJson(productExchangeSkuString, ProductExchangeSkuEntity.class);
            }

            // The default model is set only when the saved SKU's modelName matches a model built
            // from this response; otherwise it stays null and the SKU search below is skipped.
            if (productExchangeSkuEntityTemp != null && !TextUtils.isEmpty(productExchangeSkuEntityTemp.modelName) && modelEntityMap.containsKey(productExchangeSkuEntityTemp.modelName)) {
                productExchangeBrandEntity.defaultModelEntity = modelEntityMap.get(productExchangeSkuEntityTemp.modelName);
            }

            if (productExchangeSkuEntityTemp != null && !TextUtils.isEmpty(productExchangeSkuEntityTemp.deviceName) && productExchangeBrandEntity.defaultModelEntity != null) {
                int skuCount = productExchangeBrandEntity.defaultModelEntity.skuEntities.size();
                // Picks the first SKU in the default model whose deviceName equals the saved one
                // exactly.
                for (int i = 0; i < skuCount; i++) {
                    ProductExchangeSkuEntity temp = productExchangeBrandEntity.defaultModelEntity.skuEntities.get(i);
                    if (temp != null && productExchangeSkuEntityTemp.deviceName.equals(temp.deviceName)) {
                        productExchangeBrandEntity.defaultModelEntity.defaultSkuEntity = temp;
                        break;
                    }
                }
            }

            return new TupleTwo<>(validPrizeCodeNo, productExchangeBrandEntity);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(tupleTwo -> {
            // emptyResult comes from the empty device list case above and is reported through
            // onStart, not through onSuccess.
            if (tupleTwo == emptyResult) {
                callback.onStart();
            } else {
                callback.onSuccess(tupleTwo);
            }
        }, e -> callback.onFailure(e.getMessage()));
    }
}
