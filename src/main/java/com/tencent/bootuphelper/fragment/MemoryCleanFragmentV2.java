/*
 * Memory-boost card that shows RAM use on a dashboard gauge, frees memory on request, shows the
 * amount freed and can then start the game. A button click goes through tryStartClean and
 * runClean, which start the boost animation and MemoryCleanManager.clean. A background thread then
 * waits for both the clean callback and the gauge animation before showCleanResult runs on the
 * main thread. Two seconds later the gauge is refreshed, and either the idle animation returns or
 * waitThenLaunchGame leads through launchGame to startGameActivity. cleanRunning blocks both
 * buttons for the whole run, and gameLaunching stops a second launch. Launch data comes from the
 * fragment arguments, profile-change events or a CleanReporter request, and refreshDashBoard reads
 * it each time it runs.
 */
package com.tencent.bootuphelper.fragment;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bootuphelper.logic.CleanReporter;
import com.tencent.bootuphelper.logic.LaunchData;
import com.tencent.bootuphelper.logic.MemoryCleanManager;
import com.tencent.bootuphelper.wiget.BaseLottieAnimView;
import com.tencent.bootuphelper.wiget.BulletDashBoardView;
import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.core.executor.ThreadPools;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.service.business.ReportServiceProtocol;

import lib.base.clean.MemoryCleaner;
import com.tencent.wegame.eventbus.EventBus;
import lib.base.common.event.EventListener;
import app.lib.framework.event.EventSubscriber;
import lib.base.common.event.EventType;
import lib.base.common.util.SystemUtils;
import app.request.log.Logger;
import lib.base.res.R;
import lib.base.service.core.ServiceManager;

import java.util.Collections;
import java.util.Properties;

public class MemoryCleanFragmentV2 extends com.tencent.wegame.appbase.WGFragment {

  private BulletDashBoardView dashBoard = null;
  private TextView percentText = null;
  private FrameLayout boostStartButton = null;
  private TextView onlyBoostRamText = null;
  private TextView stateTipText = null;
  private BaseLottieAnimView boostAnimView = null;
  private TextView unitText = null;
  private TextView cleanStateText = null;

  private EventSubscriber eventSubscriber;

  /**
   * Set while a launch is in progress; cleared on failure, after the game activity starts and when
   * the card becomes visible again.
   */
  private boolean gameLaunching = false;
  /**
   * Set in initViews; profile events that arrive earlier only store launchData without drawing.
   */
  private boolean viewReady;
  /**
   * True for the main boost button and false for the RAM-only text, and it decides what happens
   * after the result pause.
   */
  private boolean launchAfterClean = false;
  private LaunchData launchData;
  /**
   * Set at the start of a clean and cleared at the end of the 2-second result pause, or at once
   * when cleaning is not allowed.
   */
  private boolean cleanRunning = false;
  /**
   * Lets the idle listener pause the animation once, on its first frame in the idle range, so the
   * card rests on an early frame.
   */
  private boolean idleAnimPending = false;
  /**
   * Used only as the monitor for the 2-second timed wait in waitThenLaunchGame.
   */
  private Object lock = new Object();

