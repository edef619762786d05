/*
 * Defines the comment list screen's three MVP roles. DataSource issues the network requests and
 * answers through ListCallback or ActionCallback. Present, built with its View, takes user actions
 * such as refresh, sort, post, reply and like. View receives list data, result flags and messages.
 * The presenter signatures carry no thread id or page number, so an implementation has to keep
 * those itself, and it must turn screen objects such as VideoStreamEntity into the
 * CommentPostEntity that the data source posts.
 */
package com.rm.community.comment.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.comment.model.entity.CommentEntity;
import com.rm.community.comment.model.entity.CommentPostEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;
import com.rm.community.video.model.entity.VideoStreamEntity;

import java.util.List;

import com.rm.community.app.callback.ActionCallback;
import com.rm.community.app.callback.ListCallback;

public interface CommentContract
{
    /** ==================================================
     *  DataSource
     ** =================================================*/
    interface DataSource extends BaseDataSource
    {
        /**
         * Loads one page of top-level comments for thread_id; sort goes into the request as given
         * and page_num selects the page.
         */
        void getComments        ( final String      thread_id  ,
                final String         sort       ,
                final int            page_num   ,
                ListCallback< CommentEntity > callback    )
        ;
        
        /**
         * Loads one page of replies under the comment reply_id within thread_id.
         */
        void getReplyComments   ( final String                    thread_id   ,
                final String                    reply_id    ,
                final int                       page_num    ,
                final ListCallback< CommentRepliesEntity> callback    )
        ;
        
        void postComment        ( final CommentPostEntity entity  ,
                final ActionCallback< CommunityResponseEntity > callback
        )
        ;
        
        /**
         * Sends a like-state change for the comment named by like_id; the call carries no like or
         * unlike flag.
         */
        void commentLikeStateChange(
                final  String                  like_id  ,
                final  ActionCallback< CommunityResponseEntity > callback
        )
        ;
    }
    
    /** ==================================================
     *  Present
     ** =================================================*/
    abstract class Present extends BasePresenter< View, DataSource >
    {
        public Present( final View view ) { super( view ) ; }
        
        /**
         * Takes no thread id or page number, unlike the data source call it leads to, so those
         * come from the implementation's own state.
         */
        public abstract void getComments    ( final boolean is_refresh ,
                final String sort        )
        ;
        
        public abstract void getReplyComments    ( final boolean                    is_refresh  ,
                final CommentEntity                  comment_entity
        )
        ;
        
        /**
         * Takes the video item and the text, while the data source posts a CommentPostEntity, so
         * the implementation builds that entity from these two.
         */
        public abstract void postComment         (
                final VideoStreamEntity virtual_video_stream_item ,
                final String            content
        )
        ;
        
        /**
         * position takes no part in the data source call, which needs only the like id; both the
         * like result and the reply result on the View carry a comment_position.
         */
        public abstract void commentLikeStateChange(
                final int            position ,
                final CommentEntity  comment_entity
        )
        ;
        
        /**
         * The data source has no separate reply method, so a reply built from to_user_id and
         * content goes out through postComment as a CommentPostEntity.
         */
        public abstract void postReplyComment    (
                final int            position        ,
                final CommentEntity  comment_entity  ,
                final String         to_user_id      ,
                final String         content
        )
        ;
    }
    
    /** ==================================================
     *  View 视图
     ** =================================================*/
    interface View extends BaseRefreshLoadView<CommentEntity>
    {
        void refreshReplyList               ( final boolean                          is_refresh      ,
                final List< CommentRepliesEntity >       commentRepliesItems
        )
        ;
        
        /**
         * Reports a reply fetch outcome with its message and whether another page exists, apart
         * from the reply list passed to refreshReplyList.
         */
        void showReplyGetResult             ( final boolean is_refresh , final boolean result , final String message , final boolean has_next )                                  ;
        
        /**
         * pre_create_item is the comment entity the view gets back along with the post outcome.
         */
        void showCommentPostResult          ( boolean result , String message, CommentEntity pre_create_item )
        ;
        
        void showCommentLikeStateChangeResult( boolean comment_result , String comment_message , int comment_position )
        ;
        
        void showCommentReplyPostResult     ( boolean reply_result , String reply_message , int comment_position )
        ;
    }
}
