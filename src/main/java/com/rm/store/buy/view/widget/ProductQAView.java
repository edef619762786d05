/*
 * Shows a product's question-and-answer section as one of two inflated panels: an empty state with
 * an ask button, or a content panel listing at most two questions. bindData decides which panel is
 * visible and rebuilds the question rows. Each row shows the question, an answer count and the
 * first answer's text. Clicks on the panel, on a row or on the ask button go to the optional
 * ProductQAListener first. Each click is then sent to statistics with the spu id from setSpuId, so
 * setSpuId should be called before the view can be tapped.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.ProductDetailAnswerEntity;
import com.rm.store.buy.model.entity.ProductDetailQAEntity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 通用问答列表
 */
public class ProductQAView extends FrameLayout {

    /**
     * The constructor's context, used only to read the three format strings.
     */
    private Context context;

    /**
     * Header count, filled from titleFormat with the totalCount given to bindData.
     */
    private TextView countText;

    /**
     * Holds the question rows; emptied and refilled on each non-empty bindData call.
     */
    private LinearLayout questionContainer;

    /**
     * Both panels start GONE; each bindData call makes exactly one of them visible.
     */
    private View emptyView;

    private View contentView;

    /**
     * The format strings are read in the constructor after the panels are built; they hold the
     * empty string until then.
     */
    private String titleFormat = "";
    private String singleAnswerFormat = "";
    private String multipleAnswerFormat = "";
    /**
     * Sent with every click event; stays empty until setSpuId is called.
     */
    private String spuId = "";

    /**
     * 商品QA点击监听
     */
    private ProductQAListener listener;

    public ProductQAView(@NonNull Context context) {
        this(context, null);
    }

    public ProductQAView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The panels are inflated and added before bindData can run, so its references to countText,
     * questionContainer and both panels are set.
     */
    public ProductQAView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayoutParams();
        initEmptyView();
        initContentView();

