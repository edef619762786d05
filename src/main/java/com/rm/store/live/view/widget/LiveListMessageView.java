/*
 * Shows live chat lines in a vertical list stacked from the bottom. While the view is attached, an
 * IM listener filters incoming group text by the stored groupId and pushes each line onto
 * pendingMessages. A task reposted every 200 ms takes one line per run and appends it on the UI
 * thread through addMessage, so at most five queued lines appear per second. addMessage trims the
 * oldest line past MAX_BARRAGE_COUNT and scrolls to the newest. Welcome lines, the user's own sent
 * lines and setInitMessageInner bypass the queue and write to the list directly.
 */
package com.rm.store.live.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.player.im.IMManagerHelper;
import com.lanmenix.rule.store.im.IMSimpleMsgListener;
import com.lanmenix.rule.store.im.IMValueCallback;
import com.lanmenix.rule.store.im.entity.IMGroupMemberInfo;
import com.lanmenix.rule.store.im.entity.IMMessage;
import com.rm.store.R;
import com.rm.store.common.other.ImMessageHelper;
import com.rm.store.live.model.entity.LiveBarrageEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 聊天列表
 *
 */
public class LiveListMessageView extends FrameLayout {

    private Runnable periodicTask;

    private String groupId;
    /**
     * Backing list of shown lines, held by the adapter as the same instance.
     */
    private LinkedList<LiveBarrageEntity> messages = new LinkedList<>();
    private final Context context;
    /**
     * Filled from IM callbacks and drained by the tick. enqueueMessage and the tick both lock
     * this list.
     */
    private final LinkedList<LiveBarrageEntity> pendingMessages = new LinkedList<>();
    private RecyclerView messageList;

    /**
     * 最大消息数目
     */
    private static final int MAX_BARRAGE_COUNT = 2000;
    private BarrageAdapter adapter;
    private IMSimpleMsgListener msgListener;

    /**
     * Index 0 is reserved for manager welcome lines; ordinary lines draw from indexes 1 to 4.
     */
    public static final int[] NAME_COLORS = new int[]{R.color.store_color_fbbd0f, R.color.store_color_84f29e,
            R.color.store_color_37dbff, R.color.store_color_33ffdc, R.color.store_color_ff882c};


    public LiveListMessageView(Context context) {
        this(context, null);
    }

