/*
 * Renders one recommended product card, with cover image, name and price, from fragment arguments.
 * On tap it records analytics and opens the product's detail page. init reads the arguments and
 * must run before initViews, which reads the parsed product.
 */
package com.android.realme2.post.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.realme.utils.LinkUtils;
import com.android.realme.utils.helper.AnalyticsHelper;
import com.android.realme2.app.base.BaseFragment;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.lanmenix.community.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.community.databinding.FragmentProductRecommendBinding;

public class ProductRecommendFragment extends BaseFragment<FragmentProductRecommendBinding> {

    /**
     * Parsed from the "product" argument; initViews and the click handler read its image, name,
     * price, spuid and link.
     */
    private RecommendProductEntity mProduct;

    /**
     * Post id from the "forumId" argument, sent as the parameter of the store click event.
     */
    private String mPostId;


    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mProduct = getArguments().getParcelable("product");
            mPostId = getArguments().getString("forumId");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View view) {
        mBinding.coverImage.setRadius(requireContext().getResources().getDimensionPixelOffset(R.dimen.dp_8));
        ImageLoader2.getInstance().loadUrl(getActivity(), mProduct.productImage, mBinding.coverImage);
        mBinding.nameText.setText(mProduct.productName);
        // Symbol and price are joined with no space, so "$" and "199" give "$199".
        mBinding.priceText.setText(mProduct.productCurrencySymbol + mProduct.productPrice);
        // OnSingleClickListener collapses rapid repeat taps into one, so the analytics events and
        // the page jump fire once per tap.
        mBinding.productLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AnalyticsHelper.get().logClickEvent("Post_Details", "Details_Recommend_Event", "empty");
                AnalyticsHelper.get().logClickEventWithParam("Store_Click", "Store_Click_Post_Details", "jump_out", mPostId);
                // Both analytics events are logged before the jump, which is tagged with the
                // "postdetailed" source.
                LinkUtils.openProductDetailPage(getActivity(), mProduct.productSpuid, mProduct.productLink, "postdetailed");
            }
        });
    }

    @Override
    protected FragmentProductRecommendBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProductRecommendBinding.inflate(inflater, container, false);
    }
}
