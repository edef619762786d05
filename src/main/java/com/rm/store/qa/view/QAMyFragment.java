/*
 * Shows one tab of the user's Q&A as a paged, refreshable list whose kind comes from the
 * "select_qa_type" argument: 0 is invitations, 1 is questions, and anything else is answers.
 * initViews creates the single matching adapter over the shared mQAMyEntities list. The presenter
 * then fetches pages and reports back through refreshList, loadList and the show* state methods.
 * Deleting goes from the item's delete button to a confirm dialog, then to the presenter, then to
 * showDeleteSuccess. That method removes the row and posts the tab type on an RxBus key so the
 * title counts can change.
 */
package com.rm.store.qa.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.qa.contract.QAMyFragmentContract;
import com.rm.store.qa.model.entity.QAMyEntity;
import com.rm.store.qa.present.QAMyFragmentPresent;
import com.rm.store.qa.view.adpter.QAAnswerAdapter;
import com.rm.store.qa.view.adpter.QAInviteAdapter;
import com.rm.store.qa.view.adpter.QAQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答列表
 */
public class QAMyFragment extends StoreBaseFragment
        implements QAMyFragmentContract.View {
    private XRecyclerView mQAContentXrv;

    private QAInviteAdapter mQAInviteAdapter;

    private QAQuestionAdapter mQAQuestionAdapter;

    private QAAnswerAdapter mQAAnswerAdapter;

    private LoadBaseView mBaseView;

    private RmTitleDialog mDeleteTipDialog;

    private QAMyFragmentPresent mQAMyFragmentPresent;

    /**
     * Defaults to 0, the invitation list, when no arguments are set.
     */
    private int mQaMyType = 0;

    /**
     * This one instance is handed to whichever adapter is created, so later updates change its
     * contents rather than replace it.
     */
    private List<QAMyEntity> mQAMyEntities = new ArrayList<>();

    @Override
    public int setContentView() {
        return com.rm.store.R.layout.store_fragment_qa_my;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mQAMyFragmentPresent = (QAMyFragmentPresent) presenter;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // mQAMyFragmentPresent is assigned only through setPresenter. Later calls such as
        // getQAInfo depend on it having been set by this registration.
        getLifecycle().addObserver(new QAMyFragmentPresent(this));
        if (getArguments() != null) {
            mQaMyType = getArguments().getInt("select_qa_type", 0);
        }
    }

    @Override
    public void initViews(View rootView) {
        mQAContentXrv = rootView.findViewById(com.rm.store.R.id.xrv_content);
        mQAContentXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQAContentXrv.setIsCanRefresh(true);
        mQAContentXrv.setIsCanLoadmore(true);
        mBaseView = rootView.findViewById(com.rm.store.R.id.view_base);
        // Only one of the three adapter fields is ever non-null in a fragment. The refreshList and
        // loadList if-chains rely on that to pick the live adapter.
        String tipsEmptyStr = "";
        // 0 邀请我回答，1 我的提问，其余为我的回答
        switch (mQaMyType) {
            case 0:
                mQAInviteAdapter = new QAInviteAdapter(getActivity(), mQAMyEntities);
                mQAContentXrv.getRecyclerView().setAdapter(mQAInviteAdapter);
                tipsEmptyStr = getString(com.rm.store.R.string.store_qa_invite_no_data_tip);
                mQAInviteAdapter.setOnInviteItemListener(qaMyEntity -> {
                    QADetailActivity.startActivity(getActivity(), qaMyEntity.productId,
                            qaMyEntity.questionId);
                });
                break;
            case 1:
                // Type 1 rows open the question detail using the entity's own id, while type 2
                // rows pass questionId and answerId.
                mQAQuestionAdapter = new QAQuestionAdapter(getContext(), mQAMyEntities);
                mQAContentXrv.getRecyclerView().setAdapter(mQAQuestionAdapter);
                tipsEmptyStr = getString(com.rm.store.R.string.store_qa_question_no_data_tip);
                mQAQuestionAdapter.setListener(new QAQuestionAdapter.QuestionItemListener() {
                    @Override
                    public void onItemClick(QAMyEntity entity) {
                        QADetailActivity.startActivity(getActivity(), entity.productId, entity.id);
                    }

                    @Override
                    public void onDeleteClick(QAMyEntity entity, int pos) {
                        showDeleteDialog(entity, getString(com.rm.store.R.string.store_qa_delete_question_tip), pos);
                    }
                });
                break;

            default:
                mQAAnswerAdapter = new QAAnswerAdapter(getContext(), mQAMyEntities);
                mQAContentXrv.getRecyclerView().setAdapter(mQAAnswerAdapter);
                tipsEmptyStr = getString(com.rm.store.R.string.store_qa_answer_no_data_tip);
                mQAAnswerAdapter.setOnAnswerItemListener(new QAAnswerAdapter.AnswerItemListener() {
                    @Override
                    public void onItemClick(QAMyEntity entity) {
                        QADetailActivity.startActivity(getActivity(), entity.productId, entity.questionId,
                                entity.answerId);
                    }

                    @Override
                    public void onDeleteClick(QAMyEntity entity, int pos) {
                        showDeleteDialog(entity, getString(com.rm.store.R.string.store_qa_delete_answer_tip), pos);
                    }
                });
                break;
        }

        mQAContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A true flag asks for the first page again and a false flag asks for the next
                // page. The results come back through refreshList or loadList.
                mQAMyFragmentPresent.getQAInfo(mQaMyType, true);
            }

            @Override
            public void onLoad() {
                mQAMyFragmentPresent.getQAInfo(mQaMyType, false);
            }
        });

        mBaseView.setNoDataInfo(com.rm.store.R.drawable.store_ic_empty_comment, tipsEmptyStr);
        // Retrying from the error view runs the same path as the first load, loading overlay
        // included.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            getDataByFirst();
        });
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mQAMyFragmentPresent.getQAInfo(mQaMyType, true);
    }

    @Override
    public void refreshList(List<QAMyEntity> data) {
        if (data == null) {
            return;
        }
        // 刷新数据
        mQAMyEntities.clear();
        mQAMyEntities.addAll(data);
        // 更新adapter
        if (mQAInviteAdapter != null) {
            mQAInviteAdapter.notifyDataSetChanged();
        } else if (mQAQuestionAdapter != null) {
            mQAQuestionAdapter.notifyDataSetChanged();
        } else if (mQAAnswerAdapter != null) {
            mQAAnswerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadList(List<QAMyEntity> data) {
        if (data == null) {
            return;
        }
        mQAMyEntities.addAll(data);
        // 更新adapter
        if (mQAInviteAdapter != null) {
            // New rows are appended at the end, so the first inserted index is the new size minus
            // the batch size. For example, 10 rows plus a batch of 5 gives a size of 15 and
            // notifies the range (10, 5).
            mQAInviteAdapter.notifyItemRangeInserted(mQAMyEntities.size() - data.size(), data.size());
        } else if (mQAQuestionAdapter != null) {
            mQAQuestionAdapter.notifyItemRangeInserted(mQAMyEntities.size() - data.size(), data.size());
        } else if (mQAAnswerAdapter != null) {
            mQAAnswerAdapter.notifyItemRangeInserted(mQAMyEntities.size() - data.size(), data.size());
        }
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean canLoadMore) {
        if (isRefresh) {
            mQAContentXrv.refreshComplete(true, canLoadMore);
            mQAContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mQAContentXrv.loadMoreComplete(true, canLoadMore);
        }
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
        // The false argument turns off load-more, so an empty list cannot request further pages.
        mQAContentXrv.refreshComplete(true, false);
        mQAContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(boolean isRefresh, String errorMsg) {
        if (isRefresh) {
            // 判断是否已有数据
            if (mQAMyEntities == null || mQAMyEntities.size() == 0) {
                mQAContentXrv.refreshComplete(false, false);
                mQAContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mQAContentXrv.refreshComplete(false, false);
            }
        } else {
            mQAContentXrv.loadMoreComplete(false, false);
        }
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showDeleteError(String errorMsg) {
        // 弹窗提示错误信息，保留全屏loading基类
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void showDeleteSuccess(int pos) {
        // 关闭基类全屏loading
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        // 删除数据
        switch (mQaMyType) {
            case 1:
                if (mQAQuestionAdapter != null) {
                    mQAMyEntities.remove(pos);
                    mQAQuestionAdapter.notifyItemRemoved(pos);
                    // Rows after the removed one are rebound so that each gets its new index,
                    // since that index is what a later delete passes back. For example, deleting
                    // row 1 of 5 leaves 4 rows and rebinds the range (1, 3).
                    mQAQuestionAdapter.notifyItemRangeChanged(pos, mQAMyEntities.size() - pos);
                }
                break;
            case 2:
                if (mQAAnswerAdapter != null) {
                    mQAMyEntities.remove(pos);
                    mQAAnswerAdapter.notifyItemRemoved(pos);
                    mQAAnswerAdapter.notifyItemRangeChanged(pos, mQAMyEntities.size() - pos);
                }
                break;
        }
        if (mQAMyEntities == null || mQAMyEntities.size() == 0) {
            showEmptyView();
        }
        // 刷新标题tab
        RxBus.getInstance().postKeyValue("store_my_qa_title_summary_number", mQaMyType);
    }

    /**
     * 显示删除弹窗
     *
     * @param entity
     * @param tipMsg
     * @param pos
     */
    private void showDeleteDialog(QAMyEntity entity, String tipMsg, int pos) {
        // The dialog is built once, and its title and message are set only on that first build. A
        // fragment shows only one type, so it only ever has one message.
        if (mDeleteTipDialog == null) {
            mDeleteTipDialog = new RmTitleDialog(getActivity());
            mDeleteTipDialog.setMsgTvGravity(Gravity.CENTER);
            mDeleteTipDialog
                    .refreshView(getString(com.rm.store.R.string.store_qa_confirm_deletion), tipMsg, "", "");
        }

        // The listeners are replaced on every call, so confirm acts on the entity and position of
        // the row tapped most recently.
        mDeleteTipDialog.setOnCancelClickListener(v -> mDeleteTipDialog.cancel());

        mDeleteTipDialog.setOnConfirmClickListener(v -> {
            mDeleteTipDialog.cancel();
            // 全屏loading
            mBaseView.setLoadingViewBackgroundColor(getResources().getColor(
                    R.color.transparent));
            showLoadingView();
            switch (mQaMyType) {
                case 1:
                    mQAMyFragmentPresent.deleteQuestion(entity.productId, entity.id, pos);
                    break;
                case 2:
                    mQAMyFragmentPresent.deleteAnswer(entity.questionId, entity.answerId, pos);
                    break;
            }
        });

        mDeleteTipDialog.show();
    }
}
