/*
 * Builds an explicit intent for the comment screen from its class name and starts it from the
 * given context.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens a feed's comments: the comment dialog screen (comment.CommentDialogActivity) with the
 * feed's id, its game, its author and its comment counts.
 */
object CommentNavigator {
    private const val COMMENT_SCREEN = "com.tencent.wegame.comment.CommentDialogActivity"

    @JvmStatic
    fun openComment(context: Context?, iid: String, gameId: Long, ownerUid: String, commentNum: Int, hotCommentNum: Int) {
        // A null context opens nothing.
        if (context == null) {
            return
        }
        // The game id goes in as a String extra, and the two counts as Int extras.
        val intent = Intent().setClassName(context, COMMENT_SCREEN)
            .putExtra("iid", iid)
            .putExtra("gameId", gameId.toString())
            .putExtra("uid", ownerUid)
            .putExtra("comment_num", commentNum)
            .putExtra("hot_comm_num", hotCommentNum)
        if (context !is Activity) {
            // Android requires a new task when an activity is started from a context that is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
