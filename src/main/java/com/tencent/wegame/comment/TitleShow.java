package com.tencent.wegame.comment;

import android.support.annotation.Keep;

/**
 * The title a poster shows beside the nick (OwnerInfo.title_show); nothing here reads its fields
 * yet.
 */
@Keep
class TitleShow {
}
