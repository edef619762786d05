/*
 * Drives a paged list of the user's codes, lets the user submit a new code, and builds intents
 * that open social pages. getRPassList fetches a page into mEntities. When the list callback's
 * onStart runs, or the page has no next page, getRecommendData loads hot products into
 * mRecommendEntities. addRecommendFooterToList then merges both into one adapter list and hands it
 * to the view as a refresh or an append, chosen by mPage. addRPass posts a code and sends the view
 * to a product list or detail screen based on the reply, and each callback checks mView first so
 * replies arriving without a view are dropped.
 */
package com.rm.store.user.present;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.RmStoreRegionCommonConstants;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.contract.MyRPassContract;
import com.rm.store.user.model.entity.MyRPassEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

public class MyRPassPresent extends MyRPassContract.Present {

    /**
     * Items of the page just fetched; set to null before each list request, then extended in place
     * by addRecommendFooterToList with the footer rows.
     */
    private List<MyRPassEntity> mEntities;

    /**
     * Hot products from the latest recommendation reply; null from the start of each request until
     * a non-empty reply is parsed.
     */
    private List<RecommendEntity> mRecommendEntities;

    /**
     * Current 1-based page; advanced before the request, rolled back on failure and replaced by
     * the server's pageNum on success. addRecommendFooterToList also reads it to choose between
     * refreshing and appending.
     */
    private int mPage;

    public MyRPassPresent(MyRPassContract.View view) {
        super(view);
    }

