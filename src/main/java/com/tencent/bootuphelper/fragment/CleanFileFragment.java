/*
 * Runs a two-step junk-file screen: it scans for junk through the JunkCleanManager singleton,
 * shows the size found, cleans on a button press, then compares free storage with what the launch
 * data says is needed. The CleanStatus field drives the whole flow. The start methods set it, the
 * manager callbacks move it forward, and updateViewForStatus redraws the button, texts and Lottie
 * frame ranges from it on the UI thread. While a scan or clean runs, a 200 ms runnable on the main
 * handler copies the latest progress into the large size label. Launch data comes from the
 * fragment arguments or from a profile game-info event.
 */
package com.tencent.bootuphelper.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.bootuphelper.CleanFileActivity;
import com.tencent.bootuphelper.logic.CleanReporter;
import com.tencent.bootuphelper.logic.JunkCleanManager;
import com.tencent.bootuphelper.logic.LaunchData;
import com.tencent.wegame.appbase.WGFragment;
import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.core.util.thread.MainThreadPoster;

import lib.base.common.event.EventType;
import com.tencent.wegame.eventbus.EventBus;
import lib.base.common.event.EventListener;
import app.lib.framework.event.EventSubscriber;
import app.base.common.util.PackageUtils;
import app.lib.junk.JunkCallbacks;
import app.request.log.Logger;

import java.io.Serializable;
import java.util.Properties;

import static lib.base.res.R.layout.fragment_clean_file;
import static lib.base.res.R.raw.assistant_button_clean;
import static lib.base.res.R.raw.assistant_scan_radar_lottie;
import static app.resource.StringResources.clean_failed_tips;
import static app.resource.StringResources.cleaning;
import static app.resource.StringResources.cleanup_safely;
import static app.resource.StringResources.insufficient_tips;
import static app.resource.StringResources.junk_files;
import static app.resource.StringResources.ok;
import static app.resource.StringResources.scan_failed_tips;
import static app.resource.StringResources.scanning_junk_files;
import static app.resource.StringResources.storage_remain;
import static app.resource.StringResources.storage_require_info;
import static app.resource.StringResources.try_clean;
import static app.resource.StringResources.try_scan;
import static com.tencent.wegame.ViewIds.action;
import static com.tencent.wegame.ViewIds.action_anim;
import static com.tencent.wegame.ViewIds.main_info;
import static com.tencent.wegame.ViewIds.scan_anim;
import static com.tencent.wegame.ViewIds.space_info;
import static com.tencent.wegame.ViewIds.tips;

public class CleanFileFragment extends WGFragment {

    private TextView spaceInfo;
    private TextView tipsText;

    private TextView actionButton;
    private TextView mainInfo;
    LottieAnimationView scanAnim;
    private LottieAnimationView actionAnim;

    /**
     * Bytes of junk found by the last successful scan. The clean progress runnable scales it by
     * the remaining percent, and it is reset to 0 when a clean finishes or fails, or when a scan
     * fails.
     */
    private long junkSize;
    /**
     * Last percent reported by the cleaner, from 0 to 100; 0 means no progress has been reported
     * yet.
     */
    private int cleanProgress;
    /**
     * Running byte count from the scan progress callbacks; -1 marks that the scan has ended, which
     * stops scanSizeUpdater from rescheduling.
     */
    private long scannedSize;

    /**
     * Null until the first scan starts; onActionClicked ignores clicks while it is null.
     */
    CleanStatus status = null;

    private LaunchData launchData;

    private EventSubscriber eventSubscription;

    private View.OnClickListener actionClickListener = v -> {
        if (v.getId() == action) {
            onActionClicked();
        }
    };

    /**
     * Set once the button Lottie composition has been loaded, so updateCleanAnimation configures
     * it only once.
     */
    private boolean cleanAnimSet;
    /**
     * True after onViewCreated has bound the views; setUserVisibleHint checks it so it never
     * starts a scan before the views exist.
     */
    private boolean viewCreated;