  private EventListener profileChangeListener = (event, data) -> {
    switch (event) {
      case ON_PROFILE_GAME_INFO_CHANGE:
        // Applied on the main thread because refreshDashBoard draws on the gauge.
        MainThreadPoster.post(() -> {
          launchData = (LaunchData) data;
          if (viewReady) {
            refreshDashBoard();
          }
        });
        break;
    }
  };

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_memory_clean_card_v2, null);
  }

  @Override
  public void onDestroy() {
    // Copied to a local, then released and nulled, so a second onDestroy does nothing.
    EventSubscriber eventSubscriber = this.eventSubscriber;
    if (eventSubscriber != null) {
      eventSubscriber.release();
      this.eventSubscriber = null;
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Cancels a pending killProcessTask, so coming back to this screen within 2 seconds of
    // starting the game stops the app from being shut down.
    MainThreadPoster.getHandler().removeCallbacks(this.killProcessTask);
  }

  @Override
  public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initViews();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // When the card becomes visible after its views exist, the gauge is redrawn and gameLaunching
    // is cleared so a new launch is allowed.
    if (isVisibleToUser && viewReady) {
      gameLaunching = false;
      refreshDashBoard();
    }
  }

  private void initViews() {

    View rootView = getView();

    FrameLayout container = rootView.findViewById(R.id.memory_preview_container);
    dashBoard = rootView.findViewById(R.id.memory_preview_view);
    percentText = rootView.findViewById(R.id.memory_percent);
    boostStartButton = rootView.findViewById(R.id.memory_boost_start);
    onlyBoostRamText = rootView.findViewById(R.id.only_boost_ram);
    boostAnimView = rootView.findViewById(R.id.memory_boost_anim_bkg_view);
    stateTipText = rootView.findViewById(R.id.boost_state_tip);
    unitText = rootView.findViewById(R.id.memory_unit);
    cleanStateText = rootView.findViewById(R.id.memory_clean_state);

    // Set before refreshDashBoard so profile events from here on redraw the gauge.
    viewReady = true;

    dashBoard.setDuration(1000);
    Bundle bundle = this.getArguments();
    if (bundle != null) {
      // The launch data passed in the arguments is used only if it is really a LaunchData.
      Object launch = bundle.getSerializable("LaunchData");
      if (launch instanceof LaunchData) {
        launchData = (LaunchData) launch;
      }
    }

    boostAnimView.setAnimation(R.raw.assistant_button_largest);
    boostAnimView.loop(true);

    resetIdleAnimation();

    initClickListeners();

    eventSubscriber = new EventSubscriber();
    eventSubscriber.subscribe(EventType.ON_PROFILE_GAME_INFO_CHANGE,
        profileChangeListener);

    refreshDashBoard();
  }

  /**
   * Besides the idle frames, the listener added here also reacts to boosting frames 59 to 80,
   * which startBoostingAnimation plays without adding a listener of its own.
   */
  private void resetIdleAnimation() {
    if(boostAnimView == null){
      return;
    }
    boostAnimView.setSpeed(.8F);
    boostAnimView.setMinFrame(1);
    boostAnimView.setMaxFrame(3);
    boostAnimView.setProgress(0F);
    boostAnimView.playAnimation();

    idleAnimPending = true;
    stateTipText.setText(AppInfo.getString(R.string.pubgm_boost));
    stateTipText.setTextColor(Color.WHITE);
    boostAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      private void onFrameChanged(float p) {
        // Frames 1 to 3 are the idle range, where the first update pauses playback; frames 59 to
        // 75 of the boost turn the tip text black; frame 80 starts the looping section.
        if (p > 0 && p <= 3) {
          if(idleAnimPending) {
            boostAnimView.pauseAnimation();
            idleAnimPending = false;
          }
        } else if (p >= 59 && p <= 75) {
          stateTipText.setTextColor(Color.BLACK);
        } else if(p == 80) {
          startLoopAnimation();
        }
      }

      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (valueAnimator == null) {
          return;
        }
        // Only a LottieValueAnimator exposes getFrame, so any other animator is ignored.
        if (!(valueAnimator instanceof com.airbnb.lottie.utils.LottieValueAnimator)) {
          return;
        }
        onFrameChanged(((com.airbnb.lottie.utils.LottieValueAnimator) valueAnimator).getFrame());
      }
    });
  }

  private void initClickListeners() {
    boostStartButton.setOnClickListener(v -> {
      // Both buttons check the same flag, so a second click on either one during a clean does
      // nothing.
      if (cleanRunning) {
        return;//与onlyBoostRamText共享了锁
      }

      launchAfterClean = true;
      tryStartClean();
      // Reports the button click under its event id, with no extra properties.
      traceReport("53002001", null);
    });

    onlyBoostRamText.setOnClickListener(v -> {
      if (cleanRunning) {
        return;//与boostStartButton共享了锁
      }
      launchAfterClean = false;
      tryStartClean();
      traceReport("53002002", null);
    });
  }

  private void refreshDashBoard() {
    int usedPercent = 0;
    dashBoard.clearSegments();
    Context context = AppContext.getApplicationContext();

    // The value is in gauge units out of 212, not a percentage; for example, 3 GB used of 6 GB
    // gives floor(0.5 * 212) = 106.
    usedPercent = (int) Math.floor(
        (1.0f * MemoryCleanManager.getInstance().getUsedRam()) / MemoryCleanManager.getInstance().getTotalRam() * 212);
    dashBoard.setUsedBar(0, usedPercent,
        context.getResources().getColor(R.color.neutural_6));

    dashBoard.setOnValueChangedListener(new BulletDashBoardView.OnValueChangedListener() {
      @Override
      public void onValueChanged(float preValue, float curValue) {
        if(preValue == curValue){
          return;
        }
        // The animated value is scaled to the real used percentage; for example, curValue 500 with
        // 50% RAM used gives ceil(0.5 * 50) = 25, and anything above 100 is capped at the real
        // percentage.
        int fakedPercent = (int) Math.ceil((1.0f * curValue / 1000) * getPerSize());
        if(fakedPercent > 100){
          fakedPercent = getPerSize();
        }
        percentText.setText(Integer.toString(fakedPercent));
      }

      private int getPerSize(){
        // Used RAM as a whole percentage rounded up; for example, 2.1 of 4 GB is 52.5, shown as
        // 53.
        return (int)Math.ceil(MemoryCleanManager.getInstance().getUsedRam() * 1.0F / MemoryCleanManager.getInstance().getTotalRam() * 100.0F);
      }
    });

    LaunchData data = this.launchData;
    // When needRam is already known, the required bar is drawn at once with hasToShow false;
    // otherwise launch info is requested and the bar is drawn with hasToShow true once it arrives,
    // while the gauge animation starts right away in both cases.
    if (data != null && data.needRam != 0) {
      showRequiredRam(usedPercent, data, false);
      dashBoard.startAnimation();
    } else {
      // Copied into a final local so the callback can use it after this method returns.
      final int finalUsedPercent = usedPercent;
      CleanReporter.getInstance().requestLaunchInfo(
          new CleanReporter.LaunchInfoCallback() {
            @Override
            public void onSuccess(LaunchData data) {
              MainThreadPoster.post(() -> {
                MemoryCleanFragmentV2.this.launchData = data;
                showRequiredRam(finalUsedPercent, data, true);
              });
            }

            @Override
            public void onFailure(int code, String errorMsg) {
              Log.i("MemoryCleanFragment", "get info failed : " + errorMsg);
            }
          });
      dashBoard.startAnimation();
    }
  }
  /**
   * Written by the clean callback and read by showCleanResult after the waiting thread has seen
   * the clean finish.
   */
  private long freedBytes = 0L;

  private void tryStartClean(){
    // Set before the canClean check and reset, with a tip dialog shown, when cleaning is not
    // allowed.
    cleanRunning = true;
    if(MemoryCleanManager.getInstance().canClean()){
      runClean();
    } else {
      cleanRunning = false;
      FragmentActivity activity = getActivity();
      if(activity != null) {
        CleanTipDialog dialog = new CleanTipDialog(activity);
        dialog.show();
      }
    }
  }

  private void startBoostingAnimation() {
    if (boostAnimView != null) {
      boostAnimView.pauseAnimation();
      boostAnimView.setMinFrame(0);
      // Plays boost frames 0 to 80; the listener added in resetIdleAnimation switches to the loop
      // at frame 80.
      boostAnimView.setMaxFrame(80);
      boostAnimView.playAnimation();
    }
    if (dashBoard != null) {
      dashBoard.startCleanAnimation();
    }
    if (stateTipText != null) {
      stateTipText.setText(AppInfo.getString(R.string.boosting_ram));
    }

  }

  private void startLoopAnimation() {
    if (boostAnimView != null) {
      boostAnimView.pauseAnimation();
      // Frames 81 to 109 repeat without limit until another method sets a new frame range.
      boostAnimView.setMinFrame(81);
      boostAnimView.setMaxFrame(109);
      boostAnimView.setRepeatMode(ValueAnimator.RESTART);
      boostAnimView.setRepeatCount(ValueAnimator.INFINITE);
      boostAnimView.playAnimation();
    }
  }

  private void runClean() {
    Logger.info("MemoryCleanFragment", "clean start ");
    startBoostingAnimation();

    // A one-element array lets the anonymous callback mark completion; success and failure both
    // mark it, and failure records 0 bytes freed.
    final boolean[] isClean = {false};

    MemoryCleanManager cleaner = MemoryCleanManager.getInstance();

    cleaner.clean(new MemoryCleaner.CleanCallback() {
      @Override
      public void onCleaned(long totalUsedRam, long freed) {
        freedBytes = freed;
        isClean[0] = true;
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        freedBytes = 0L;
        isClean[0] = true;
      }
    }, Collections.singletonList(launchData == null ? "" : launchData.pkg));

    // Polls without sleeping until the clean has reported and the gauge animation has ended, then
    // hands the result to the main thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        while(!isClean[0] || !dashBoard.isAnimationEnd()){
          // 等待动画执行完毕
        }

        MainThreadPoster.post(new Runnable() {
          @Override
          public void run() {
            showCleanResult();
          }
        });
      }
    }).start();
  }

  private void showCleanResult() {
    // Freed bytes become whole megabytes by integer division; for example, 1,572,864 bytes gives 1
    // MB, while anything under 1,048,576 gives 0 and shows the optimized text instead of a number.
    long freedSize = (long) freedBytes / 1024 / 1024;
    if (freedSize >= 1) {
      cleanStateText.setText(AppInfo.getString(R.string.cleaned));
      percentText.setVisibility(View.VISIBLE);
      percentText.setText(Long.toString(freedSize));
      unitText.setText(" MB");
    } else {
      cleanStateText.setText(AppInfo.getString(R.string.cleaned));
      percentText.setText(" ");
      unitText.setText(AppInfo.getString(R.string.has_optimized));
    }
    // 暂停两秒，查看清理效果
    MainThreadPoster.getHandler().postDelayed(() -> {
      unitText.setText(" %");
      unitText.setVisibility(View.VISIBLE);

      percentText.setText("0");
      percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 56);
      cleanStateText.setText(AppInfo.getString(R.string.ram_used));
      refreshDashBoard();
      if (launchAfterClean) {

        String title = launchData != null ? launchData.gameName : "";
        stateTipText.setText(AppInfo.getFormattedString(R.string.start_game, title));
        waitThenLaunchGame();
      } else {
        resetIdleAnimation();
      }
      cleanRunning = false;
    }, 2000);
  }

  /**
   * Waits 2 seconds on lock in a background thread, then runs launchGame on the main thread.
   */
  private void waitThenLaunchGame() {
    ThreadPools.get().getBackground().execute(new Runnable() {
       @Override
       public void run() {
         synchronized (lock) {
           try {
             lock.wait(2000);
           } catch (InterruptedException e) {
             e.printStackTrace();
           }

           MainThreadPoster.post(() -> launchGame());
         }
       }
    });
  }

  private synchronized void launchGame() {
    // The flag makes any extra call a no-op until a launch finishes or fails.
    if (gameLaunching) {
      return;
    }
    gameLaunching = true;

    Properties properties = new Properties();

    LaunchData data = launchData;
    // With no launch data or the package not installed, the code goes back to the main profile
    // page after 1 second, shows a toast and returns to the idle state.
    if (data == null || !SystemUtils.isAppInstalled(data.pkg)) {
      // 游戏没有安装
      properties.put("startGameSuccess", 0);
      MainThreadPoster.getHandler().postDelayed(() -> EventBus.getInstance()
              .post(EventType.ON_PROFILE_SWITCH_MAIN, null),
          1000);
      if(getContext() != null) {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(getContext(), AppInfo.getString(R.string.game_not_installed),
                0).show();
      }
      gameLaunching = false;

      resetIdleAnimation();
      return;
    }
    properties.put("startGameSuccess", 1);
    stateTipText.setText(AppInfo.getFormattedString(R.string.start_game, data.gameName));
    // The tip text names the game for 2 seconds before the game activity starts.
    MainThreadPoster.getHandler().postDelayed(() -> {
      startGameActivity();
    }, 2000);
  }

  /**
   * Sends a broadcast limited to this app's own package, finishes the activity's task and kills
   * this package's background processes; any exception, such as a null context after the fragment
   * is detached, is only logged.
   */
  private Runnable killProcessTask = new Runnable() {
    @Override
    public void run() {
      try {
        Intent killIntent = new Intent("com.tencent.im.KILL_IM_PROCESS");
        killIntent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(killIntent);
        getActivity().finishAffinity();
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
          getActivity().finishAndRemoveTask();
        }
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(getContext().getPackageName());
      } catch (Exception e) {
        Logger.error("MemoryCleanFragment", "" + e);
      }
    }
  };

  private synchronized void startGameActivity() {
    resetIdleAnimation();
    // The shutdown is scheduled before the launch attempt, so it runs after 2 seconds unless
    // onResume cancels it, even if no launch intent is found.
    MainThreadPoster.getHandler().postDelayed(killProcessTask, 2000);
    LaunchData data = launchData;

    // 直接启动游戏
    String pkgName = data != null ? data.pkg : "";
    Context activity = getContext();
    if (activity == null) {
      return;
    }

    Intent intent = activity.getPackageManager()
        .getLaunchIntentForPackage(pkgName);
    if (intent != null) {
      // FLAG_ACTIVITY_NEW_TASK starts the game in its own task, separate from this app.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    }
    gameLaunching = false;
  }

  private void showRequiredRam(int usedPercent, @Nullable LaunchData data, boolean hasToShow){
    if(data == null){
      return;
    }
    Context context = AppContext.getApplicationContext();

    int color = R.color.brand;
    // needRam is converted to gauge units and clamped so the two bars never pass 212; for example,
    // total 4000 and needRam 1000 give 53, and with 180 already used, 233 > 212 cuts it to 32 and
    // turns it red.
    float requiredWidth = (data.needRam * 1.0f) / MemoryCleanManager.getInstance().getTotalRam()
        * 212;
    if (usedPercent + requiredWidth > 212) {
      requiredWidth = 212 - usedPercent;
      color = R.color.sub_red;
    }
    dashBoard.setRequiredBar(usedPercent, (int) requiredWidth,
        context.getResources().getColor(color), hasToShow);
  }

  private void traceReport(String event, Properties properties){
    // Nothing is reported while the fragment has no context.
    if(getContext() == null){
      return;
    }
    ServiceManager.getService(ReportServiceProtocol.class)
            .traceEvent(getContext(), event, properties);
  }

}
