package com.tencent.wegame.photogallery;

/**
 * The like and comment state of the post whose images the watcher shows, for the watcher's
 * like and comment buttons.
 */
public class ImageWatchInfo {
    private final int greatNum;
    private final boolean liked;
    private final int commentNum;

    /**
     * @param greatNum   the like count
     * @param liked      whether the viewer has liked the post
     * @param commentNum the comment count
     */
    public ImageWatchInfo(int greatNum, boolean liked, int commentNum) {
        this.greatNum = greatNum;
        this.liked = liked;
        this.commentNum = commentNum;
    }

    public int getGreatNum() {
        return greatNum;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
