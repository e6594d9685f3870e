/*
 * Presents one list inside a ViewController: a container (a FrameLayout by default) holds a
 * RecyclerView and an optional empty view, both tied to a single SectionAdapter. ListSection
 * children, header controllers and the HeaderCallbacks row each become a section. SectionAdapter
 * lays their rows end to end and maps global positions and view types back to the owning section.
 * Subclasses customize through the create and configure hooks, which initView calls once.
 */
package framework.app.core.view.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import lib.common.base.viewcontroller.ViewController;
import shared.lib.ui.controller.recycler.HeaderCallbacks;

/**
 * A view controller showing one list made of parts: the header row of the adapter's
 * HeaderCallbacks first, then the rows of each part in the order the parts were added (child
 * controllers that are a ListSection, and header views). Its view is the container holding the
 * list and, below it, the empty view.
 */
public class HistoryPresenterBase extends ViewController {

    /**
     * A child controller whose rows are a part of the presenter's list.
     */
    public interface ListSection {
        /**
         * The adapter is added once, because SectionAdapter ignores an adapter it already holds.
         */
        RecyclerView.Adapter getSectionAdapter();
    }

    /**
     * Makes the part of the list that shows a header controller (see addHeaderController).
     */
    public interface DataSourceFactory {
        /**
         * Called once in addHeaderController, and the DataSource returned becomes that header's
         * section.
         */
        DataSource<BaseViewHolder> createDataSource();
    }

    /**
     * Created with the presenter and never replaced, so sections can be added before initView
     * attaches it to the list.
     */
    private final SectionAdapter adapter = new SectionAdapter();
    private RecyclerView recyclerView;
    private View emptyView;

    @Override
    protected void initView() {
        super.initView();
        // The hooks run in this order: container, configureRecyclerView, layout manager, adapter,
        // empty view. configureRecyclerView therefore runs before any layout manager or adapter is
        // set.
        ViewGroup container = createContainer();
        recyclerView = new RecyclerView(getContext());
        configureRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        // A createLayoutManager override that returns null still gets a vertical
        // LinearLayoutManager.
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView = createEmptyView();
        if (emptyView != null) {
            // Starts hidden, and this class never shows it again. In the default FrameLayout it is
            // added after the list, so it draws over the list rather than beside it.
            emptyView.setVisibility(View.GONE);
            container.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(container);
    }

    protected void configureRecyclerView(RecyclerView recyclerView) {
    }

    protected ViewGroup createContainer() {
        return new FrameLayout(getContext());
    }

    /**
     * The view shown below the list when it has nothing to show; null for none.
     */
    protected View createEmptyView() {
        return null;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public SectionAdapter getAdapter() {
        return adapter;
    }

    /**
     * A child controller that is a ListSection also puts its rows in the list, after the parts
     * added before.
     */
    @Override
    public void addChildController(ViewController child, int stubId) {
        super.addChildController(child, stubId);
        if (child instanceof ListSection) {
            adapter.addSection(((ListSection) child).getSectionAdapter());
        }
    }

    /**
     * Adds the header controller (its view is made first) and, after the parts added before, the
     * part the factory makes for it.
     */
    public void addHeaderController(ViewController header, DataSourceFactory factory) {
        addChildController(header);
        // The view goes into the list's row only: taken out of this controller's view, where adding
        // the child put it (a row moving it out while the container is measured would break that).
        View view = header.getContentView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The factory's DataSource decides what the row shows; the header controller's view is
        // only detached here.
        adapter.addSection(factory.createDataSource());
    }

    /**
     * The list's adapter, where the title rows of its parts are set (setItemAdapter).
     */
    public SectionAdapter getHistoryView() {
        return adapter;
    }

    /**
     * Adds a child controller; when it is a ListSection its rows follow the parts added before.
     */
    public void addChild(ViewController child) {
        addChildController(child);
        // If addChildController already added this section, addSection ignores the repeat, so the
        // section appears once.
        if (child instanceof ListSection) {
            adapter.addSection(((ListSection) child).getSectionAdapter());
        }
    }

    /**
     * Adds the header controller; its view is one row following the parts added before.
     */
    public void setHeader(ViewController header) {
        addChildController(header);
        // Unlike addHeaderController, this leaves the view where addChildController put it until
        // ViewRowAdapter binds it and moves it into the row.
        adapter.addSection(new ViewRowAdapter(header));
    }

    /**
     * One row showing a controller's view (moved into the row when bound).
     */
    private static class ViewRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ViewController controller;

        ViewRowAdapter(ViewController controller) {
            this.controller = controller;
        }

        @Override
        public int getItemCount() {
            // No content view means no row. The count is read only when the list asks, so a view
            // created later shows up only after a change notification.
            return controller.getContentView() == null ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View view = controller.getContentView();
            // If the view is already in this frame, the bind returns early, so a rebind never
            // detaches and reattaches it.
            if (view == null || view.getParent() == frame) {
                return;
            }
            // A View can have only one parent, so it is removed from the controller's container or
            // another row's frame before it is added here.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clears whatever view the recycled frame held before.
            frame.removeAllViews();
            frame.addView(view);
        }
    }

    /**
     * The header row of HeaderCallbacks.
     */
    private static class HeaderRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final HeaderCallbacks callbacks;

        HeaderRowAdapter(HeaderCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return callbacks.createViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Always position 0, and the holder's own view type is passed through.
            callbacks.bindViewHolder(holder, position, holder.getItemViewType());
        }
    }

