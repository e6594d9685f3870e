/*
 * Holds one moment's server fields plus a transient forward original. It adapts them to MomentItem
 * through getFeedType, isForward and getForwardType. Each subclass adds one parsed form and
 * overrides getFormData, which getForwardText reads, so a plain FeedBean has no text. copy
 * overwrites every base field from another bean, sharing its objects rather than cloning them, and
 * merges its extraData. The getters and setters check nothing, so a bean holds whatever the JSON
 * or a caller put in.
 */
package com.tencent.wegame.moment.fmmoment.models;

import android.support.annotation.Keep;

import com.tencent.wegame.framework.moment.model.MomentItem;
import com.tencent.wegame.moment.fmmoment.FeedType;

import java.util.List;

/**
 * One moment as the feed lists deliver it. data is the raw content JSON; the subclasses built by
 * FeedListAssembler parse it into their form, which getFormData returns. A forward (type 7) keeps
 * its original, built the same way, in forward.
 */
@Keep
public class FeedBean extends MomentItem {
    /**
     * Starts as an empty string rather than null, so a bean whose JSON lacks iid still has a
     * usable id.
     */
    private String iid = "";
    private String tiid;
    private int type;
    /**
     * setData changes only this string. A subclass's parsed form is not rebuilt from it, so the
     * two can disagree after a set.
     */
    private String data;
    private long game_id;
    private String game_name;
    private String source;
    private long time;
    private long now_time;
    private int show_flag;
    private String prompt;
    private int can_great;
    private int great_num;
    private int comm_num;
    private int hot_comm_num;
    private int expose_num;
    private int top_flag;
    private int essential_code;
    /**
     * May be null. MoreMenuHelper then titles the share with the app's name.
     */
    private OwnerInfo owner_info;
    private List<CommentForm> hot_comment_list;
    private List<CommentForm> newest_comment_list;
    private List<DevepInfo> developer_list;
    private int deve_feeds_count;
    private List<TopicElem> topic_ctx;
    private VoteSetInfo vote_set_info;

    /**
     * Transient, so serialization skips it. It is filled only through setForward or copy, and
     * getForwardType reads it.
     */
    private transient FeedBean forward;

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getTiid() {
        return tiid;
    }

