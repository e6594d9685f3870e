/*
 * Launcher screen that sets up a header view, a LaunchContainer in the content frame and a
 * two-column grid of function buttons. Launch info from CleanReporter is passed to the container
 * and kept in launchData, which the file-clean and patch-note grid cells read. Function buttons
 * are first restored from the MMKV key "LAUNCHER_FUNCTION_DATA" and then fetched from the network
 * in every case. The network result rewrites the cache, and the list is rebuilt only when its JSON
 * differs from the last one applied. Role add and delete events refresh the header, and the
 * listeners and container are released in onDestroy.
 */
package com.tencent.bootuphelper.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.gson.Gson;
import com.tencent.bootuphelper.logic.CleanReporter;
import com.tencent.bootuphelper.logic.LaunchContainer;
import com.tencent.bootuphelper.logic.LaunchData;
import com.tencent.bootuphelper.protocol.GameButtonService;
import com.tencent.bootuphelper.wiget.BaseLauncherFunctionView;
import com.tencent.bootuphelper.wiget.FileCleanFunctionView;
import com.tencent.bootuphelper.wiget.LauncherHeadView;
import com.tencent.bootuphelper.wiget.PatchNoteFunctionView;
import com.tencent.mmkv.MMKV;
import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.appbase.WGFragment;
import com.tencent.wegame.core.WebViewActivity;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.core.util.CollectionUtils;

import com.tencent.wegame.eventbus.EventBus;
import lib.base.common.event.EventListener;
import lib.base.common.event.EventType;
import lib.base.common.util.SystemUtils;
import app.request.log.Logger;
import lib.base.res.R;
import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.policy.CachePolicy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import com.tencent.wegame.core.CoreContext;

public class LauncherFragment extends WGFragment {

  /**
   * Refreshed from the role-change listener whenever a role is added or removed.
   */
  LauncherHeadView headView;

