/*
 * Binds CommentItem rows into views built in code. Each row is a vertical LinearLayout holding a
 * head line (nick, a like frame with icon and Lottie view, the like count), the content text and a
 * replies container. onBindViewHolder finds views only by child index, so it depends on the exact
 * order onCreateViewHolder builds them in. Every tap goes to the RowListener, which does the
 * actual liking or replying.
 */
package common.framework.ui.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.wegame.comment.CommentBean;
import com.tencent.wegame.comment.R;
import com.tencent.wegame.core.util.CountFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of comments: the writer's nick with the like button and count, the text, and the replies
 * under it (with a line to see all when not all are shown). Taps on the parts go to the row
 * listener. An adapter made over another one shows the other's comments (and follows its changes)
 * with its own choice of showing likes and replies.
 */
public class CommentAdapter<T extends CommentBean.CommentItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by reference with adapters made over this one. Changes made through a derived adapter
     * notify only that adapter, not the source.
     */
    private final List<T> items;
    private final boolean showLikes;
    private final boolean showReplies;
    /**
     * Null until set; every handler checks it, so taps before setRowListener do nothing.
     */
    private RowListener rowListener;

    /**
     * What a tap on a row's parts asks for; the list that shows the rows answers.
     */
    public interface RowListener {
        /** The like button, with the row's like icon, its animation view and its count. */
        void onLikeClick(CommentBean.CommentItem item, ImageView likeIcon, LottieAnimationView likeAnimation, TextView likeCount);

        /** A tap on the comment (reply null) or on one of its replies. */
        void onReplyClick(CommentBean.CommentItem item, CommentBean.CommentItem reply);

        void onLongPress(View view, CommentBean.CommentItem item);

        /** The line that tells how many replies there are, when not all are shown. */
        void onMoreRepliesClick(CommentBean.CommentItem item);
    }

    public CommentAdapter() {
        this.items = new ArrayList<>();
        this.showLikes = true;
        this.showReplies = true;
    }

    public CommentAdapter(CommentAdapter<T> source, boolean showLikes, boolean showReplies) {
        // The same list object, not a copy, so the source's changes show here once their
        // notification is relayed.
        this.items = source.items;
        this.showLikes = showLikes;
        this.showReplies = showReplies;
        // The observer is registered on the source and never removed, so the source keeps a
        // reference to this adapter for as long as it lives.
        source.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range has no single matching notify call, so it is relayed as a full
                // refresh.
                notifyDataSetChanged();
            }
        });
    }

    public void setRowListener(RowListener rowListener) {
        this.rowListener = rowListener;
    }

    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> more) {
        // Notifies from the old size, so rows already shown keep their holders; for example, 5
        // items plus 3 more gives an insert of 3 at position 5.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void add(int index, T item) {
        items.add(index, item);
        notifyItemInserted(index);
    }

    public void remove(int index) {
        items.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Converts 12dp to pixels. At density 2, pad is 24, so the like icon is 48 px square and
        // the row has 24 px side and 12 px top and bottom padding.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout head = new LinearLayout(context);
        head.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the nick take all the width the like frame and count
        // leave.
        head.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        FrameLayout like = new FrameLayout(context);
        like.addView(new ImageView(context), new FrameLayout.LayoutParams(2 * pad, 2 * pad, Gravity.CENTER));
        LottieAnimationView animation = new LottieAnimationView(context);
        // The animation sits over the icon in the same frame and starts hidden; the RowListener
        // receives both views in onLikeClick.
        animation.setVisibility(View.GONE);
        like.addView(animation, new FrameLayout.LayoutParams(2 * pad, 2 * pad, Gravity.CENTER));
        head.addView(like);
        head.addView(new TextView(context));
        row.addView(head);
        row.addView(new TextView(context));
        LinearLayout replies = new LinearLayout(context);
        replies.setOrientation(LinearLayout.VERTICAL);
        replies.setPadding(pad, 0, 0, 0);
        row.addView(replies);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final T item = items.get(position);
        // The child indices mirror onCreateViewHolder: the row holds head 0, content 1, replies 2;
        // the head holds nick 0, like frame 1, count 2.
        LinearLayout row = (LinearLayout) holder.itemView;
        LinearLayout head = (LinearLayout) row.getChildAt(0);
        ((TextView) head.getChildAt(0)).setText(item.nick);
        FrameLayout like = (FrameLayout) head.getChildAt(1);
        final ImageView likeIcon = (ImageView) like.getChildAt(0);
        final LottieAnimationView likeAnimation = (LottieAnimationView) like.getChildAt(1);
        final TextView likeCount = (TextView) head.getChildAt(2);
        like.setVisibility(showLikes ? View.VISIBLE : View.GONE);
        likeCount.setVisibility(showLikes ? View.VISIBLE : View.GONE);
        // While the like animation plays on this view, the icon is not reset, so a rebind during
        // the animation leaves the icon as it is. The count below is set either way.
        if (!likeAnimation.isAnimating()) {
            likeIcon.setImageResource(item.liked ? R.drawable.feed_greated_icon : R.drawable.feed_great_icon);
            likeIcon.setActivated(item.liked);
        }
        likeCount.setText(CountFormatter.format(item.likeCount));
        like.setOnClickListener(v -> {
            if (rowListener != null) {
                rowListener.onLikeClick(item, likeIcon, likeAnimation, likeCount);
            }
        });
        ((TextView) row.getChildAt(1)).setText(item.content);
        row.setOnClickListener(v -> {
            if (rowListener != null) {
                rowListener.onReplyClick(item, null);
            }
        });
        row.setOnLongClickListener(v -> {
            if (rowListener != null) {
                rowListener.onLongPress(v, item);
            }
            // Returns true only when a listener took the long press, so no click follows it; with
            // no listener the press falls through to a normal click.
            return rowListener != null;
        });
        LinearLayout replies = (LinearLayout) row.getChildAt(2);
        // The reply lines are rebuilt on every bind, because a recycled container still holds the
        // lines of its previous item.
        replies.removeAllViews();
        if (!showReplies) {
            return;
        }
        for (final CommentBean.CommentItem reply : item.replies) {
            TextView line = new TextView(row.getContext());
            // Builds each line as nick, a separator, replyToNick, then a colon and the content.
            // With a nick and a target you get all four parts. With neither you get only the
            // content. A target without a nick starts the line at the separator.
            StringBuilder text = new StringBuilder(TextUtils.isEmpty(reply.nick) ? "" : reply.nick);
            if (!TextUtils.isEmpty(reply.replyToNick)) {
                text.append(" \u25b8 ").append(reply.replyToNick);
            }
            line.setText(text.length() == 0 ? reply.content : text.append(": ").append(reply.content));
            line.setOnClickListener(v -> {
                if (rowListener != null) {
                    rowListener.onReplyClick(item, reply);
                }
            });
            replies.addView(line);
        }
        // The see-all line appears only when replyCount exceeds the replies carried; for example,
        // 7 with 3 attached shows it, while 3 with 3 does not.
        if (item.replyCount > item.replies.size()) {
            TextView more = new TextView(row.getContext());
            more.setText(row.getResources().getString(R.string.comment_all_replies, item.replyCount));
            more.setOnClickListener(v -> {
                if (rowListener != null) {
                    rowListener.onMoreRepliesClick(item);
                }
            });
            replies.addView(more);
        }
    }
}