    public void setTiid(String tiid) {
        this.tiid = tiid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getNow_time() {
        return now_time;
    }

    public void setNow_time(long now_time) {
        this.now_time = now_time;
    }

    public int getShow_flag() {
        return show_flag;
    }

    public void setShow_flag(int show_flag) {
        this.show_flag = show_flag;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public int getCan_great() {
        return can_great;
    }

    public void setCan_great(int can_great) {
        this.can_great = can_great;
    }

    public int getGreat_num() {
        return great_num;
    }

    public void setGreat_num(int great_num) {
        this.great_num = great_num;
    }

    public int getComm_num() {
        return comm_num;
    }

    public void setComm_num(int comm_num) {
        this.comm_num = comm_num;
    }

    public int getHot_comm_num() {
        return hot_comm_num;
    }

    public void setHot_comm_num(int hot_comm_num) {
        this.hot_comm_num = hot_comm_num;
    }

    public int getExpose_num() {
        return expose_num;
    }

    public void setExpose_num(int expose_num) {
        this.expose_num = expose_num;
    }

    public int getTop_flag() {
        return top_flag;
    }

    public void setTop_flag(int top_flag) {
        this.top_flag = top_flag;
    }

    public int getEssential_code() {
        return essential_code;
    }

    public void setEssential_code(int essential_code) {
        this.essential_code = essential_code;
    }

    public OwnerInfo getOwner_info() {
        return owner_info;
    }

    public void setOwner_info(OwnerInfo owner_info) {
        this.owner_info = owner_info;
    }

    public List<CommentForm> getHot_comment_list() {
        return hot_comment_list;
    }

    public void setHot_comment_list(List<CommentForm> hot_comment_list) {
        this.hot_comment_list = hot_comment_list;
    }

    public List<CommentForm> getNewest_comment_list() {
        return newest_comment_list;
    }

    public void setNewest_comment_list(List<CommentForm> newest_comment_list) {
        this.newest_comment_list = newest_comment_list;
    }

    public List<DevepInfo> getDeveloper_list() {
        return developer_list;
    }

    public void setDeveloper_list(List<DevepInfo> developer_list) {
        this.developer_list = developer_list;
    }

    public int getDeve_feeds_count() {
        return deve_feeds_count;
    }

    public void setDeve_feeds_count(int deve_feeds_count) {
        this.deve_feeds_count = deve_feeds_count;
    }

    public List<TopicElem> getTopic_ctx() {
        return topic_ctx;
    }

    public void setTopic_ctx(List<TopicElem> topic_ctx) {
        this.topic_ctx = topic_ctx;
    }

    public VoteSetInfo getVote_set_info() {
        return vote_set_info;
    }

    public void setVote_set_info(VoteSetInfo vote_set_info) {
        this.vote_set_info = vote_set_info;
    }

    public FeedBean getForward() {
        return forward;
    }

    public void setForward(FeedBean forward) {
        this.forward = forward;
    }

    /**
     * The parsed content of this bean's own data; null here, set by the subclass for its type.
     */
    public BaseForm getFormData() {
        return null;
    }

    /**
     * For a forward, the forwarder's own text: the content parsed from this bean's data.
     */
    public String getForwardText() {
        // Reads the subclass's form. For example, a FeedImageBean whose images.content is "hi"
        // returns "hi", while a plain FeedBean or a null form returns null.
        BaseForm form = getFormData();
        return form == null ? null : form.getContent();
    }

    /**
     * A pinned feed: top_flag is set by the server and changed when a feed is pinned or unpinned.
     */
    public boolean isTopFeed() {
        // Any non-zero value counts as pinned, so 2 is as pinned as 1.
        return top_flag != 0;
    }

    @Override
    public int getFeedType() {
        return type;
    }

    @Override
    public boolean isForward() {
        // Compares the raw type with FeedType.FORWARD's value. It does not look at whether forward
        // is set.
        return type == FeedType.FORWARD.getValue();
    }

    @Override
    public int getForwardType() {
        // Returns 0 when no forward original is attached, even if isForward is true.
        return forward == null ? 0 : forward.getFeedType();
    }

    /**
     * Copies every field of other into this bean, the extras included.
     */
    public void copy(FeedBean other) {
        // References are assigned, not cloned. Afterwards both beans share owner_info, the
        // comment, developer and topic lists, vote_set_info and forward.
        this.iid = other.iid;
        this.tiid = other.tiid;
        this.type = other.type;
        // data is copied but a subclass's form is not, so getFormData can disagree with data after
        // copying.
        this.data = other.data;
        this.game_id = other.game_id;
        this.game_name = other.game_name;
        this.source = other.source;
        this.time = other.time;
        this.now_time = other.now_time;
        this.show_flag = other.show_flag;
        this.prompt = other.prompt;
        this.can_great = other.can_great;
        this.great_num = other.great_num;
        this.comm_num = other.comm_num;
        this.hot_comm_num = other.hot_comm_num;
        this.expose_num = other.expose_num;
        this.top_flag = other.top_flag;
        this.essential_code = other.essential_code;
        this.owner_info = other.owner_info;
        this.hot_comment_list = other.hot_comment_list;
        this.newest_comment_list = other.newest_comment_list;
        this.developer_list = other.developer_list;
        this.deve_feeds_count = other.deve_feeds_count;
        this.topic_ctx = other.topic_ctx;
        this.vote_set_info = other.vote_set_info;
        this.forward = other.forward;
        // Merges with putAll: extras only this bean had stay, and keys in both take other's
        // values.
        this.extraData.putAll(other.extraData);
    }
}
