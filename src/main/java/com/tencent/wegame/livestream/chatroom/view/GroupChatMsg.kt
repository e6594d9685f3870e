/*
 * Plain holders for a chat message and for its ext. @Keep preserves the class and its snake_case
 * property names through code shrinking.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.support.annotation.Keep
import com.tencent.wegame.framework.resource.IdentityBean

/**
 * One message of a live room's group chat: who sent it (uuid, avatar), its text and ext, a JSON
 * object read as GroupChatMsgExt.
 */
@Keep
class GroupChatMsg {
    var sender_uuid: String? = null
    var sender_face_url: String? = null
    var text: String? = null
    /**
     * Raw text of the ext object; nothing here parses it into GroupChatMsgExt.
     */
    var ext: String? = null

    fun getUserIconUrl(): String? = sender_face_url

    override fun toString(): String {
        // Leaves out sender_face_url, so logs show who sent the message and what it said but not
        // the avatar URL.
        return "GroupChatMsg(sender_uuid=$sender_uuid, text=$text, ext=$ext)"
    }
}

/**
 * The ext of a chat message: the team the sender supports and the identity title shown with it.
 */
@Keep
class GroupChatMsgExt {
    var supportTeamId: Int? = null
    var teamUrl: String? = null
    var title_show: IdentityBean? = null
}
