/*
 * Implements the replies screen data source with the same pattern as the comment list one: check
 * the callback and inputs, build the URL, send the request with NetworkManagerHolder, then parse
 * the reply or report the error. Its reply paging and like requests match getReplyComments and
 * commentLikeStateChange in CommentDataSource. Replies are posted to the same api/comment path as
 * top-level comments. No fields are kept, so one instance can serve any number of calls.
 */
package com.rm.community.comment.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.comment.contract.CommentRepliesContract;
import com.rm.community.comment.model.entity.CommentPostEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;
import com.rm.community.common.other.RmCommunityManager;

import java.util.HashMap;

import com.rm.community.app.callback.ActionCallback;
import com.rm.community.app.callback.ListCallback;
import com.rm.community.app.callback.ResponseParser;

public class CommentRepliesDataSource implements CommentRepliesContract.DataSource {
    /**
     * Needs no setup because the class holds no state.
     */
    public CommentRepliesDataSource() {}

    /** ========================================================
     *  获取评论回复信息
     ** =======================================================*/
    @Override
    public void getReplyComments(String thread_id , String comment_id , int page_num , ListCallback<CommentRepliesEntity> callback) {
        // A null callback leaves the result nowhere to go, so the call is dropped before any other
        // check.
        if( callback == null ) return ;

        // Both ids are required because comment_id forms the path and thread_id the threadId
        // query.
        if ( TextUtils.isEmpty( thread_id )
                || TextUtils.isEmpty( comment_id ) ) {
            callback.onError("unknown error ") ;
            return ;
        }

        // For comment_id 42, String.format turns %1$s into 42 and the path reads
        // api/comment/42/page-reply.
        final String url = String.format(
                RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/comment/%1$s/page-reply")
                ,     comment_id
        )   ;

        // The page size is fixed at 10 and page_num is sent as text, so page 1 goes out as "1".
        final HashMap<String , String > params = new HashMap<>()             ;
        params.put( "threadId" , thread_id )                            ;
        params.put( "size"     , "10"      )                            ;
        params.put( "page"     , String.valueOf( page_num ) )      ;

        NetworkManagerHolder.getInstance()
                .getForm( url , params )
                .subscribe(
                        entity -> {
                            ResponseParser.parseList( entity , callback , CommentRepliesEntity.class ) ;
                        } ,
                        throwable -> { callback.onError( throwable.getMessage() ) ; }               );
    }
    /** ========================================================
     *  修改点赞数
     ** =======================================================*/
    @Override
    public   void  commentLikeStateChange( final String like_id , final ActionCallback< CommunityResponseEntity > callback) {
        if( callback == null ) return ;

        if ( TextUtils.isEmpty( like_id ) ) {
            callback.onError("unknown error ") ;
            return ;
        }

        // The id in the path names the comment whose like state changes; post sends no body.
        final String url = String.format(
                RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/comment/%1$s/like")
                , like_id
        )   ;

        NetworkManagerHolder.getInstance()
                .post(  url  )
                .subscribe(
                        entity -> {
                            ResponseParser.parseAction( entity , callback )  ;
                        } ,
                        throwable -> {  callback.onError( throwable.getMessage() ) ; }
                ) ;
    }
    /** ========================================================
     *  提交回复
     ** =======================================================*/
    @Override
    public void postComment   ( CommentPostEntity entity , ActionCallback<CommunityResponseEntity> callback)
    {
        if( callback == null ) return ;

        // Only a null entity is rejected; its contents go out as JsonUtil2.toJson renders them.
        if ( entity == null ) {
            callback.onError("unknown error ") ;
            return ;
        }

        final String url =  RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/comment")
        ;

        // A reply goes to ResponseParser.parseAction with the callback, and a failure goes
        // straight to onError with the throwable's message.
        NetworkManagerHolder.getInstance()
                .postBody( url ,  JsonUtil2.toJson( entity )   )
                .subscribe(
                        entity1 -> {
                            ResponseParser.parseAction( entity1 , callback )  ;
                        } ,
                        throwable -> { callback.onError( throwable.getMessage()) ;}
                )        ;
    }
}