    public LiveListMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveListMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        messageList = new LiveMessageRecycleView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        messageList.setBackgroundColor(Color.TRANSPARENT);
        messageList.setLayoutParams(layoutParams);
        messageList.setFadingEdgeLength(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        messageList.setVerticalFadingEdgeEnabled(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        // Stacks items from the bottom so a short history sits at the bottom edge, as in a chat.
        llm.setStackFromEnd(true);
        messageList.setLayoutManager(llm);
        adapter = new BarrageAdapter(context, R.layout.store_item_live_message, messages);
        messageList.setAdapter(adapter);
        addView(messageList);

        initMsgListener();

        periodicTask = new Runnable() {
            // Takes at most one queued line per run, then reposts itself, so the loop keeps going
            // until onDetachedFromWindow removes it. The lock is held only for the poll, not while
            // the adapter is updated.
            private void tick() {
                LiveBarrageEntity next;
                synchronized (pendingMessages) {
                    next = pendingMessages.poll();
                }
                if (next != null) {
                    addMessage(next);
                }
                HandlerUtil.postDelayed(periodicTask, 200);
            }

            // Moves to the UI thread through the Activity because addMessage updates the adapter
            // and the RecyclerView.
            @Override
            public void run() {
                ((Activity) getContext()).runOnUiThread(() -> tick());
            }
        };
    }


    private void initMsgListener() {
        msgListener = new IMSimpleMsgListener() {
            @Override
            public void onReceiveGroupTextMessage(String msgID, String groupID, IMGroupMemberInfo sender, String text) {
                // Drops the message when either id is empty or the two differ, ignoring case;
                // before setGroup stores an id, every message is dropped.
                if (TextUtils.isEmpty(groupID) || TextUtils.isEmpty(groupId) || !groupID.equalsIgnoreCase(groupId)) {
                    return;
                }
                // Whitespace-only text is dropped here and would be rejected again by addMessage.
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // Queued rather than added directly, so incoming lines are released at the tick's
                // pace.
                LiveBarrageEntity entity = new LiveBarrageEntity(text, sender.nickname);
                enqueueMessage(entity);
            }
        };
    }

    private boolean hasGroup() {
        return !TextUtils.isEmpty(groupId);
    }

    /**
     * liveGroupName is shown in the name position, and the line is marked as a manager message so
     * it gets NAME_COLORS[0]. It is appended directly, ahead of anything still queued.
     */
    private void addWelcomeMessage(String welcomeWord, String liveGroupName) {
        LiveBarrageEntity entity = new LiveBarrageEntity(welcomeWord, liveGroupName);
        entity.isManagerMsg = true;
        addMessage(entity);
    }

    private class BarrageAdapter extends CommonAdapter<LiveBarrageEntity> {
        private final Random random = new Random();

        public BarrageAdapter(Context context, int layoutId, LinkedList<LiveBarrageEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Builds "nickName: message" when a nickname exists and colours the nickname and colon;
         * otherwise it shows the bare message with no span.
         */
        @Override
        protected void convert(ViewHolder holder, LiveBarrageEntity barrageEntity, int position) {
            TextView tvName = holder.getView(R.id.tv_name);
            String content = barrageEntity.message;
            if (!TextUtils.isEmpty(barrageEntity.nickName)) {
                content = barrageEntity.nickName + ": " + barrageEntity.message;
            }
            // nextInt(4) + 1 gives 1 to 4, so a normal line never gets index 0; the colour is
            // picked again on every bind, so a line can change colour when rebound.
            int index = random.nextInt(NAME_COLORS.length - 1) + 1;
            int color = mContext.getResources().getColor(NAME_COLORS[index]);
            if (barrageEntity.isManagerMsg) {
                // 管理员欢迎语
                color = mContext.getResources().getColor(NAME_COLORS[0]);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan nameFcs = new ForegroundColorSpan(color);
            if (!TextUtils.isEmpty(barrageEntity.nickName)) {
                // The span ends at length + 1 to take in the colon; e.g. "Ann: hi" colours
                // characters 0 to 3, i.e. "Ann:".
                builder.setSpan(nameFcs, 0, barrageEntity.nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvName.setText(builder);
        }
    }

    /**
     * Null entries are ignored; blank ones are queued and later rejected by addMessage.
     */
    public void enqueueMessage(LiveBarrageEntity barrageEntity) {
        synchronized (pendingMessages) {
            if (barrageEntity != null) {
                pendingMessages.add(barrageEntity);
            }
        }
    }

    /**
     * Returns false and changes nothing for null or blank text, and true once the line is
     * appended. It updates the adapter, so it must run on the UI thread.
     */
    public boolean addMessage(LiveBarrageEntity barrageEntity) {
        if (barrageEntity == null || TextUtils.isEmpty(barrageEntity.message) || TextUtils.isEmpty(barrageEntity.message.trim())) {
            return false;
        }
        if (messages == null) {
            messages = new LinkedList<>();
        }
        // Removal starts only once more than 2000 lines are held; from then on each append first
        // drops the first line.
        if (messages.size() > MAX_BARRAGE_COUNT) {
            messages.removeFirst();
            // The removal is notified before the insertion so the adapter's positions match the
            // list for the second notify.
            adapter.notifyItemRemoved(0);
        }
        messages.add(barrageEntity);
        adapter.notifyItemInserted(messages.size() - 1);
        messageList.scrollToPosition(messages.size() - 1);
        return true;
    }

    /**
     * Returns the last size lines oldest first, or null when there are none or size is not
     * positive. E.g. with 10 lines, size 3 yields positions 7, 8 and 9, and size 50 is clamped to
     * 10.
     */
    public ArrayList<LiveBarrageEntity> getRecentMessages(int size) {
        int curMsgCount = messages == null ? 0 : messages.size();
        if (curMsgCount <= 0 || size <= 0) {
            return null;
        }
        size = curMsgCount < size ? curMsgCount : size;
        ArrayList<LiveBarrageEntity> recentList = new ArrayList<>();
        for (int i = curMsgCount - size; i < curMsgCount; i++) {
            recentList.add(messages.get(i));
        }
        return recentList;
    }

    public void setGroup(String groupId, boolean isShow, String welcomeWord, String liveGroupName) {
        // An empty id hides the view but keeps any previous groupId, so filtering still uses the
        // old one.
        if (TextUtils.isEmpty(groupId)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.groupId = groupId;
            if (isShow) {
                addWelcomeMessage(welcomeWord, liveGroupName);
            }
        }
    }

    public void sendMessage(String message, String nickName) {
        if (!hasGroup()) {
            return;
        }
        // Nothing is shown when sending; the line is appended only in the callback, with the
        // nickname passed here.
        ImMessageHelper.sendGroupTextMessageWithCallback(groupId, message, new IMValueCallback<IMMessage>() {

            private void appendOnError(String message, String nickName) {
                addMessage(new LiveBarrageEntity(message, nickName));
            }

            private void appendOnSuccess(String message, String nickName) {
                addMessage(new LiveBarrageEntity(message, nickName));
            }

            @Override
            public void onSuccess(IMMessage entity) {
                ((Activity) getContext()).runOnUiThread(() -> appendOnSuccess(message, nickName));
            }

            @Override
            public void onError(int code, String desc) {
                // Apart from success, only error code 10102 still appends the line; every other
                // error drops it without a trace.
                if (code == 10102) {
                    ((Activity) getContext()).runOnUiThread(() -> appendOnError(message, nickName));
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IMManagerHelper.getInstance().addSimpleMsgListener(msgListener);
        // Removing first keeps a repeated attach from running two loops at once.
        HandlerUtil.removeCallbacks(periodicTask);
        HandlerUtil.postDelayed(periodicTask, 200);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Queued lines stay in pendingMessages while detached and start appearing again after the
        // next attach.
        IMManagerHelper.getInstance().removeSimpleMsgListener(msgListener);
        HandlerUtil.removeCallbacks(periodicTask);
    }

    public void setInitMessageInner(List<LiveBarrageEntity> message) {
        // Null or empty input leaves the current lines untouched.
        if (message == null || message.size() == 0) {
            return;
        }
        if (messages == null) {
            messages = new LinkedList<>();
        } else {
            messages.clear();
        }
        // Replaces the content without applying MAX_BARRAGE_COUNT; a longer list is trimmed by one
        // line per later addMessage.
        messages.addAll(message);
        adapter.notifyDataSetChanged();
        messageList.scrollToPosition(messages.size() - 1);
    }
}
