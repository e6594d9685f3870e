/*
 * Shows game rows in a RecyclerView, each with an icon loaded through Glide, the game name and a
 * connect button whose text and enabled state come from the item's supportedState and state. A
 * click on a launchable row sends a click report, checks the network and passes the item to
 * MoteChannelManager to launch. The adapter owns its own list: setItems copies entries into it,
 * while updateItem and removeItem find entries by GameListItem.equals, which compares only gameId,
 * and then redraw the whole list.
 */
package com.tencent.motegame.channel.gamelistpage;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.motegame.channel.ChannelResourceIds;
import com.tencent.motegame.channel.DrawableRes2;
import com.tencent.motegame.channel.LayoutRes2;
import com.tencent.motegame.channel.MoteChannelManager;
import com.tencent.motegame.channel.IdRes2;
import com.tencent.motegame.proto.RailGameSupportedState;
import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.service.business.ReportServiceProtocol;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import lib.base.service.core.ServiceManager;
import app.request.log.Logger;
import lib.base.framework.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity activity;
    private String fromPage;
    private String fromSource;
    private int entryType;

    private List<GameListItem> items = new ArrayList<>();

    /**
     * The second argument is kept as fromSource and the fourth as fromPage; both are passed with
     * entryType, unchanged, to launchGame.
     */
    public GameListAdapter(FragmentActivity activity,String fromPage, int entyType, String fromSpecialPage) {
        this.activity = activity;
        this.fromSource = fromPage;
        this.fromPage = fromSpecialPage;
        this.entryType = entyType;
    }

    private void onItemClick(GameListItem item) {
        int state = item.getState();
        // This is the same set of states as GameListItem.isLaunchable, so a click on a row whose
        // state has left that set does nothing.
        if (state == 0
                || state == 301
                || state == 302) {
            // The click is reported before the network check, so it is counted even when the
            // launch stops with the network toast.
            reportGameClick(item.getGameId());
            if (!NetworkUtil.isNetworkAvailable(AppContext.getApplicationContext())) {
                NetErrorToast.show(AppInfo.getString(ChannelResourceIds.game_list_adapter_1), 1);
                return;
            }
            MoteChannelManager.INSTANCE.launchGame(activity, item, fromSource,
                    entryType,
                    fromPage);
        }
    }

    /**
     * The argument can be a new object for the same game, because the lookup matches on gameId;
     * only its state is copied onto the stored item, and the view is not refreshed when the state
     * is unchanged.
     */
    public void updateItem(GameListItem item) {
        if (getItemCount() <= 0) {
            return;
        }
        int postion = items.indexOf(item);
        GameListItem curItem = items.get(postion);

        if (curItem.getState() == item.getState()) {
            return;
        }

        curItem.setState(item.getState());
        // The whole list is rebound rather than one position.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof GameViewHolder) {
            GameViewHolder holder1 = (GameViewHolder) holder;
            GameListItem item = items.get(position);
            // Glide can reject an activity that is being destroyed; the error is logged and the
            // row still gets its name and button.
            try {
                ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(item.iconUrl).centerCrop()).
                        placeholder(DrawableRes2.wg_game_default_icon)).
                        into(holder1.coverView);
            } catch (IllegalArgumentException | IllegalStateException e) {
                Logger.error("GameListAdapter", e.getMessage());
            }

            holder1.nameView.setText(item.getGameName());

            // kNotSupported takes precedence over any state. Otherwise a launchable state shows
            // the launch label and any other state shows its own text; for example, supportedState
            // kSupported with state 102 shows the game_item_1 string on a disabled button.
            if (item.supportedState == RailGameSupportedState.kNotSupported.getValue()) {
                holder1.connectView.setText(AppInfo.getString(ChannelResourceIds.coming_soon));
                holder1.connectView.setEnabled(false);
            } else {
                if (GameListItem.isLaunchable(item.getState())) {
                    holder1.connectView.setText(AppInfo.getString(ChannelResourceIds.game_list_adapter));
                    holder1.connectView.setEnabled(true);
                } else {
                    holder1.connectView.setText(item.getStateText(item.getState()));
                    holder1.connectView.setEnabled(false);
                }
            }

            // Holders are recycled, so each bind replaces the listener, and the listener holds the
            // item bound to this position.
            holder1.connectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes2.game_list_item_new, parent, false);
        return new GameViewHolder(view);
    }

    /**
     * A null list is ignored and the current rows are kept. Entries are copied, so later changes
     * to the caller's list do not reach the adapter; no refresh is triggered here, so the caller
     * redraws the view.
     */
    public void setItems(List<GameListItem> items) {
        if (items == null)
            return;
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Returns the internal list itself, so changes made through it skip any notify call.
     */
    public List<GameListItem> getItems() {
        return items;
    }

    /**
     * Finds the entry by gameId, as updateItem does, then redraws every row.
     */
    public void removeItem(GameListItem item) {
        if (getItemCount() <= 0)
            return;
        int postion = items.indexOf(item);
        items.remove(postion);
        notifyDataSetChanged();
    }

    /**
     * The report carries only the game id, under the "GameId" key.
     */
    private void reportGameClick(int gameId) {
        Properties properties = new Properties();
        properties.put("GameId", gameId);
        ServiceManager.getService(ReportServiceProtocol.class).traceEvent(AppContext.getApplicationContext(),
                "20008001", properties);
    }

    /**
     * Looks up each row's three views once, when the row is inflated, so binds reuse them.
     */
    private class GameViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView nameView;
        private TextView connectView;

        GameViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(IdRes2.image_game_cover);
            nameView = itemView.findViewById(IdRes2.tv_game_name);
            connectView = itemView.findViewById(IdRes2.tv_connect);
        }
    }

}
