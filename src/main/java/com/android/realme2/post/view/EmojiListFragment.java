/*
 * Shows a list of emoji strings in an eight-column grid and forwards each tapped emoji to a
 * caller-supplied callback. The caller supplies the strings through setEmojis and the callback
 * through setSelectAction. The adapter reports taps back through onEmojiSelect, and the class is
 * marked deprecated.
 */
package com.android.realme2.post.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.realme2.app.base.BaseFragment;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.post.contract.EmojiListContract;
import com.android.realme2.post.present.EmojiListPresent;
import com.android.realme2.post.view.adapter.EmojiListAdapter;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.FragmentEmojiListBinding;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class EmojiListFragment extends BaseFragment<FragmentEmojiListBinding> implements EmojiListContract.View {
    private static final int SPAN_COUNT = 8;

    private EmojiListPresent mPresent;
    /**
     * The adapter is built in init from whatever list this field refers to at that moment.
     */
    private List<String> mEmojis = new ArrayList<>();
    private EmojiListAdapter mEmojiAdapter;
    /**
     * Receives the tapped emoji; while it is null, taps are ignored.
     */
    private Consumer<String> mSelectAction;

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new EmojiListPresent(this));
        // Takes the current mEmojis reference, so a later setEmojis call does not change the list
        // this adapter was given.
        mEmojiAdapter = new EmojiListAdapter(getActivity(), R.layout.item_emoji, mEmojis);
        mEmojiAdapter.setOwner(this);
    }

    @Override
    public void initViews(View v) {
        mBinding.emojiList.setAdapter(mEmojiAdapter);
        mBinding.emojiList.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void onEmojiSelect(String emoji) {
        if (mSelectAction != null) {
            // The RxJava Consumer.accept declares a checked Exception, so a failing callback is
            // caught and printed instead of propagating out of the tap handler.
            try {
                mSelectAction.accept(emoji);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected FragmentEmojiListBinding getViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentEmojiListBinding.inflate(inflater, viewGroup, false);
    }

    /**
     * Replaces the field reference and returns this for chaining. To reach the adapter it must be
     * called before init runs.
     */
    public EmojiListFragment setEmojis(List<String> emojis) {
        mEmojis = emojis;
        return this;
    }

    @Override
    public void setPresent(BasePresent present) {
        mPresent = (EmojiListPresent) present;
    }

    public void setSelectAction(Consumer<String> selectAction) {
        mSelectAction = selectAction;
    }
}