        titleFormat = this.context.getString(R.string.store_reviews_comment_title_format);
        singleAnswerFormat = this.context.getString(R.string.store_qa_total_answer_number);
        multipleAnswerFormat = this.context.getString(R.string.store_qa_total_answer_numbers);
    }

    public void setProductQAListener(ProductQAListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the host; this view itself calls only onAskClick and onContentClick.
     */
    public interface ProductQAListener {
        // 提交
        void onSubmitQuestion(String tagCode, String tagValue, boolean value);

        // 提问点击
        void onAskClick();

        // 问答点击
        void onContentClick();

        void toLoginActivity();
    }

    private void initEmptyView() {
        // Inflated against this view without attaching, so the root gets FrameLayout params, then
        // added explicitly.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_qa_empty_view, this, false);
        TextView emptyText = emptyView.findViewById(R.id.tv_qa_no_question);
        emptyText.getPaint().setFakeBoldText(true);
        // title
        TextView titleText = emptyView.findViewById(R.id.tv_qa_title);
        titleText.getPaint().setFakeBoldText(true);
        ImageView tagQ = emptyView.findViewById(R.id.iv_question_tag);
        // Region picks the question-tag icon: China, India, or the third drawable for any other
        // region. createQuestionItem repeats the same choice for each row.
        if (RegionHelper.get().isChina()) {
            tagQ.setImageResource(R.drawable.store_qa_q_cn);
        } else if (RegionHelper.get().isIndia()) {
            tagQ.setImageResource(R.drawable.store_qa_q_in);
        } else {
            tagQ.setImageResource(R.drawable.store_qa_q_id);
        }
        TextView askText = emptyView.findViewById(R.id.tv_answer_buyer);
        askText.getPaint().setFakeBoldText(true);
        // The ask button is the only click target in the empty state and is tracked as position 2.
        askText.setOnClickListener(this::onAskQuestionClick);
        emptyView.setVisibility(GONE);
        addView(emptyView);
    }

    private void initContentView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_qa_content_view, this, false);
        questionContainer = contentView.findViewById(R.id.ll_content);
        countText = contentView.findViewById(R.id.tv_qa_number);
        TextView titleText = contentView.findViewById(R.id.tv_qa_title);
        titleText.getPaint().setFakeBoldText(true);
        contentView.setVisibility(GONE);
        // A tap on the panel outside a row reports position 0; rows have their own listener that
        // reports position 1.
        contentView.setOnClickListener(this::onContentViewClick);
        addView(contentView);
    }

    private void initLayoutParams() {
        // In the constructor the view has no parent yet, so this is normally null and new params
        // are created; otherwise the existing ones are changed in place.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 绑定内容
     */
    public void bindData(int totalCount, List<ProductDetailQAEntity> questionsReviews) {
        // A null or empty list shows the empty panel. Rows from an earlier bind stay in the hidden
        // container.
        if (questionsReviews == null || questionsReviews.size() == 0) {
            emptyView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            return;
        }
        // content
        contentView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        // title
        countText.setText(String.format(titleFormat, totalCount));
        // Clearing first keeps repeated binds from stacking rows.
        questionContainer.removeAllViews();
        int count;
        // Two or more entries show only the first two. For example, a list of 5 shows indexes 0
        // and 1, and a list of 1 shows index 0.
        if (questionsReviews.size() > 1) {
            // 最多展示2个问题
            count = 2;
            for (int index = 0; index < count; index++) {
                questionContainer.addView(createQuestionItem(questionsReviews.get(index)));
            }
        } else {
            questionContainer.addView(createQuestionItem(questionsReviews.get(0)));
        }
    }

    /**
     * 创建问答item
     */
    private View createQuestionItem(ProductDetailQAEntity question) {
        // Inflated with a null parent, so the container's default params apply when the row is
        // added.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_qa_content, null, false);
        itemView.setOnClickListener(this::onQuestionItemClick);

        TextView questionText = itemView.findViewById(R.id.tv_qa_question);
        questionText.getPaint().setFakeBoldText(true);
        questionText.setText(question.questionContent);
        ImageView tagQ = itemView.findViewById(R.id.iv_question_tag);
        if (RegionHelper.get().isChina()) {
            tagQ.setImageResource(R.drawable.store_qa_q_cn);
        } else if (RegionHelper.get().isIndia()) {
            tagQ.setImageResource(R.drawable.store_qa_q_in);
        } else {
            tagQ.setImageResource(R.drawable.store_qa_q_id);
        }
        TextView answerNumText = itemView.findViewById(R.id.tv_qa_answer_number);
        int answerNum = question.showAnswerNum;
        // The singular format is used only when the count is exactly 1; 0 and higher counts use
        // the plural format.
        if (answerNum == 1) {
            answerNumText.setText(String.format(singleAnswerFormat, answerNum));
        } else {
            answerNumText.setText(String.format(multipleAnswerFormat, answerNum));
        }

        List<ProductDetailAnswerEntity> answers = question.answerRspDtos;
        // With no answers, the count is hidden and the no-answer tip fills the answer line.
        // Otherwise only the first answer's content is shown.
        if (answers == null || answers.size() == 0) {
            answerNumText.setVisibility(GONE);
            TextView answerText = itemView.findViewById(R.id.tv_answer);
            answerText.setText(getResources().getString(R.string.store_qa_no_answer_tip));
        } else {
            answerNumText.setVisibility(VISIBLE);
            ProductDetailAnswerEntity answer = question.answerRspDtos.get(0);
            TextView answerText = itemView.findViewById(R.id.tv_answer);
            answerText.setText(answer.answerContent);
        }
        return itemView;
    }

    /**
     * Opens the same content as a panel tap but is tracked as position 1.
     */
    private void onQuestionItemClick(View view) {
        if (listener != null) {
            listener.onContentClick();
        }
        trackClick(1, spuId);
    }

    /**
     * 问答区域点击
     */
    private void onContentViewClick(View view) {
        if (listener != null) {
            listener.onContentClick();
        }
        trackClick(0, spuId);
    }

    /**
     * 提问回复点击
     */
    private void onAskQuestionClick(View view) {
        if (listener != null) {
            listener.onAskClick();
        }
        trackClick(2, spuId);
    }

    /**
     * Maps position to a card code: 0 and 1 give "qa_list", 2 gives "qa_ask_question", anything
     * else gives "". The base click params carry the current login state; spu and position are
     * added before the event is sent.
     */
    private void trackClick(int position, String spuId) {
        String cardCode;
        if (position == 0 || position == 1) {
            cardCode = "qa_list";
        } else if (position == 2) {
            cardCode = "qa_ask_question";
        } else {
            cardCode = "";
        }

        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(cardCode, StoreUserSession.getInstance().isLoggedIn()).build();
        params.put("spu", spuId);
        params.put("position", String.valueOf(position));
        RmStoreStatisticsHelper.getInstance().onEvent("PDProductQAV2", "qa", params);
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
