/*
 * Implements the comment list data source over NetworkManagerHolder. Each method checks its
 * callback and inputs, builds a URL from a path through RmCommunityManager, and sends either a
 * form GET or a POST. It then passes the reply to ResponseParser, or the error message to the
 * callback. Lists are parsed into CommentEntity or CommentRepliesEntity items, while post and like
 * replies go through parseAction. The class holds no fields, so calls are independent of each
 * other.
 */
package com.rm.community.comment.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.comment.contract.CommentContract;
import com.rm.community.comment.model.entity.CommentEntity;
import com.rm.community.comment.model.entity.CommentPostEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;
import com.rm.community.common.other.RmCommunityManager;

import java.util.HashMap;

import com.rm.community.app.callback.ActionCallback;
import com.rm.community.app.callback.ListCallback;
import com.rm.community.app.callback.ResponseParser;

public class CommentDataSource implements CommentContract.DataSource {
    /** ============================================================
     *  评论列表
     ** ===========================================================*/
    @Override
    public void getComments(String thread_id, String sort, int page_num, ListCallback<CommentEntity> callback)
    {
        // Returns silently without a callback because every other outcome, including bad input, is
        // reported through it; checking it first also keeps onError from being called on null.
        if( callback == null ) return ;

        // TextUtils.isEmpty covers both null and "", so a missing thread id fails at once with a
        // generic message and sends no request.
        if ( TextUtils.isEmpty( thread_id )  ) {
            callback.onError("unknown error ") ;
            return ;
        }

        final String url =  RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/comment")
                ;

        // The page size is fixed at 10 and page_num is sent as decimal text, so page 3 goes out as
        // "3".
        final HashMap<String,String> params = new HashMap<>()    ;
        params.put( "threadId"              , thread_id     ) ;
        // sort is sent unchanged as sortByCreatedAt, while pageReply and onlyShowThreadStarter are
        // sent as fixed values on every call.
        params.put( "sortByCreatedAt"               , sort          ) ;
        params.put( "pageReply"                     , "true"        ) ;
        params.put( "size"                          , "10"          ) ;
        params.put( "page"                          , String.valueOf( page_num )) ;
        params.put( "onlyShowThreadStarter"         , "false"       ) ;

        // A network failure skips parsing and hands the throwable's message straight to onError.
        NetworkManagerHolder.getInstance().getForm( url ,params ).subscribe(
                entity -> { // success
                    ResponseParser.parseList( entity , callback , CommentEntity.class ) ;
                },
                throwable -> {
                    callback.onError( throwable.getMessage() )  ;
                } )             ;
    }

    /** ============================================================
     *  获取回复
     ** ===========================================================*/
    @Override
    public void getReplyComments(
            String thread_id, String reply_id, int page_num, ListCallback<CommentRepliesEntity> callback
    )
    {
        if( callback == null ) return ;

        // Both ids are required because reply_id forms the path and thread_id the threadId query.
        if ( TextUtils.isEmpty( thread_id )  || TextUtils.isEmpty( reply_id ) ) {
            callback.onError("unknown error ") ;
            return ;
        }

        // getCommunityUrl receives a path that still holds %1$s, and String.format then fills it
        // with reply_id, so for reply_id 42 the path reads api/comment/42/page-reply if the built
        // URL keeps the path as given.
        final String url =  String.format(
                RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/comment/%1$s/page-reply")
                ,     reply_id
        )   ;

        // Same query as getComments without sort and the fixed flags: threadId, a size of 10 and
        // the page number.
        final HashMap<String , String > params = new HashMap<>()             ;
        params.put( "threadId" , thread_id )                            ;
        params.put( "size"     , "10"      )                            ;
        params.put( "page"     , String.valueOf( page_num ) )        ;

        NetworkManagerHolder.getInstance()
                .getForm( url , params )
                .subscribe(
                        entity -> {
                            ResponseParser.parseList( entity , callback , CommentRepliesEntity.class ) ;
                        } ,
                        throwable -> { callback.onError( throwable.getMessage() ) ; });
    }
    /** ============================================================
     *  提交评论
     ** ===========================================================*/
    @Override
    public void postComment   ( CommentPostEntity entity , ActionCallback<CommunityResponseEntity> callback)
    {
        if( callback == null ) return ;

        // Only null is rejected here; the entity's fields are sent as JsonUtil2.toJson renders
        // them.
        if ( entity == null ) {
            callback.onError("unknown error ") ;
            return ;
        }

        // Posts go to the same api/comment path used to list comments, but as a JSON body rather
        // than form parameters.
        final String url =  RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/comment")
        ;

        NetworkManagerHolder.getInstance()
                .postBody( url ,  JsonUtil2.toJson( entity )   )
                .subscribe (
                        entity1 -> {
                            ResponseParser.parseAction( entity1 , callback )  ;
                        } ,
                        throwable -> { callback.onError( throwable.getMessage()) ;}
                )        ;
    }
    /** ============================================================
     *  修改评论数据
     ** ===========================================================*/
    @Override
    public void commentLikeStateChange(String like_id , ActionCallback< CommunityResponseEntity > callback)
    {
        if( callback == null ) return ;

        if ( TextUtils.isEmpty( like_id ) ) {
            callback.onError("unknown error ") ;
            return ;
        }

        // The comment id fills %1$s in the like path, and post sends no body, so the id in the URL
        // is the whole request.
        final String url = String.format(
                RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/comment/%1$s/like")
                ,  like_id
        )   ;

        NetworkManagerHolder.getInstance()
                .post(   url )
                .subscribe(
                        entity -> {
                            ResponseParser.parseAction( entity , callback )  ;
                        } ,
                        throwable -> { callback.onError( throwable.getMessage() ) ;}   ) ;
    }
}