    /**
     * Takes the new LaunchData from a profile game-info event and rebuilds the storage text. Both
     * steps run inside the UI-thread post, so the field and the view change together on the main
     * thread.
     */
    private EventListener gameInfoListener = (event, object) -> {
        switch (event) {
            case ON_PROFILE_GAME_INFO_CHANGE: {
                MainThreadPoster.runOnUiThread(() -> {
                    launchData = (LaunchData) object;
                    refreshSpaceInfo();
                });
                break;
            }
            default:
                break;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(fragment_clean_file, null);
    }

    /**
     * Asks the manager to cancel whichever operation the status says is running, and removes both
     * pending progress runnables so their 200 ms ticks stop touching this fragment's views.
     */
    @Override
    public void onDestroy() {
        if (scanAnim != null && scanAnim.isAnimating()) {
            scanAnim.cancelAnimation();
        }
        if (eventSubscription != null) {
            eventSubscription.release();
            eventSubscription = null;
        }
        if (status == CleanStatus.SCANNING) {
            JunkCleanManager.getInstance().cancelScan();
        } else if (status == CleanStatus.CLEANING) {
            JunkCleanManager.getInstance().cancelClean();
        }
        MainThreadPoster.getHandler().removeCallbacks(cleanProgressUpdater);
        MainThreadPoster.getHandler().removeCallbacks(scanSizeUpdater);
        scanAnim.clearAnimation();
        super.onDestroy();
    }

    /**
     * Resumes the radar animation paused in onStop, but only while a scan or clean is in progress;
     * finished states keep their last frame.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (status == CleanStatus.SCANNING || status == CleanStatus.CLEANING) {
            if (scanAnim != null) {
                scanAnim.resumeAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (status == CleanStatus.SCANNING || status == CleanStatus.CLEANING) {
            if (scanAnim != null && scanAnim.isAnimating()) {
                scanAnim.pauseAnimation();
            }
        }
    }

    /**
     * Order matters here: views are bound before viewCreated is set, and launch data is loaded
     * before refreshSpaceInfo reads it. The scan itself starts 150 ms later through the main
     * handler.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionButton = view.findViewById(action);
        scanAnim = view.findViewById(scan_anim);

        spaceInfo = view.findViewById(space_info);
        tipsText = view.findViewById(tips);

        mainInfo = view.findViewById(main_info);
        actionAnim = view.findViewById(action_anim);

        viewCreated = true;

        loadLaunchData();

        startScanAnimation();

        actionButton.setOnClickListener(actionClickListener);

        refreshSpaceInfo();

        MainThreadPoster.getHandler().postDelayed(this::startScan, 150);

        // The subscription keeps the storage text in step with game-info changes until onDestroy
        // releases it.
        eventSubscription = new EventSubscriber();
        eventSubscription.subscribe(EventType.ON_PROFILE_GAME_INFO_CHANGE, gameInfoListener);
    }

    /**
     * When the page becomes visible again after a scan has ended, successfully or not, a fresh
     * scan replaces the old result. States after a clean are left untouched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            if (status == CleanStatus.SCANNED_FAILED || status == CleanStatus.SCANNED_FINISHED) {
                startScan();
            }
        }
    }

    /**
     * Picks the button action from the status. A finished scan starts a clean, a failed scan
     * rescans, and a failed clean retries the clean. A finished clean posts a switch-to-main event
     * and closes the host only if it is a CleanFileActivity. Scanning and cleaning ignore the
     * click.
     */
    private void onActionClicked() {
        if (status == null) {
            return;
        }
        switch (status) {
            case SCANNED_FINISHED: {
                startClean();
                Properties props = CleanReporter.buildProperties(getContext(), launchData);
                if (props == null) {
                    props = new Properties();
                }
                props.put("junkSize", junkSize);
                break;
            }
            case CLEANING: {
                break;
            }
            case SCANNED_FAILED: {
                startScan();
                break;
            }
            case CLEAN_FAILED: {
                startClean();
                break;
            }
            case CLEAN_FINISHED: {
                EventBus.getInstance().post(EventType.ON_PROFILE_SWITCH_MAIN, null);
                Activity activity = getActivity();
                if (activity instanceof CleanFileActivity) {
                    activity.finish();
                }
                break;
            }
            case SCANNING: {
                break;
            }
        }
    }

    /**
     * Sets CLEANING, redraws, starts the manager clean, then arms the progress runnable 200 ms
     * out. Removing it first keeps only one copy queued.
     */
    private void startClean() {
        status = CleanStatus.CLEANING;
        updateViewForStatus(0);
        JunkCleanManager.getInstance().clean(new JunkCallbacks.CleanCallback() {
            @Override
            public void onCleanFinished(long cleanedSize) {
                // junkSize is copied before it is zeroed, so the pre-clean amount can still go
                // into the report properties as canCleanSize.
                long junk = junkSize;
                MainThreadPoster.getHandler().removeCallbacks(cleanProgressUpdater);
                cleanProgress = 0;
                junkSize = 0;
                // The finished state is applied only after a 500 ms delay on the main handler.
                MainThreadPoster.getHandler().postDelayed(() -> {
                    status = CleanStatus.CLEAN_FINISHED;
                    updateViewForStatus(cleanedSize);
                }, 500);

                Properties props = CleanReporter.buildProperties(AppContext.getApplicationContext(), launchData);
                if (props == null) {
                    props = new Properties();
                }
                props.put("cleanedSize", cleanedSize);
                props.put("canCleanSize", junk);
                Logger.info("CleanFileFragment", "clean finished: success");
            }

            @Override
            public void onCleanProgress(int percent, String path) {
                // Only stored here; cleanProgressUpdater reads it on its next tick.
                cleanProgress = percent;
            }

            @Override
            public void onCleanFailed(int errCode, String errMsg) {
                MainThreadPoster.getHandler().removeCallbacks(cleanProgressUpdater);
                cleanProgress = 0;
                junkSize = 0;
                status = CleanStatus.CLEAN_FAILED;
                updateViewForStatus(0);

                MainThreadPoster.runOnUiThread(() -> {
                    NetErrorToast.show(errMsg);
                });
                Logger.info("CleanFileFragment", "clean finished: failure");
            }
        });
        MainThreadPoster.getHandler().removeCallbacks(cleanProgressUpdater);
        MainThreadPoster.getHandler().postDelayed(cleanProgressUpdater, 200);
    }

    /**
     * Every 200 ms, shows the bytes still left to clean as junkSize times the remaining percent.
     * For example, progress 40 with 500 MB of junk shows 300.0MB. It reschedules only while both
     * values are positive and progress is below 100, so a zero at any tick ends the loop.
     */
    private Runnable cleanProgressUpdater = new Runnable() {
        @Override
        public void run() {
            if (cleanProgress > 0 && junkSize > 0) {
                mainInfo.setText(formatSizeSpan((long) ((100 - cleanProgress) * 1.0F / 100 * junkSize)));
                if (cleanProgress < 100) {
                    MainThreadPoster.getHandler().postDelayed(this, 200);
                }
            }
        }
    };

    /**
     * Sets SCANNING, starts the manager scan, and arms scanSizeUpdater to run 200 ms later.
     */
    private void startScan() {
        long start = System.currentTimeMillis();
        status = CleanStatus.SCANNING;
        updateViewForStatus(0);
        JunkCleanManager.getInstance().scan(new JunkCallbacks.ScanCallback() {
            @Override
            public void onScanFinished(long scanedSize) {
                // Removing the updater and setting scannedSize to -1 ends the live counter.
                // junkSize keeps the total for the clean step, and the final size is drawn 500 ms
                // later.
                MainThreadPoster.getHandler().removeCallbacks(scanSizeUpdater);
                scannedSize = -1;
                junkSize = scanedSize;
                MainThreadPoster.getHandler().postDelayed(() -> {
                    status = CleanStatus.SCANNED_FINISHED;
                    updateViewForStatus(scanedSize);
                }, 500);
                Logger.info("CleanFileFragment", "scan finished: success");
            }

            @Override
            public void onScanFailed(int errCode, String errMsg) {
                // On failure, the live counter is stopped and the failed state is drawn at once,
                // with no delay, before the error toast.
                MainThreadPoster.getHandler().removeCallbacks(scanSizeUpdater);
                scannedSize = -1;
                junkSize = 0;
                status = CleanStatus.SCANNED_FAILED;
                updateViewForStatus(0);

                MainThreadPoster.runOnUiThread(() -> {
                    NetErrorToast.show(errMsg);
                });
                Logger.info("CleanFileFragment", "scan finished: failure");
            }

            @Override
            public void onScanProgress(int fileCount, long size, String junkDir) {
                // Only stored here; scanSizeUpdater reads it on its next tick.
                scannedSize = size;
            }
        });

        MainThreadPoster.getHandler().removeCallbacks(scanSizeUpdater);
        MainThreadPoster.getHandler().postDelayed(scanSizeUpdater, 200);
    }

    /**
     * Shows the running scanned size and the junk label every 200 ms, rescheduling itself only
     * while scannedSize is not negative.
     */
    private Runnable scanSizeUpdater = new Runnable() {
        @Override
        public void run() {
            if (scannedSize >= 0) {
                mainInfo.setText(formatSizeSpan(scannedSize));
                tipsText.setText(junk_files);
                MainThreadPoster.getHandler().postDelayed(this, 200);
            }
        }
    };

    /**
     * Returns the required space from launchData. If the field is still null it first loads it
     * from the "LaunchData" argument, and it returns 0 when neither source gives a value.
     */
    private long getNeedRom() {
        if (launchData != null) {
            return launchData.needRom;
        } else {
            Bundle args = getArguments();
            if (args != null) {
                Serializable data = args.getSerializable("LaunchData");
                if (data instanceof LaunchData) {
                    launchData = (LaunchData) data;
                    return launchData.needRom;
                }
            }
        }
        return 0;
    }

    /**
     * Fills launchData from the arguments only when it is unset, so a value already received from
     * the game-info event is not overwritten.
     */
    private void loadLaunchData() {
        if (launchData == null) {
            Bundle args = getArguments();
            if (args != null) {
                Serializable data = args.getSerializable("LaunchData");
                if (data instanceof LaunchData) {
                    launchData = (LaunchData) data;
                }
            }
        }
    }

    /**
     * Loads the radar composition, its image folder and the loop flag; playback is started later
     * by playScanAnimation with a frame range.
     */
    private void startScanAnimation() {
        scanAnim.setImageAssetsFolder("images/scanfileimages/");
        scanAnim.setAnimation(assistant_scan_radar_lottie);
        scanAnim.useHardwareAcceleration();
        scanAnim.loop(true);
    }

    /**
     * When launchData's versionCode is higher than the installed version of its package, shows the
     * needed space next to the available space; otherwise it shows only the available space.
     */
    private void refreshSpaceInfo() {
        Context context = AppContext.getApplicationContext();
        if (launchData != null && launchData.versionCode > PackageUtils.getVersionCode(context, launchData.pkg)) {
            spaceInfo.setText(context.getString(storage_require_info,
                    formatSize(getNeedRom()), formatSize(JunkCleanManager.getInstance().getAvailableStorage())));
        } else {
            spaceInfo.setText(context.getString(storage_remain, formatSize(JunkCleanManager.getInstance().getAvailableStorage())));
        }
    }

    /**
     * A scan goes from SCANNING to SCANNED_FINISHED or SCANNED_FAILED; a clean goes from CLEANING
     * to CLEAN_FINISHED or CLEAN_FAILED. Each failed state retries its own step.
     */
    enum CleanStatus {
        SCANNING,
        SCANNED_FINISHED,
        SCANNED_FAILED,

        CLEANING,
        CLEAN_FINISHED,
        CLEAN_FAILED
    }

    /**
     * Posts all view changes to the UI thread, and reads status when the post runs rather than
     * when the method is called. scanedSize is used only for the SCANNED_FINISHED label.
     */
    private void updateViewForStatus(long scanedSize) {
        MainThreadPoster.runOnUiThread(() -> {
            Logger.info("CleanFileFragment", status != null ? status.toString() : " status Null");
            switch (status) {
                case SCANNING: {
                    actionButton.setEnabled(false);
                    actionButton.setText(scanning_junk_files);
                    tipsText.setText("");

                    mainInfo.setText("");
                    // Frames 0 to 119 are the scan segment and loop until the state changes.
                    playScanAnimation(0, 119, true);
                    updateCleanAnimation(false);
                    break;
                }
                case SCANNED_FAILED: {
                    scanAnim.pauseAnimation();
                    actionButton.setEnabled(true);
                    actionButton.setText(try_scan);

                    mainInfo.setText(formatSizeSpan(0));
                    tipsText.setText(scan_failed_tips);
                    updateCleanAnimation(true);
                    break;
                }
                case SCANNED_FINISHED: {
                    scanAnim.pauseAnimation();
                    actionButton.setEnabled(true);
                    actionButton.setText(cleanup_safely);

                    mainInfo.setText(formatSizeSpan(scanedSize));
                    tipsText.setText(junk_files);
                    updateCleanAnimation(true);
                    break;
                }
                case CLEANING: {
                    actionButton.setText(cleaning);
                    actionButton.setEnabled(false);

                    CleanFileAnimListener animUpdater = new CleanFileAnimListener(this);
                    scanAnim.addAnimatorUpdateListener(animUpdater);
                    // The clean segment starts 120 frames past the current scan frame. For
                    // example, scan frame 45 continues at 165 and plays once up to 239.
                    playScanAnimation(scanAnim.getFrame() + 120, 239, false);
                    updateCleanAnimation(false);
                    break;
                }
                case CLEAN_FAILED: {
                    actionButton.setEnabled(true);
                    actionButton.setText(try_clean);
                    tipsText.setText(clean_failed_tips);
                    updateCleanAnimation(true);
                    break;
                }
                case CLEAN_FINISHED: {
                    actionButton.setEnabled(true);
                    actionButton.setText(ok);
                    mainInfo.setText("");
                    // Frames 240 to 310 play once as the finish segment.
                    playScanAnimation(240, 310, false);
                    refreshSpaceInfo();
                    Context context = AppContext.getApplicationContext();
                    long needRom = getNeedRom();
                    long available = JunkCleanManager.getInstance().getAvailableStorage();
                    // Shows the warning and posts ON_PROFILE_NONE_ENOUGH_STORAGE only when free
                    // storage is still below needRom after cleaning and CleanReporter reports a
                    // newer version.
                    if (available < needRom && CleanReporter.hasNewVersion(context, launchData)) {
                        tipsText.setText(insufficient_tips);
                        EventBus.getInstance().post(EventType.ON_PROFILE_NONE_ENOUGH_STORAGE, null);
                    } else {
                        tipsText.setText("");
                    }
                    updateCleanAnimation(true);
                    break;
                }
            }
        });
    }

    /**
     * Uses GB from 1 GiB upward and MB below that, with one decimal, and draws the unit at 32 dip.
     * For example, 1610612736 bytes gives 1.5GB, while 0 gives 0MB because a zero value skips
     * formatting.
     */
    private SpannableString formatSizeSpan(long size) {
        String sizeString;
        String posfix;
        double value;
        if (size >= 1024 * 1024 * 1024) {
            value = size * 1.0 / 1024 / 1024 / 1024;
            posfix = "GB";
        } else {
            value = size * 1.0 / 1024 / 1024;
            posfix = "MB";
        }
        if (Double.compare(value, 0d) != 0) {
            sizeString = String.format("%.1f", value);
        } else {
            sizeString = "0";
        }
        SpannableString span = new SpannableString(sizeString + posfix);
        span.setSpan(new AbsoluteSizeSpan(32, true), sizeString.length(), span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Returns plain size text: GB with one decimal from 1 GiB, whole MB from 100 MB, and MB with
     * one decimal below that. For example, 157286400 bytes gives 150MB and 52428800 gives 50.0MB.
     */
    private String formatSize(long size) {
        if (size >= 1024 * 1024 * 1024) {
            return String.format("%.1fGB", size * 1.0 / 1024 / 1024 / 1024);
        } else {
            double mb = size * 1.0 / 1024 / 1024;
            if (mb >= 100) {
                return String.format("%dMB", (long) mb);
            } else {
                return String.format("%.1fMB", mb);
            }
        }
    }

    /**
     * When true, shows the looping button animation and plays it; when false, pauses it and
     * removes it from the layout.
     */
    private void updateCleanAnimation(boolean visibal) {
        if (visibal) {
            actionAnim.setVisibility(View.VISIBLE);
            if (!cleanAnimSet) {
                cleanAnimSet = true;
                actionAnim.setAnimation(assistant_button_clean);
                actionAnim.setRepeatMode(ValueAnimator.RESTART);
                actionAnim.setRepeatCount(ValueAnimator.INFINITE);
            }
            actionAnim.playAnimation();
        } else {
            actionAnim.pauseAnimation();
            actionAnim.setVisibility(View.GONE);
        }
    }

    /**
     * Pausing first lets the new frame range and repeat count replace the old playback. With loop
     * false the repeat count is 0, so the range plays once.
     */
    final void playScanAnimation(int startFrame, int endFrame, boolean loop) {
        scanAnim.pauseAnimation();
        scanAnim.setRepeatMode(ValueAnimator.RESTART);
        scanAnim.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        scanAnim.setMinAndMaxFrame(startFrame, endFrame);
        scanAnim.playAnimation();
    }
}