  GridView functionGrid = null;
  private FunctionButtonAdapter adapter = null;
  /**
   * Shared by updateFunctionButtons, which fills it and pads it to an even size, and by the
   * adapter, which reads it as its rows.
   */
  private ArrayList<GameButtonService.FunctionButtonData> functionButtons = new ArrayList<>();
  private LaunchContainer launchContainer;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with no parent, so the layout root's own layout params are not applied against the
    // container.
    return inflater.inflate(R.layout.fragment_launcher, null);
  }

  @Override
  public void onDestroy() {
    // Null only if onViewCreated never ran, because the container is created there.
    if (this.launchContainer != null) {
      this.launchContainer.release();
    }
    // The same roleChangeListener instance registered in onViewCreated must be passed here, or it
    // stays registered after the fragment is gone.
    EventBus.unregister(EventType.ON_STG_ROLE_ADD, this.roleChangeListener);
    EventBus.unregister(EventType.ON_STG_ROLE_DEL, this.roleChangeListener);
    super.onDestroy();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    FrameLayout contentLayout = view.findViewById(R.id.content);
    headView = view.findViewById(R.id.launch_header);

    functionGrid = view.findViewById(R.id.launcher_func_container);

    headView.updateEmptyView(null);
    adapter = new FunctionButtonAdapter();
    functionGrid.setAdapter(adapter);
    // Kept hidden until updateFunctionButtons finds at least one button.
    functionGrid.setVisibility(View.GONE);

    launchContainer = new LaunchContainer();
    // The child fragment manager ties the container's fragments to this fragment's lifecycle.
    launchContainer.attach(R.id.content, getChildFragmentManager());

    EventBus.register(EventType.ON_STG_ROLE_ADD,
        roleChangeListener);
            EventBus.register(EventType.ON_STG_ROLE_DEL,
        roleChangeListener);

    loadLaunchInfo();
  }

  /**
   * Stays null until launch info arrives, so cells built before then get null through setData and
   * are refreshed by the notify that follows.
   */
  private LaunchData launchData = null;
  private void loadLaunchInfo(){
    CleanReporter.getInstance().requestLaunchInfo(new CleanReporter.LaunchInfoCallback() {
      @Override
      public void onSuccess(LaunchData data) {
        // The result is applied only after the container exists; the adapter is then notified on
        // the main thread so special cells rebind with the new launchData.
        if(launchContainer != null){
          launchContainer.update(data);
          launchData = data;

          MainThreadPoster.post(() -> adapter.notifyDataSetChanged());
        }
      }

      @Override
      public void onFailure(int code, String errorMsg) {
        Logger.info("LauncherFragment", "get info failed : " + errorMsg);
      }
    });

    // An empty default means nothing was cached, and in that case only the network request runs.
    cachedFunctionJson = MMKV.defaultMMKV().decodeString("LAUNCHER_FUNCTION_DATA", "");
    if(TextUtils.isEmpty(cachedFunctionJson)){
      requestFunctionButtons();
    } else {
      try {
        JSONObject obj = new JSONObject(cachedFunctionJson);
        // Cached buttons are shown at once, and the request that follows can replace them if the
        // server list changed.
        updateFunctionButtons(obj);
        requestFunctionButtons();
      } catch (JSONException e) {
        // An unparsable cache is ignored, and the buttons come from the network alone.
        e.printStackTrace();
        requestFunctionButtons();
      }
    }
  }

  /**
   * Holds the JSON last applied to the grid; onSuccess compares the new response with it to avoid
   * rebuilding an unchanged list.
   */
  private String cachedFunctionJson = "";

  private void requestFunctionButtons() {
    Call<GameButtonService.GameButtonsRsp> call = CoreContext.getProtocol(
        ProtocolType.ProtocolTarget.GAME_HELPER)
        .create(GameButtonService.class)
        .getGameButtons(new GameButtonService.GameButtonsRequestBody(94, 0));
    NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly,
        new ResponseCallback<GameButtonService.GameButtonsRsp>() {
          @Override
          public void onSuccess(Call<GameButtonService.GameButtonsRsp> call,
              GameButtonService.GameButtonsRsp data) {
            String saveJson = null;

            JSONObject obj = null;
            // A null response or empty list leaves both the cache and the current buttons as they
            // are.
            if (data != null && CollectionUtils.isNotEmpty(data.list)) {
              try {
                // The list is wrapped as {"data":[...]}, the same shape updateFunctionButtons and
                // the cached copy use.
                obj = new JSONObject().put("data",
                    new JSONArray(new Gson().toJson(data.list)));
              } catch (JSONException e) {
                e.printStackTrace();
              }
              // Becomes null if building the JSON failed, and updateFunctionButtons then returns
              // early on the null object.
              saveJson = obj != null ? obj.toString() : null;

              // The grid is rebuilt when nothing was applied before or the text changed; for
              // example, a response identical to the cache skips the rebuild and only re-saves it.
              if (TextUtils.isEmpty(cachedFunctionJson)
                  || !TextUtils.equals(saveJson, cachedFunctionJson)) {
                cachedFunctionJson = saveJson;

                updateFunctionButtons(obj);
              }

              // Written even when unchanged, so the next launch starts from the latest server
              // list.
              MMKV.defaultMMKV().encode("LAUNCHER_FUNCTION_DATA", saveJson);
            }

            Logger.info("LauncherFragment",
                "GameButtonService onResponse , data " + (data != null && data.list != null ? new Gson()
                    .toJson(data.list) : " null "));
          }

          @Override
          public void onFailure(Call<GameButtonService.GameButtonsRsp> call, int result,
              String errorMsg, Throwable error) {
            Logger.info("LauncherFragment",
                "GameButtonService onFailure , reason " + errorMsg);
          }
        });
  }


  /**
   * Kept in a field so the exact instance registered can later be unregistered.
   */
  private RoleChangeListener roleChangeListener = new RoleChangeListener();

  private class RoleChangeListener implements EventListener {
    @Override
    public void onEvent(EventType event, @Nullable Object data) {
      switch (event) {
        case ON_STG_ROLE_ADD:
        case ON_STG_ROLE_DEL:
          // Events that arrive after the activity is destroyed are dropped before touching the
          // header.
          if (SystemUtils.isDestroyed(LauncherFragment.this.getActivity())) {
            return;
          }
          // 角色发生变化
          MainThreadPoster.post(() -> LauncherFragment.this.headView.refreshState()
          );
          break;
      }
    }
  }

  /**
   * A missing object, a missing "data" key or a non-array value returns early and leaves the
   * current buttons in place.
   */
  private void updateFunctionButtons(JSONObject dataObj) {
    if(dataObj == null){
      return;
    }
    if(!dataObj.has("data")){
      return;
    }
    JSONArray array = dataObj.optJSONArray("data");
    if(array == null){
      return;
    }

    // The list is cleared first, so the new server list replaces the old one instead of appending
    // to it.
    functionButtons.clear();
    for(int i = 0; i < array.length(); i++){
      String item = array.optString(i);
      // optString gives each element's JSON text, which Gson maps onto FunctionButtonData.
      GameButtonService.FunctionButtonData data = new Gson().fromJson(item, GameButtonService.FunctionButtonData.class);
      functionButtons.add(data);
    }

    // 补齐为偶数个，保证两列网格填满
    if (functionButtons.size() % 2 > 0) {
      // For example, 5 buttons become 6 with this default-constructed entry in the last cell.
      GameButtonService.FunctionButtonData emptyData = new GameButtonService.FunctionButtonData();
      functionButtons.add(emptyData);
    }

    // Visibility and the adapter refresh are posted to the main thread because they touch views.
    MainThreadPoster.post((() -> {
      if (functionButtons.isEmpty()) {
        functionGrid.setVisibility(View.GONE);
      } else {
        functionGrid.setVisibility(View.VISIBLE);
      }
      adapter.notifyDataSetChanged();
    }));
  }

  private class FunctionButtonAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      // The count includes the padding entry.
      return functionButtons.size();
    }

    @Override
    public GameButtonService.FunctionButtonData getItem(int i) {
      try {
        // An out-of-range index returns null instead of throwing, and getView treats that as an
        // empty cell.
        return functionButtons.get(i);
      } catch (Exception e) {
        return null;
      }
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      GameButtonService.FunctionButtonData buttonData = getItem(i);
      if (buttonData == null) {
        // A null item gets a plain cell whose listener has no data, so a click on it does nothing.
        BaseLauncherFunctionView launcherFunctionView = new BaseLauncherFunctionView(
            getContext());
        launcherFunctionView
            .setOnClickListener(new FunctionButtonClickListener((null)));
        return launcherFunctionView;
      } else if (view == null
          || TextUtils.equals(buttonData.uri, "CleanFileActivity") != (view instanceof FileCleanFunctionView)
          || TextUtils.equals(buttonData.uri, "patch_note") != (view instanceof PatchNoteFunctionView)) {
        // The uris "CleanFileActivity" and "patch_note" get special views that receive launchData
        // and the item's report event and module ids.
        if (TextUtils.equals(buttonData.uri, "CleanFileActivity")) {
          FileCleanFunctionView fileCleanFunctionView = new FileCleanFunctionView(
              getContext());
          view = fileCleanFunctionView;
          fileCleanFunctionView.setData(launchData);
          fileCleanFunctionView.setReportEventId(buttonData.eventId);
          fileCleanFunctionView.setReportModId(buttonData.modId);
        } else if (TextUtils.equals(buttonData.uri, "patch_note")) {
          PatchNoteFunctionView patchNoteFunctionView = new PatchNoteFunctionView(
              getContext());
          view = patchNoteFunctionView;
          patchNoteFunctionView.setData(launchData);
          patchNoteFunctionView.setReportEventId(buttonData.eventId);
          patchNoteFunctionView.setReportModId(buttonData.modId);
        } else {
          // Any other uri gets a base view whose click opens that uri.
          BaseLauncherFunctionView launcherFunctionView = new BaseLauncherFunctionView(getContext());
          launcherFunctionView.setOnClickListener(new FunctionButtonClickListener((buttonData)));
          view = launcherFunctionView;
        }
      } else if (view instanceof FileCleanFunctionView) {
        FileCleanFunctionView fileCleanFunctionView = (FileCleanFunctionView) view;
        fileCleanFunctionView.setData(launchData);
      } else if (view instanceof PatchNoteFunctionView) {
        PatchNoteFunctionView patchNoteFunctionView = (PatchNoteFunctionView) view;
        patchNoteFunctionView.setData(launchData);
      } else if(view instanceof BaseLauncherFunctionView){
        // A recycled base view needs a new listener, or a click would open the uri of the item it
        // showed before.
        view.setOnClickListener(new FunctionButtonClickListener(buttonData));
      }
      // buttonData is non-null here because the null case returned above; image and titles are
      // bound for any view that is a BaseLauncherFunctionView.
      if(view instanceof BaseLauncherFunctionView){
        BaseLauncherFunctionView launcherFunctionView = (BaseLauncherFunctionView) view;
        launcherFunctionView.setImage(buttonData.icon);
        launcherFunctionView.setMainTitle(buttonData.name);
        launcherFunctionView.setSubTitle(buttonData.subName);
        launcherFunctionView.refreshData();
      }
      return view;
    }
  }

  private class FunctionButtonClickListener implements View.OnClickListener {

    /**
     * Null for cells built from a missing item.
     */
    private GameButtonService.FunctionButtonData functionData = null;

    public FunctionButtonClickListener(
        GameButtonService.FunctionButtonData functionData){
      this.functionData = functionData;
    }

    @Override
    public void onClick(View v) {
      // A cell with no data or an empty uri ignores clicks.
      if (functionData == null) {
        return;
      }
      if (TextUtils.isEmpty(functionData.uri)) {
        return;
      }

      // The uri is opened as a URL in the web view activity.
      WebViewActivity.Companion.openUrl(getContext(),functionData.uri);
    }
  }
}
