/*
 * Acts as a single-row adapter: it has one row when an Item is given and none otherwise, and it
 * hands creation and binding to that Item. SectionAdapter uses it as one section and supplies the
 * position offset.
 */
package framework.app.core.view.list;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * A part of a list presenter's list holding one item (one row). fullSpan lets the row take the
 * whole width in a staggered grid; a row that is not recyclable keeps its holder (for a row showing
 * one fixed view).
 */
public class DataSource<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Makes and binds the row.
     */
    public interface Item<VH extends RecyclerView.ViewHolder> {
        VH createViewHolder(ViewGroup parent);

        void bindViewHolder(VH holder);
    }

    private final Item<VH> item;
    private final boolean fullSpan;
    private final boolean recyclable;

    public DataSource(Item<VH> item, boolean fullSpan, boolean recyclable) {
        this.item = item;
        this.fullSpan = fullSpan;
        this.recyclable = recyclable;
    }

    @Override
    public int getItemCount() {
        // A null item makes the section empty, so onCreateViewHolder is never called for it.
        return item == null ? 0 : 1;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = item.createViewHolder(parent);
        // A holder that is not recyclable stays out of the recycled pool, so its views are not
        // handed to another position.
        holder.setIsRecyclable(recyclable);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Full span only applies under a StaggeredGridLayoutManager; other layout params are left
        // as they are.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(fullSpan);
        }
        item.bindViewHolder(holder);
    }
}
