/*
 * Lets the user write or edit a recommend/not-recommend review of a topic, with up to four tags,
 * and posts it to the comment service. initContent reads the ids and judge level from the intent,
 * builds the action bar and views, then asks for the topic's top tags. Both outcomes of that tag
 * query start a request for the user's previous comment, which, if one exists, pre-fills the text,
 * the recommend choice and the selected tags. Tag chips live in tagFlowLayout and are tracked by
 * name in tagViews, with the chosen names in selectedTags. The submit action reads that state back
 * into the publish request.
 */
package com.tencent.wegame.gamestore;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.request.Callback;
import app.request.NetworkCallHelper;
import e.r.a0.log.AppLog;
import com.foundation.base.util.DensityUtils;
import lib.base.framework.util.NetworkUtil;
import com.tencent.gpframework.actionbar.TextActionBarItem;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.DataWrap;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.core.appbase.AppBaseUtils;
import com.tencent.wegame.core.appbase.BaseActivity;
import com.tencent.wegame.core.ui.DialogBuilder;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.core.report.PageIdUtils;
import com.tencent.wegame.core.report.ReportHelper;
import com.tencent.wegame.core.report.UserEventIds;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.framework.common.view.FlowLayout;
import com.tencent.wegame.service.business.bean.GameTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AddCommentActivity extends BaseActivity{

    /**
     * Comment text; it is pre-filled from the previous comment and read back on submit.
     */
    private EditText commentEdit;
    private TextView recommendButton;
    private TextView notRecommendButton;
    private TextView addTagButton;
    private FlowLayout tagFlowLayout;
    /**
     * Stays 0 when launched with an intent that has no "tgpId" extra; it is sent as the list owner
     * id and the publish topic owner.
     */
    private Long tgpId;
    private String topicId;
    /**
     * The add-tag button only opens the custom tag dialog when this is at least 4.
     */
    private int judgeLevel;
    /**
     * Null until initViews calls updateRecommendState(true), so submitComment must not run before
     * initViews.
     */
    private Boolean recommend;
    /**
     * Tag names in the order they were selected, at most 4 through toggleTag; sent as the publish
     * request's tags.
     */
    private List<String> selectedTags;
    /**
     * Chip view for each tag name shown in the flow layout, keyed by its text, so re-adding a name
     * does not create a second chip.
     */
    private Map<String,TextView> tagViews;

    /**
     * Shared by every tag chip; the chip's own text is the key passed to toggleTag, so the text
     * must match the tagViews key.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if( v instanceof TextView ){
                TextView textView = (TextView)v;
                String tagName = textView.getText().toString();
                toggleTag(tagName);
            }
        }
    };

    private static final AppLog.TaggedLogger logger = new AppLog.TaggedLogger("AddCommentActivity", "DNFCareerController");

    /**
     * The request carries only the fixed appid 100 and the topic id; the response is handled in
     * fetchGameTopTags.
     */
    private void loadGameTopTags(){

        GameTopTagsRequest request = new GameTopTagsRequest();
        request.appid = 100;
        request.topicid = topicId;

        fetchGameTopTags(request);

    }

    /**
     * Asks for comments from index 0 to 10 with sorting 1, but fetchCommentList only uses the
     * first comment returned.
     */
    private void loadCommentList() {
        ListCommentsRequest request = new ListCommentsRequest();
        request.appid = 100;
        request.tgpid = tgpId;
        request.topicid = topicId;
        request.rstart = 0;
        request.rend = 10;
        request.sorting = 1;

        fetchCommentList(request);
    }

    /**
     * Flow: network check, build the request from the current screen state, reject short text,
     * then post and finish on success.
     */
    private void submitComment(){

        if (!NetworkUtil.isNetworkAvailable(this))
        {
            NetErrorToast.show(AppInfo.getString(StringResourceIds.bad_network));
            return;
        }

        PublishedCommentRequest request = new PublishedCommentRequest();

        request.appid =  100;
        request.topic_owner = tgpId;
        request.topicid = topicId;
        // The two-way choice is sent as a score of 5 or 1; fetchCommentList maps any score above 2
        // back to recommend.
        request.score = recommend.booleanValue() ? 5 : 1;
        request.tags = selectedTags;
        request.content = commentEdit.getText().toString();

        // Text shorter than 5 characters is rejected locally with a toast and no request is made;
        // for example, "good" has length 4 and is rejected.
        if( request.content.length() < 5 ){

            NetErrorToast.show(getContext(),
                    AppInfo.getString(StringResourceIds.add_comment_activity_13));
            return;

        }

        Call<DataWrap<PublishedCommentResponse>> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.COMMENT_LIST).create(PublishCommentService.class).publishComment(
                request.appid,
                request.topic_owner,
                request.topicid,
                request.score,
                request.tags,
                request.content
        );

        NetworkCallHelper.INSTANCE.execute(call, new Callback<DataWrap<PublishedCommentResponse>>() {
            @Override
            public void onSuccess(Call<DataWrap<PublishedCommentResponse>> call, Response<DataWrap<PublishedCommentResponse>> response) {

                // A null body counts as a failure and is reported as such.
                DataWrap<PublishedCommentResponse> result = response.body();
                if (result == null) {
                    NetErrorToast.show(getContext(),AppInfo.getString(StringResourceIds.add_comment_activity_14));
                    ReportHelper.report("CommentService(Post)", false);
                    return;
                }
                // A body without data is an error. Result code 1009 gets its own message and every
                // other code gets the generic one. This branch logs but sends no failed report.
                if (result.data == null) {
                    logger.error("postComment error, result=" + result.result);
                    if (result.result == 1009) {
                        NetErrorToast.show(getContext(), AppInfo.getString(StringResourceIds.add_comment_activity_15));
                    } else {
                        NetErrorToast.show(getContext(), AppInfo.getString(StringResourceIds.add_comment_activity_14));
                    }
                    return;
                }
                ReportHelper.report("CommentService(Post)", true);
                // RESULT_OK tells the calling screen that the post went through before this
                // activity closes.
                setResult(RESULT_OK);
                NetErrorToast.show(getContext(),AppInfo.getString(StringResourceIds.add_comment_activity_16));
                finish();

            }

            @Override
            public void onFailure(Call<DataWrap<PublishedCommentResponse>> call, Throwable t) {
                logger.error("postComment fail");
                NetErrorToast.show(getContext(),AppInfo.getString(StringResourceIds.add_comment_activity_14));
                ReportHelper.report("CommentService(Post)", false);
            }
        });

    }

    /**
     * Needs the content view set and the tag collections created by parseIntent, because the click
     * handlers read them.
     */
    private void initViews(){
        commentEdit = (EditText)findViewById(GameStoreViewIds.comment_edittext);

        recommendButton = (TextView)findViewById(GameStoreViewIds.recommend);
        recommendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRecommendState(true);
            }
        });

        notRecommendButton = (TextView)findViewById(GameStoreViewIds.notRecommend);
        notRecommendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRecommendState(false);
            }
        });

        tagFlowLayout = (FlowLayout)findViewById(GameStoreViewIds.mFlowLayout);

        LayoutInflater.from(getContext());
        // The "+" chip uses the same layout as the tag chips. addTag keeps it as the last child of
        // the flow layout.
        addTagButton = (TextView)getLayoutInflater().inflate( LayoutResources.item_tag, tagFlowLayout, false);
        addTagButton.setText("+");

        addTagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Two gates run in order. Judge levels below 4 cannot add custom tags at all, and
                // with 4 tags already selected the user must deselect one first.
                if( judgeLevel < 4 ){
                    NetErrorToast.show(getContext(), AppInfo.getString(StringResourceIds.add_comment_activity_10));
                }else{
                    if( selectedTags.size() == 4 ){
                        NetErrorToast.show(getContext(),"最多只能选4个标签!请先取消1个标签再添加!");
                    }else{
                        showAddTagDialog();
                    }
                }

            }
        });

        // This is the first child; addTag later inserts each tag chip before it.
        tagFlowLayout.addView(addTagButton);

        // Sets the default choice to recommend and, as a side effect, initializes the recommend
        // field.
        updateRecommendState(true);
    }

    /**
     * A launch URI takes precedence over intent extras. It must carry numeric "tgpId" and
     * "judgeLevel" parameters, since Long.valueOf and Integer.parseInt throw NumberFormatException
     * on missing or non-numeric values.
     */
    private void parseIntent(){

        Uri uri = getIntent().getData();
        if( uri == null ) {
            // With plain extras, a missing tgpId or judgeLevel falls back to 0. A judgeLevel of 0
            // blocks custom tags.
            tgpId = getIntent().getLongExtra("tgpId", 0L);
            topicId = getIntent().getStringExtra("topicId");
            judgeLevel = getIntent().getIntExtra("judgeLevel", 0);
            getIntent().getStringExtra("version");
        }else{

            tgpId = Long.valueOf(uri.getQueryParameter("tgpId"));
            topicId = uri.getQueryParameter("topicId");
            // judgeLevel is parsed from the "judgeLevel" parameter as an int.
            judgeLevel = Integer.parseInt(uri.getQueryParameter("judgeLevel"));
            uri.getQueryParameter("version");

        }

        // Both collections are created here, so parseIntent must run before initViews and before
        // any network callback that adds or toggles tags.
        selectedTags = new ArrayList<>();
        tagViews = new HashMap<>();

    }

    private void initActionBar(){

        setTitle(AppInfo.getString(StringResourceIds.add_comment_activity));
        setTitleTextColor(ColorIds.C7);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size returned by
        // getDimensionPixelSize.
        setTitleTextSizeWithUnit(0, getResources().getDimensionPixelSize(DimensionResources.T3));

        TextActionBarItem actionBarItem = new TextActionBarItem();
        actionBarItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment();
            }
        });
        getSimpleActionBar().addRightItem(actionBarItem);
        actionBarItem.setText(AppInfo.getString(StringResourceIds.add_comment_activity_1));
        actionBarItem.setTextColor(getResources().getColor(ColorIds.C7));
        actionBarItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimensionResources.T4));
        // Only right padding is set, 13dp converted to pixels, so the action text sits in from the
        // screen edge.
        actionBarItem.setPadding(0,0, DensityUtils.dp2px(getContext(), 13.0F),0);

    }

    /**
     * Opens a text input dialog capped at 8 characters. On confirm, a non-empty entry becomes a
     * chip and is selected.
     */
    private void showAddTagDialog() {

        final DialogBuilder.AlertDialogBuilder builder = new DialogBuilder.AlertDialogBuilder(this);
        builder.setPositiveText(AppInfo.getString(StringResourceIds.confirm_txt));
        builder.setNegativeText(AppInfo.getString(StringResourceIds.permission_cancel));
        builder.setMessage(AppInfo.getString(StringResourceIds.add_comment_activity_11));
        builder.setCancelable(true);
        builder.setMaxLength(8);
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String s = builder.getInputText();
                        // An empty entry is ignored; the dialog still closes.
                        if (s.length() > 0) {

                            addTag(s);

                            // The tag is toggled only if it is not already selected, so entering
                            // the name of a selected tag keeps it selected instead of turning it
                            // off. toggleTag still enforces the 4-tag limit.
                            if( !selectedTags.contains(s) ){
                                toggleTag(s);
                            }

                        }

                        dialog.dismiss();
                    }
                });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    @Override
    protected void initContent() {

        super.initContent();

        AppBaseUtils.initWindow(this);
        AppBaseUtils.setStatusBarLightMode(this, true);

        // The content view must be set before parseIntent's callers look up views in initViews.
        setContentView(LayoutResources.activity_add_comment);

        parseIntent();

        initActionBar();
        initViews();

        // The comment-list query runs only from this request's callbacks, so the top-tag chips and
        // the previous comment load one after the other, never in parallel.
        loadGameTopTags();
    }

    /**
     * Flips a tag between selected (teal 0x42bbbc background, added to selectedTags) and
     * unselected (grey 0x999999, removed). Selecting a fifth tag is refused with a toast. A name
     * with no chip still changes selectedTags.
     */
    private void toggleTag(String tag){

        Boolean selected = selectedTags.contains(tag);

        if( selected ){

            TextView textView = tagViews.get(tag);
            if( textView != null ){
                textView.setBackgroundColor(Color.rgb(0x99, 0x99, 0x99));
            }

            selectedTags.remove(tag);

        }else{

            // With 4 tags already selected, the new tag is not added and the chip keeps its
            // colour.
            if( selectedTags.size() == 4 ){
                NetErrorToast.show(getContext(),"最多只能选4个标签!");
            }else{

                TextView textView = tagViews.get(tag);
                if( textView != null ) {
                    textView.setBackgroundColor(Color.rgb(0x42, 0xbb, 0xbc));
                }

                selectedTags.add(tag);
            }
        }

    }

    @Override
    public String getPageName() {
        return PageIdUtils.getPageId(UserEventIds.PageId.add_comment_page);
    }

    /**
     * Returns true only when a new chip was created. A duplicate name returns false and leaves the
     * layout unchanged.
     */
    public Boolean addTag(String tag) {

        Boolean newTag = false;

        if( !tagViews.containsKey(tag) ) {

            // The "+" button is removed and re-added after the new chip so it stays at the end.
            // For example, chips [A, +] become [A, B, +].
            tagFlowLayout.removeView(addTagButton);

            TextView textView = (TextView) getLayoutInflater().inflate(LayoutResources.item_tag, tagFlowLayout, false);

            textView.setText(tag);
            textView.setOnClickListener(tagClickListener);

            tagFlowLayout.addView(textView);
            tagFlowLayout.addView(addTagButton);

            tagViews.put(tag, textView);
            newTag = true;

        }

        return newTag;
    }

    /**
     * Highlights one of the two buttons and records the choice in recommend, which submitComment
     * turns into the score.
     */
    private void updateRecommendState(Boolean isRecommend){

        if( isRecommend == true ){

            Drawable img_lefts= getResources().getDrawable(GameStoreDrawable.check);
            // The checked icon is drawn 10 px wider and taller than its minimum size, while the
            // other button's icon keeps its minimum size.
            img_lefts.setBounds(0, 0, img_lefts.getMinimumWidth()+10, img_lefts.getMinimumHeight()+10);
            recommendButton.setCompoundDrawables(img_lefts, null, null, null);
            recommendButton.setBackgroundResource(GameStoreDrawable.comment_btn_select_border);

            img_lefts= getResources().getDrawable(GameStoreDrawable.not_recommend);
            img_lefts.setBounds(0, 0, img_lefts.getMinimumWidth(), img_lefts.getMinimumHeight());
            notRecommendButton.setCompoundDrawables(img_lefts, null, null, null);
            notRecommendButton.setBackgroundResource(GameStoreDrawable.comment_btn_border);

        }else{

            Drawable img_lefts= getResources().getDrawable(GameStoreDrawable.recommend);
            img_lefts.setBounds(0, 0, img_lefts.getMinimumWidth(), img_lefts.getMinimumHeight());
            recommendButton.setCompoundDrawables(img_lefts, null, null, null);
            recommendButton.setBackgroundResource(GameStoreDrawable.comment_btn_border);

            img_lefts= getResources().getDrawable(GameStoreDrawable.uncheck);
            img_lefts.setBounds(0, 0, img_lefts.getMinimumWidth()+10, img_lefts.getMinimumHeight()+10);
            notRecommendButton.setCompoundDrawables(img_lefts, null, null, null);
            notRecommendButton.setBackgroundResource(GameStoreDrawable.comment_btn_select_border);

        }

        recommend = isRecommend;

    }

    /**
     * Pre-fills the screen from the first returned comment: its text, its recommend state and its
     * tags. A missing body or list is reported as a failure, and an empty list leaves the defaults
     * as they are.
     */
    void fetchCommentList(final ListCommentsRequest request) {

        Call<DataWrap<ListCommentsData>> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.COMMENT_LIST).create(ListCommentsService.class)
                .queryListComments(
                        request.appid,
                        request.tgpid,
                        request.topicid,
                        request.rstart,
                        request.rend,
                        request.sorting);

        NetworkCallHelper.INSTANCE.execute(call, new Callback<DataWrap<ListCommentsData>>() {
            @Override
            public void onSuccess(Call<DataWrap<ListCommentsData>> call, Response<DataWrap<ListCommentsData>> response) {

                DataWrap<ListCommentsData> result = response.body();
                if (result == null || result.data == null
                        || result.data.comments == null) {
                    logger.error("queryListComment error");
                    ReportHelper.report("ListCommentsService(Query)", false);
                    return;
                }

                List<ListCommentsData.ListComment> commentList = result.data.comments;
                if( commentList.size() == 0 ){
                    return;
                }

                // Only the first comment is used; the others in the range are ignored.
                String content = commentList.get(0).content_;

                commentEdit.setText(content);

                // A score of 5 maps to recommend and 1 to not recommend; any value of 3 or more
                // counts as recommend.
                if( commentList.get(0).score > 2 ){
                    updateRecommendState( true );
                }else{
                    updateRecommendState( false );
                }

                List<String> tagList = commentList.get(0).tags;
                if( tagList != null ){

                    // Each tag gets a chip if needed and is then toggled on. A name repeated in
                    // the list is toggled back off, and tags past the fourth selection are refused
                    // by toggleTag.
                    for (int i = 0; i < tagList.size(); ++i) {
                        String tagName = tagList.get(i);
                        addTag(tagName);
                        toggleTag(tagName);
                    }

                }

                ReportHelper.report("ListCommentsService(Query)", true);

            }

            @Override
            public void onFailure(Call<DataWrap<ListCommentsData>> call, Throwable t) {
                logger.error("queryListComment fail");
                ReportHelper.report("ListCommentsService(Query)", false);
            }
        });

    }

    /**
     * Adds each of the first entry's top tags as an unselected chip. Only the first element of the
     * response data is read.
     */
    void fetchGameTopTags(final GameTopTagsRequest request) {
        Call<GameTopTagsData> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.COMMENT_LIST).create(GameTopTagsService.class)
                .queryGameTopTags(
                        request.appid,
                        request.topicid );
        NetworkCallHelper.INSTANCE.execute(call, new Callback<GameTopTagsData>() {
            @Override
            public void onSuccess(Call<GameTopTagsData> call, Response<GameTopTagsData> response) {

                // The comment-list request is started before the response is checked, so the
                // previous comment loads even when the tag response is empty or invalid.
                loadCommentList();

                GameTopTagsData result = response.body();
                if (result == null || result.data == null || result.data.size() == 0 ) {
                    if( result != null ) {
                        logger.error("queryGameTopTags error, result=" + result.result);
                    }
                    ReportHelper.report("GameTopTagsService(Query)", false);
                    return;
                }

                List<GameTag> tags = result.data.get(0).tags;
                if( tags != null ){

                    for (int i = 0; i < tags.size(); ++i) {

                        GameTag gameTag = tags.get(i);
                        String tagName = gameTag.getName();

                        addTag(tagName);

                    }

                }

                ReportHelper.report("GameTopTagsService(Query)", true);

            }

            @Override
            public void onFailure(Call<GameTopTagsData> call, Throwable t) {
                // On a failed request the comment-list query still runs, mirroring onSuccess.
                loadCommentList();
                logger.error("queryGameTopTags fail");
                ReportHelper.report("GameTopTagsService(Query)", false);
            }
        });

    }

}