    /**
     * The list's adapter: the rows of its parts one after another. A part's changes reach the
     * list at the part's place. With an item adapter set, each part that has rows starts with a
     * title row (not the HeaderCallbacks' row).
     */
    public static class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Sets the on-screen order of the sections; the HeaderCallbacks section, when set, is kept
         * at index 0.
         */
        private final List<RecyclerView.Adapter> sections = new ArrayList<>();
        /**
         * The HeaderCallbacks section never gets a title row and is not counted in the title
         * position.
         */
        private RecyclerView.Adapter headerSection;
        private ItemAdapter titleAdapter;
        // Global view type -> (part, the part's own view type).
        private final List<RecyclerView.Adapter> typeSections = new ArrayList<>();
        /**
         * Parallel to typeSections: index i is the global view type, typeSections[i] is its
         * section (null for the title type), and typeInner[i] is the section's own type. Entries
         * are only ever appended, so a global type never changes meaning.
         */
        private final List<Integer> typeInner = new ArrayList<>();

        /**
         * Puts the callbacks' header row at the top of the list (replacing an earlier one).
         */
        public void setHeaderCallbacks(HeaderCallbacks callbacks) {
            if (headerSection != null) {
                sections.remove(headerSection);
            }
            headerSection = callbacks == null ? null : new HeaderRowAdapter(callbacks);
            if (headerSection != null) {
                // Inserted at index 0 so its row always comes first, ahead of sections added
                // earlier.
                sections.add(0, headerSection);
                observe(headerSection);
            }
            // A full refresh is needed because inserting a section shifts every later position.
            notifyDataSetChanged();
        }

        /**
         * Makes each part's title row with the item adapter (the part's index as position).
         */
        public void setItemAdapter(ItemAdapter itemAdapter) {
            titleAdapter = itemAdapter;
            // A full refresh is needed because turning titles on or off adds or removes a row at
            // the start of each non-empty section.
            notifyDataSetChanged();
        }

        private int titleRows(RecyclerView.Adapter section, int rows) {
            // A section gets one title row only when an item adapter is set, the section is not
            // the HeaderCallbacks one, and it has rows; an empty section has neither rows nor a
            // title.
            return titleAdapter != null && section != headerSection && rows > 0 ? 1 : 0;
        }

        private int titleType() {
            // Reuses the first slot with a null section, so all title rows share one global view
            // type.
            for (int i = 0; i < typeSections.size(); i++) {
                if (typeSections.get(i) == null) {
                    return i;
                }
            }
            typeSections.add(null);
            typeInner.add(0);
            return typeSections.size() - 1;
        }