    @Override
    public void addRPass(String rPass) {
        if (mView == null) {
            return;
        }
        // The second check catches input made only of spaces: "   " becomes "" and shows the error
        // view instead of posting. Only the space character is stripped, so tabs or other
        // whitespace remain in the code.
        if (TextUtils.isEmpty(rPass) || TextUtils.isEmpty(rPass.replace(" ", ""))) {
            mView.showErrorView(true, "unknown error");
            return;
        }
        mView.showLoadingView();
        Map<String, String> map = new HashMap<>();
        // Spaces are removed before sending, so " AB 12 " is posted as "AB12".
        map.put("realmeCode", rPass.replace(" ", ""));
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/coupon/realmeCode/check"), JsonUtil2.toJson(map))
                .subscribe(
                        stringResponse -> {
                            ResponseDispatcher.dispatch(stringResponse, new ResultCallback<StoreResponseEntity>() {
                                @Override
                                public void onSuccess(StoreResponseEntity data) {
                                    if (mView == null) {
                                        return;
                                    }
                                    JSONObject object = JSON.parseObject(data.getStringData());
                                    String realmeCode = object.getString("realmeCode");
                                    String matchProductId = object.getString("matchProductId");
                                    // getBooleanValue returns false for a missing
                                    // "isMultipleSpu" field.
                                    boolean isMultipleSpu = object.getBooleanValue("isMultipleSpu");
                                    // Navigation needs both the code and the product id; if either
                                    // is missing or empty, the server message is shown as a hint
                                    // instead. With both present, isMultipleSpu picks the list
                                    // screen (code only) or the detail screen (product id and
                                    // code).
                                    if (!TextUtils.isEmpty(realmeCode) && !TextUtils.isEmpty(matchProductId)) {
                                        if (isMultipleSpu) {
                                            mView.toProductListActivity(realmeCode);
                                        } else {
                                            mView.toProductDetailActivity(matchProductId, realmeCode);
                                        }
                                    } else {
                                        mView.showErrorHint(data.msg);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                }

                                @Override
                                public void onFailureWithCode(String msg, int errorCode) {
                                    // Failures that carry an error code only show a hint and keep
                                    // the current screen, while transport errors below replace the
                                    // screen with the error view.
                                    super.onFailureWithCode(msg, errorCode);
                                    if (mView == null) {
                                        return;
                                    }
                                    mView.showErrorHint(msg);
                                }
                            });
                        },
                        throwable -> {
                            if (mView != null) {
                                mView.showErrorView(true, throwable.getMessage());
                            }
                        });
    }

    @Override
    public void getRPassList(boolean isRefresh) {
        if (mView == null) {
            return;
        }
        // Example: a refresh requests page 1; a load-more after page 3 requests page 4, and if
        // that fails mPage goes back to 3.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }

        // Cleared so that addRecommendFooterToList, when reached through onStart before any data
        // arrives, treats the list as empty.
        mEntities = null;
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(mPage));
        map.put("pageSize", "20");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/user/realmeCode/list"), map)
                .subscribe(
                        stringResponse -> {
                            ResponseDispatcher.dispatch(stringResponse, new StoreListCallback<MyRPassEntity>() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (mView == null) {
                                        return;
                                    }
                                    // This path requests recommendations without setting
                                    // mEntities, so the footer builder sees a null list; on page 1
                                    // that gives either the empty view or the placeholder row
                                    // followed by recommendations.
                                    getRecommendData();
                                }

                                @Override
                                public void onSuccess(List<MyRPassEntity> datas, StoreListDataEntity dataEntity) {
                                    if (mView == null) {
                                        return;
                                    }
                                    // The server's page number replaces the locally incremented
                                    // one.
                                    mPage = dataEntity.pageNum;
                                    mEntities = datas;
                                    // While more pages exist, the page is shown directly and the
                                    // view is told that more can load. On the last page nothing is
                                    // shown here; getRecommendData's callbacks reach
                                    // addRecommendFooterToList, which shows this page together
                                    // with the footer rows.
                                    if (dataEntity.hasNextPage()) {
                                        if (isRefresh) {
                                            mView.refreshList(mEntities);
                                        } else {
                                            mView.loadList(mEntities);
                                        }
                                        mView.showSuccessView(isRefresh, true);
                                    } else {
                                        getRecommendData();
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    if (mView != null) {
                                        // A failed refresh stays on page 1, while a failed
                                        // load-more undoes its increment so the next attempt asks
                                        // for the same page again.
                                        mPage = isRefresh ? 1 : mPage - 1;
                                        mView.showErrorView(isRefresh, msg);
                                    }
                                }
                            }, MyRPassEntity.class);
                        },
                        throwable -> {
                            if (mView != null) {
                                mPage = isRefresh ? 1 : mPage - 1;
                                mView.showErrorView(isRefresh, throwable.getMessage());
                            }
                        });
    }

    @Override
    public void getRecommendData() {
        if (mView == null) {
            return;
        }
        // Cleared before each request so that a failed reply builds the footer without products
        // from an earlier reply.
        mRecommendEntities = null;
        Map<String, String> map = new HashMap<>();
        // Scene value sent to the hot-products endpoint; this screen passes 5, the reviews screen
        // passes 7.
        map.put("scene", String.valueOf(5));
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance()
                        .buildRegionUrl("v2/product/search/hot/products"), map)
                .subscribe(
                        stringResponse -> {
                            ResponseDispatcher.dispatch(stringResponse, new ResultCallback<StoreResponseEntity>() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (mView == null) {
                                        return;
                                    }
                                    // onStart, error-code failures, empty data and transport
                                    // errors all still call addRecommendFooterToList, so the list
                                    // is shown even with no recommendations. Only a non-empty
                                    // success fills mRecommendEntities first.
                                    addRecommendFooterToList();
                                }

                                @Override
                                public void onFailureWithDetail(String msg, int errorCode, String errorDetail) {
                                    super.onFailureWithDetail(msg, errorCode, errorDetail);
                                    if (mView == null) {
                                        return;
                                    }
                                    addRecommendFooterToList();
                                }

                                @Override
                                public void onSuccess(StoreResponseEntity data) {
                                    if (mView == null) {
                                        return;
                                    }
                                    if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                                        mRecommendEntities = JsonUtil2.fromJsonArray(data.getStringData(), RecommendEntity.class);
                                        addRecommendFooterToList();
                                    } else {
                                        // Empty data re-enters onStart above, which builds the
                                        // footer with mRecommendEntities still null.
                                        onStart();
                                    }
                                }
                            });
                        },
                        throwable -> {
                            if (mView != null) {
                                addRecommendFooterToList();
                            }
                        });
    }

    //推荐数据作为footer添加到列表
    private void addRecommendFooterToList() {
        if (mView == null) {
            return;
        }

        //设置空布局
        if (mPage == 1) {
            //列表数据与推荐数据都为空时展示空布局
            if (mEntities == null || mEntities.size() == 0) {
                if (mRecommendEntities == null || mRecommendEntities.size() == 0) {
                    mView.showEmptyView();
                    return;
                }
            }
        }

        // From here on mEntities is non-null, so the rows below can always be appended.
        if (mEntities == null) {
            mEntities = new ArrayList<>();
        }

        // The type 4 row is added only on page 1 when there are no items, which after the check
        // above means recommendations exist; later pages never get it.
        if (mPage == 1 && mEntities.size() == 0) {
            RecommendEntity rpassEntity = new MyRPassEntity();
            rpassEntity.adapterType = 4;
            mEntities.add((MyRPassEntity) rpassEntity);
        }

        // A type 5 row is appended on every call, with or without items or recommendations.
        RecommendEntity recommendPanelEntity = new MyRPassEntity();
        recommendPanelEntity.adapterType = 5;
        mEntities.add((MyRPassEntity) recommendPanelEntity);

        // Example: page 1, no items, and three recommendations of which one has an empty spuId
        // give rows type 4, type 5, the title, then two products copied with indices 0 and 1.
        if (mRecommendEntities != null && mRecommendEntities.size() > 0) {
            RecommendEntity tabRecommendEntity = new MyRPassEntity();
            tabRecommendEntity.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
            mEntities.add((MyRPassEntity) tabRecommendEntity);

            // tempIndex counts only the products actually copied, so skipped entries leave no gaps
            // in the indices.
            int tempIndex = 0;
            for (RecommendEntity recommendEntity : mRecommendEntities) {
                if (recommendEntity == null || TextUtils.isEmpty(recommendEntity.spuId)) {
                    continue;
                }
                MyRPassEntity space = RecommendEntity.copyFromRecommend(new MyRPassEntity(), recommendEntity, tempIndex);
                tempIndex++;
                space.adapterType = RecommendEntity.TYPE_RECOMMEND;
                mEntities.add(space);
            }
        }

        // Page 1 replaces the adapter list and later pages append to it; more-data is passed as
        // false because the footer closes the list.
        if (mPage == 1) {
            mView.refreshList(mEntities);
            mView.showSuccessView(true, false);
        } else {
            mView.loadList(mEntities);
            mView.showSuccessView(false, false);
        }
    }

    @Override
    public Intent getThirdPartyIntent(int type) {
        // Stays null for any type other than 0, 1 or 2.
        Intent i = null;
        PackageManager localPackageManager = AppContextHolder.getContext().getPackageManager();
        switch (type) {
            case 0:
                Uri uri;
                String RM_STORE_FACEBOOK_NAME = RegionHelper.get().isIndonesian() ? "examplebrandid" : "exampleBrandIn";
                String fbPageUrl = RmStoreRegionCommonConstants.get().getFaceBookUrl() + RM_STORE_FACEBOOK_NAME;
                try {
                    // getPackageInfo throws when the package is not installed, and the catch then
                    // falls back to the web page URL. Installed versions at or above the threshold
                    // get a facewebmodal link that wraps the full page URL; older ones get a page
                    // link with the name only.
                    if (localPackageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
                        String uriBase = "fb://facewebmodal/f?href=";
                        uri = Uri.parse(uriBase + fbPageUrl);
                    } else {
                        uri = Uri.parse("fb://page/" + RM_STORE_FACEBOOK_NAME);
                    }
                } catch (Exception e) {
                    uri = Uri.parse(fbPageUrl);
                }
                i = new Intent("android.intent.action.VIEW");
                i.setData(uri);
                // If no activity can handle the chosen URI, the intent is rebuilt as a plain view
                // of the web page URL.
                List<ResolveInfo> list = localPackageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (list == null || list.size() == 0) {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(fbPageUrl));
                }
                break;
            case 1:
                String RM_STORE_TWITTER_NAME = RegionHelper.get().isIndonesian() ? "examplebrandid" : "exampleBrandIn";
                String twPageUrl = RmStoreRegionCommonConstants.get().getTwitterUrl() + RM_STORE_TWITTER_NAME;
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(twPageUrl));
                // Pinned to the app package; if that package has no matching activity, the intent
                // is rebuilt without a package, using the mobile URL.
                i.setPackage("com.twitter.android");
                List<ResolveInfo> resolveInfo = localPackageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo == null || resolveInfo.size() == 0) {
                    i = new Intent("android.intent.action.VIEW", Uri.parse(RmStoreRegionCommonConstants.get().getTwitterMobileUrl() + RM_STORE_TWITTER_NAME));
                }
                break;
            case 2:
                String RM_STORE_INSTAGRAM_NAME = RegionHelper.get().isIndonesian() ? "examplebrandid" : "examplebrandin";
                Uri insUri = Uri.parse(RmStoreRegionCommonConstants.get().getInstagramUrl() + RM_STORE_INSTAGRAM_NAME);
                i = new Intent(Intent.ACTION_VIEW, insUri);
                // Pinned like the branch above, but the fallback keeps the same URL and only drops
                // the package, so any handler such as a browser may open it.
                i.setPackage("com.instagram.android");
                List<ResolveInfo> insList = localPackageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (insList == null || insList.size() == 0) {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(RmStoreRegionCommonConstants.get().getInstagramUrl() + RM_STORE_INSTAGRAM_NAME));
                }
                break;
            default:
                break;
        }
        return i;
    }

    @Override
    public void dealActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only request code 1107 with RESULT_OK and a true "rpass_add_success" extra triggers
        // showRefreshData; other codes and an absent or false extra do nothing.
        if (requestCode == 1107 && resultCode == Activity.RESULT_OK) {
            boolean isSuccess = data.getBooleanExtra("rpass_add_success", false);
            if (isSuccess) {
                mView.showRefreshData();
            }
        }
    }
}
