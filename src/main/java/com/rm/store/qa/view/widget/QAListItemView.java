/*
 * Custom FrameLayout that shows one question and at most its first answer. It holds a
 * region-specific Q/A tag, the question text, the total answer count, the answerer's avatar, name
 * and label, an optional level badge, the answer text and a like button. The constructor inflates
 * the content layout, caches its child views and reads the localized labels and count formats
 * once; bindData then fills the views for a QAListEntity and installs click handlers. A like tap
 * changes the like state and count directly on the bound answer entity and reports it through
 * ListItemViewListener; updateLike later redraws just those two views from an entity.
 */
package com.rm.store.qa.view.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;
import com.rm.store.qa.model.entity.QAListEntity;

import java.util.List;

/**
 * @desc 问答列表 item 自定义控件
 */
public class QAListItemView extends FrameLayout {

    /**
     * Set by the adapter after bindData on each bind; the click handlers read this field at click
     * time, so the latest listener is the one called.
     */
    private ListItemViewListener listener; // 事件监听

    private Context context; //上下文

    private ImageView questionTagView;
    private ImageView answerTagView;
    private TextView questionView;
    private TextView answerNumberView;
    private TextView noAnswerTipView;
    private ImageFilterView answerAvatarView;
    private TextView answerNameView;
    private TextView answerLabelView;
    private ImageView levelView;
    private TextView answerContentView;
    private ImageView likeIconView;
    private TextView likeNumView;
    private LinearLayout likeLayout;
    private Group answerGroup;
    private View lineView;
    private View contentView;
    /**
     * Singular and plural formats for the total answer count, filled in the constructor.
     */
    private String totalAnswerNumberFormat = "";
    private String totalAnswerNumbersFormat = "";

    /**
     * Answerer labels: buyer for other users, me when the answer is the viewer's own, and official
     * for official answers, which show officialName as their name.
     */
    private String buyerLabel = ""; //普通用户
    private String officialLabel = ""; //官方回复
    private String meLabel = ""; //自己
    private String officialName = "";

    public QAListItemView(@NonNull Context context) {
        this(context, null);
    }