        void addSection(final RecyclerView.Adapter section) {
            // Null and already-added sections are ignored, so addSection observes each adapter at
            // most once.
            if (section == null || sections.contains(section)) {
                return;
            }
            sections.add(section);
            observe(section);
            notifyDataSetChanged();
        }

        private void observe(final RecyclerView.Adapter section) {
            section.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A section's full change becomes a full change of the whole list, since the
                    // section's row count may have changed.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // A section that is no longer in the list, such as a replaced HeaderCallbacks
                    // row, gives -1 and its notification is dropped.
                    int offset = offsetOf(section);
                    if (offset >= 0) {
                        notifyItemRangeChanged(offset + positionStart, itemCount);
                    }
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    int offset = offsetOf(section);
                    if (offset >= 0) {
                        notifyItemRangeChanged(offset + positionStart, itemCount, payload);
                    }
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // With titles on, an insert into an empty section also adds its title row,
                    // which an exact range cannot express, so the list refreshes fully.
                    if (titleAdapter != null) {
                        notifyDataSetChanged();
                        return;
                    }
                    int offset = offsetOf(section);
                    if (offset >= 0) {
                        notifyItemRangeInserted(offset + positionStart, itemCount);
                    }
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    // Removing a section's last rows also removes its title row, so titles on
                    // again means a full refresh.
                    if (titleAdapter != null) {
                        notifyDataSetChanged();
                        return;
                    }
                    int offset = offsetOf(section);
                    if (offset >= 0) {
                        notifyItemRangeRemoved(offset + positionStart, itemCount);
                    }
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are not mapped to global positions; a full refresh keeps the list
                    // consistent.
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Returns the global position of the section's first row, after its title row. For
         * example, with titles on and sections of 2 and 3 rows, the second gives 4: the first
         * title is at 0, its rows at 1 and 2, and the second title at 3.
         */
        private int offsetOf(RecyclerView.Adapter section) {
            int offset = 0;
            for (RecyclerView.Adapter s : sections) {
                int n = s.getItemCount();
                int t = titleRows(s, n);
                if (s == section) {
                    return offset + t;
                }
                offset += t + n;
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (RecyclerView.Adapter s : sections) {
                int n = s.getItemCount();
                count += titleRows(s, n) + n;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            for (RecyclerView.Adapter s : sections) {
                int n = s.getItemCount();
                int t = titleRows(s, n);
                if (position < t) {
                    return titleType();
                }
                position -= t;
                if (position < n) {
                    // Maps the section's own view type to a global one, creating it the first time
                    // it is seen. Two sections that both use type 0 get different global types, so
                    // holders never pass between sections.
                    int inner = s.getItemViewType(position);
                    for (int i = 0; i < typeSections.size(); i++) {
                        if (typeSections.get(i) == s && typeInner.get(i) == inner) {
                            return i;
                        }
                    }
                    typeSections.add(s);
                    typeInner.add(inner);
                    return typeSections.size() - 1;
                }
                position -= n;
            }
            // Reached only for a position at or beyond getItemCount; the message shows what is
            // left after subtracting every section.
            throw new IndexOutOfBoundsException("no row " + position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A null section marks the shared title type, whose holders the item adapter creates.
            if (typeSections.get(viewType) == null) {
                return titleAdapter.createViewHolder(parent);
            }
            return typeSections.get(viewType).onCreateViewHolder(parent, typeInner.get(viewType));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // part counts the non-header sections passed, so a title receives its section's index.
            // Empty sections count too; for example, with an empty first ListSection, the next
            // section's title gets 1, not 0.
            int part = 0;
            for (RecyclerView.Adapter s : sections) {
                int n = s.getItemCount();
                int t = titleRows(s, n);
                if (position < t) {
                    titleAdapter.bindViewHolder(holder, part, holder.getItemViewType());
                    return;
                }
                position -= t;
                if (s != headerSection) {
                    part++;
                }
                if (position < n) {
                    // Passes the section's local position, so the section never sees global
                    // positions.
                    s.onBindViewHolder(holder, position);
                    return;
                }
                position -= n;
            }
        }
    }
}
