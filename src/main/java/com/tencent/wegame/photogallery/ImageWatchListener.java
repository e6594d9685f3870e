package com.tencent.wegame.photogallery;

/**
 * Taps on the like and comment buttons shown over the image watcher. Each call passes the
 * buttons' DataChange, through which the owner sets the counts they show.
 */
public interface ImageWatchListener {

    void onCommentClick(DataChange dataChange);

    void onLikeClick(DataChange dataChange);

    interface DataChange {
        void updateLike(int greatNum, boolean liked);

        void updateComments(int commentNum);
    }
}
