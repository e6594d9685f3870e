package common.framework.ui.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wegame.comment.CommentBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of comments: the writer's nick, the text, and a line with the like count and the reply
 * count. An adapter made over another one shows the other's comments (and follows its changes)
 * with its own choice of what the bottom line shows.
 */
public class CommentAdapter<T extends CommentBean.CommentItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> items;
    private final boolean showLikes;
    private final boolean showReplies;

    public CommentAdapter() {
        this.items = new ArrayList<>();
        this.showLikes = true;
        this.showReplies = true;
    }

    public CommentAdapter(CommentAdapter<T> source, boolean showLikes, boolean showReplies) {
        this.items = source.items;
        this.showLikes = showLikes;
        this.showReplies = showReplies;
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
                notifyDataSetChanged();
            }
        });
    }

    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> more) {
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
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        for (int i = 0; i < 3; i++) {
            row.addView(new TextView(parent.getContext()));
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(item.nick);
        ((TextView) row.getChildAt(1)).setText(item.content);
        StringBuilder line = new StringBuilder();
        if (showLikes) {
            line.append(item.liked ? "\u2665 " : "\u2661 ").append(item.likeCount);
        }
        if (showReplies && item.replyCount > 0) {
            if (line.length() > 0) {
                line.append("   ");
            }
            line.append("\u21a9 ").append(item.replyCount);
        }
        TextView bottom = (TextView) row.getChildAt(2);
        bottom.setText(line);
        bottom.setVisibility(TextUtils.isEmpty(line) ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
