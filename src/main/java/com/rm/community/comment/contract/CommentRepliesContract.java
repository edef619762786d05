/*
 * Defines the MVP roles for the screen that shows one comment as a header with its replies below.
 * DataSource fetches reply pages, posts replies and changes likes, and answers every request
 * through callbacks. Present, built with its View, drives those calls and resetPage, and View
 * builds and refreshes the header and shows post and like outcomes.
 */
package com.rm.community.comment.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.comment.model.entity.CommentEntity;
import com.rm.community.comment.model.entity.CommentPostEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;

import com.rm.community.app.callback.ActionCallback;
import com.rm.community.app.callback.ListCallback;

public interface CommentRepliesContract
{
    /**
     * 数据请求
     */
    interface DataSource extends BaseDataSource
    {
        /**
         * comment_id names the parent comment whose replies are paged within thread_id.
         */
        void getReplyComments( final String                               thread_id       ,
                final String                               comment_id      ,
                final int                                  page_num        ,
                final ListCallback<CommentRepliesEntity>   callback                 )
        ;
        
        void postComment ( final CommentPostEntity entity  ,
                final ActionCallback< CommunityResponseEntity > callback )
        ;
    
        void commentLikeStateChange(
                final  String                 comment_id  ,
                final  ActionCallback< CommunityResponseEntity > callback
        )
        ;
    }
    
    /**
     * 数据控制
     */
    abstract class Present extends BasePresenter< View , DataSource>
    {
        public Present(final View view) {super( view ); }
        
        /**
         * Takes no arguments, so any paging position it resets has to be held by the
         * implementation.
         */
        public abstract void resetPage()
        ;
        
        public abstract void     getReplyComments      ( final boolean             is_refresh            ,
                final CommentEntity       header_data 
        )
        ;
        
        /**
         * Takes the header comment, a reply entity and the text; the shown data source sends
         * replies through the same postComment path that top-level comments use.
         */
        public abstract void     postReplyComment      ( final CommentEntity       post_after_header_data ,
                final CommentRepliesEntity  reply_entity ,
                final String                content
        ) 
        ;
    
        public abstract void     commentLikeStateChange(
                final  CommentEntity    comment_entity
        )
        ;
        
    }
    
    /**
     * 数据刷新
     */
    interface View extends BaseRefreshLoadView<CommentRepliesEntity>
    {
        /**
         * Returns android.view.View by its full name because the nested View interface hides the
         * simple name inside this contract.
         */
        android.view.View initHeaderView()
        ;
        
        void refreshHeaderView(CommentEntity  header_data) 
        ;
        
        /**
         * Hands the reply entity back with the outcome, where the list screen's reply result gives
         * a position instead.
         */
        void showCommentReplyPostResult              ( final boolean              result , final String message , CommentRepliesEntity reply_enity  )
        ;
    
        void showCommentLikeStateChangeResult           ( final boolean result , final String message  )
        ;
    }
}