    public QAListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QAListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 布局参数
        initLayoutParams();
        // 控件初始化
        initViews();
        // 多语言资源
        totalAnswerNumberFormat = this.context.getString(R.string.store_qa_total_answer_number);
        totalAnswerNumbersFormat = this.context.getString(R.string.store_qa_total_answer_numbers);
        officialLabel = this.context.getString(R.string.store_qa_official);
        buyerLabel = this.context.getString(R.string.store_qa_buyer);
        officialName = this.context.getString(R.string.store_qa_official_name);
        meLabel = context.getString(R.string.store_qa_me);
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        // Inflated without a root, so layout_ attributes on the layout's root are not applied;
        // addView at the end attaches it with this FrameLayout's default params.
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.store_item_qa_list_content_item, null, false);
        questionTagView = contentView.findViewById(R.id.iv_question_tag);
        answerTagView = contentView.findViewById(R.id.iv_answer_tag);
        questionView = contentView.findViewById(R.id.tv_qa_question);
        // Bold is set once here through the paint, so bindData never has to set it.
        TextPaint paint = questionView.getPaint();
        paint.setFakeBoldText(true);
        answerNumberView = contentView.findViewById(R.id.tv_answer_number);
        answerNameView = contentView.findViewById(R.id.tv_answer_name);
        answerLabelView = contentView.findViewById(R.id.tv_answer_label);
        answerContentView = contentView.findViewById(R.id.tv_answer);
        answerAvatarView = contentView.findViewById(R.id.iv_answer);
        likeIconView = contentView.findViewById(R.id.iv_like);
        likeNumView = contentView.findViewById(R.id.tv_like_num);
        likeLayout = contentView.findViewById(R.id.ll_like);
        noAnswerTipView = contentView.findViewById(R.id.tv_no_answer_tip);
        answerGroup = contentView.findViewById(R.id.group_answer);
        lineView = contentView.findViewById(R.id.view_line);
        levelView = contentView.findViewById(R.id.iv_level);
        addView(contentView);
    }

    /**
     * 设置布局参数
     */
    private void initLayoutParams() {
        // 宽度充满父布局，高度自适应
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // When no params exist yet, new ones are created; otherwise the existing ones are changed
        // in place to full width and wrapped height.
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        } else {
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(lp);
    }

    /**
     * 问题列表项点击
     */
    private void onItemClick(QAListEntity qaListEntity, View v) {
        // Reports only the question id; with no listener the tap is ignored.
        if (listener != null) {
            listener.onQuestionClick(qaListEntity.id);
        }
    }

    public void bindData(QAListEntity data, int position) {
        // A null entity returns before touching any view, so a recycled row keeps whatever it
        // showed last.
        if (data == null) {
            return;
        }

        // The same three-way region choice as the question tag: China, India, and a fallback for
        // every other region, each setting a matching Q/A pair.
        if (RegionHelper.get().isChina()) {
            questionTagView.setImageResource(R.drawable.store_qa_q_cn);
            answerTagView.setImageResource(R.drawable.store_qa_a_cn);
        } else if (RegionHelper.get().isIndia()) {
            questionTagView.setImageResource(R.drawable.store_qa_q_in);
            answerTagView.setImageResource(R.drawable.store_qa_a_in);
        } else {
            questionTagView.setImageResource(R.drawable.store_qa_q_id);
            answerTagView.setImageResource(R.drawable.store_qa_a_id);
        }


        questionView.setText(data.questionContent);

        // A tap anywhere on the inflated content opens the question; the handler captures this
        // entity and is replaced on each bind.
        contentView.setOnClickListener(v -> onItemClick(data,v));

        final List<QADetailAnswerEntity> answerRspDtos = data.answerRspDtos;
        // No answers: the answer group and level badge are hidden and the no-answer tip is shown.
        // The badge's visibility is set on both paths, so a recycled row never keeps a badge from
        // an earlier answer.
        if (answerRspDtos == null || answerRspDtos.size() == 0) { // 暂无回复
            answerGroup.setVisibility(GONE);
            noAnswerTipView.setVisibility(VISIBLE);
            levelView.setVisibility(GONE);
        } else {
            answerGroup.setVisibility(VISIBLE);
            noAnswerTipView.setVisibility(GONE);

            int answerNumber = data.showAnswerNum;
            // Exactly one uses the singular format; 0 or 2 and more use the plural. The count
            // comes from showAnswerNum, not from the size of answerRspDtos.
            if (answerNumber == 1) {
                answerNumberView.setText(String.format(totalAnswerNumberFormat, answerNumber));
            } else {
                answerNumberView.setText(String.format(totalAnswerNumbersFormat, answerNumber));
            }
            // Only the first answer in the list is displayed; any others are ignored here.
            final QADetailAnswerEntity answer = data.answerRspDtos.get(0);
            // Official answers use a fixed grey avatar, the official name and a white-on-black
            // label. Other answers load the user's avatar and name and use the me or buyer label
            // on a gradient background. Both branches set text, color and background, so a
            // recycled row doesn't keep the other style.
            if (answer.isOfficial()) {
                answerAvatarView.setImageResource(R.drawable.store_avatar_grey_bg);
                answerNameView.setText(officialName);
                answerLabelView.setText(officialLabel);
                answerLabelView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
                answerLabelView.setBackground(ContextCompat.getDrawable(context, R.drawable.store_common_radius4_black));
            } else {
                ImageLoader2.getInstance().loadUrl(getContext(), answer.answerUserImageUrl, answerAvatarView);
                answerNameView.setText(answer.answerUserName);
                String labelText = answer.isMyAnswer?meLabel:buyerLabel;
                answerLabelView.setText(labelText);
                answerLabelView.setTextColor(getResources().getColor(R.color.store_color_947434));
                answerLabelView.setBackground(ContextCompat.getDrawable(context, R.drawable.store_common_radius4_gradient_fff4db_fcf8eb));
            }

            // The badge view is sized from the logo's image info at a height of 14 dp before the
            // logo is loaded into it.
            if (answer.isShowLevel()) {
                levelView.setVisibility(VISIBLE);
                ImageInfo dependWidthResult = new ImageInfo(answer.nicknameLogoUrl).dealWH(37,
                        14);
                dependWidthResult.refreshViewWHByHeight(levelView, DensityUtil.dp2px(14));
                ImageLoader2.getInstance().loadUrl(getContext(), answer.nicknameLogoUrl, levelView);
            } else {
                levelView.setVisibility(GONE);
            }

            answerContentView.setText(answer.answerContent);
            likeNumView.setText(String.valueOf(answer.likeNum));
            likeIconView.setImageResource(answer.isMyLike ? R.drawable.store_reviews_liked
                    : R.drawable.store_reviews_like_normal);
            // A new handler on each bind captures this row's entity, answer and position.
            likeLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A logged-out user with a listener set is sent to login, and the like is not
                    // toggled.
                    if (!StoreUserSession.getInstance().isLoggedIn() && listener != null) {
                        listener.toLoginActivity();
                        return;
                    }
                    // The toggle changes the answer entity itself before reporting. For example,
                    // likeNum 5 and not liked becomes 6 and liked, and a second tap returns it to
                    // 5 and not liked. The adapter's payload refresh then reads likeNum and
                    // isMyLike through updateLike.
                    answer.isMyLike = !answer.isMyLike;
                    if (answer.isMyLike) {
                        answer.likeNum += 1;
                    } else {
                        answer.likeNum -= 1;
                    }
                    if (listener != null) {
                        listener.onLikeClick(data.id, answer, position);
                    }
                }
            });
        }
    }

    /**
     * 更新喜欢点击
     *
     * @param answerEntity
     */
    public void updateLike(QADetailAnswerEntity answerEntity) {
        // Also returns when the views are unset; the like count and icon are the only views
        // touched, matching the adapter's partial refresh.
        if (answerEntity == null || likeNumView == null || likeIconView == null) {
            return;
        }
        likeNumView.setText(String.valueOf(answerEntity.likeNum));
        likeIconView.setImageResource(answerEntity.isMyLike ? R.drawable.store_reviews_liked
                : R.drawable.store_reviews_like_normal);
    }

    /**
     * 设置事件监听
     *
     * @param listener
     */
    public void setQAListListener(ListItemViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置线条可视的
     *
     * @param isVisible
     */
    public void setViewLineVISIBLE(boolean isVisible) {
        if (lineView == null) {
            return;
        }

        // GONE rather than INVISIBLE, so a hidden line takes no space.
        lineView.setVisibility(isVisible ? VISIBLE : GONE);

    }

    /**
     * item 事件监听
     */
    public interface ListItemViewListener {
        /**
         * 问题项点击
         *
         * @param questionId
         */
        void onQuestionClick(String questionId);

        /**
         * 点击喜欢
         *
         * @param questionId   问题id
         * @param answerEntity 答案
         * @param position     位置
         */
        void onLikeClick(String questionId, QADetailAnswerEntity answerEntity, int position);

        /**
         * 需要登录
         */
        void toLoginActivity();
    }
}
