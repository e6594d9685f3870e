/*
 * Runs the screen that edits the signed-in user's profile: nickname, self-introduction, avatar and
 * gender. loadProfile fills the views and keeps the loaded FullProfile as the baseline. The text
 * watchers, the gender menu and onActivityResult write the edited values into fields, and the
 * is*Modified checks compare those fields with the baseline. That comparison enables the send item
 * and decides whether leaving asks for confirmation. On send, the nickname is validated, a newly
 * picked avatar is uploaded first, and then only the changed fields are submitted through
 * ProfileModifier; on success the activity finishes with RESULT_OK.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.gpframework.actionbar.TextActionBarItem;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.core.appbase.BaseActivity;
import com.tencent.wegame.core.appbase.AppBaseUtils;
import com.tencent.wegame.core.appbase.SimpleActionBarView;
import com.tencent.wegame.core.report.ReportHelper;
import com.tencent.wegame.core.report.UserEventIds;
import com.tencent.wegame.core.util.CollectionUtils;
import com.tencent.wegame.core.ui.DialogBuilder;
import com.tencent.wegame.core.ui.LoadingDialog;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.framework.common.image.ImageLoader;
import com.tencent.wegame.framework.common.imageloader.glide.CircleTransform;
import com.tencent.wegame.individual.StateChangeEvent;
import lib.base.framework.util.NetworkUtil;
import com.tencent.wegame.service.business.upload.UploadCallback;
import com.tencent.wegame.service.business.upload.UploadResult;
import com.tencent.wegamex.service.business.FileUploaderServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import app.core.sdk.error.ProfileError;
import app.request.log.Logger;
import e.r.a0.log.AppLog;
import app.userprofile.FullProfile;
import app.userprofile.ProfileLoader;
import app.userprofile.ProfileModifier;
import base.common.framework.util.ActivityUtils;
import com.tencent.wegame.moment.util.ScreenUtils;
import lib.base.service.core.ServiceManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 编辑个人资料主界面
 */
public class TGPUserProfileActivity extends BaseActivity {
    private static final AppLog.TaggedLogger logger = new AppLog.TaggedLogger("UserProfile", TGPUserProfileActivity.class.getSimpleName() );

    private TextActionBarItem sendItem;
    private ImageView headView;
    private TextView genderView;
    private EditText nickEditText, introduceEditText;

    private int gender = -1;
    private String nick, introduce, headUrl, localHeadPicPath;
    private LoadingDialog loadingDialog;

    private MenuDialog photoMenuDialog;
    private View takePhotoView;

    private FullProfile profile;
    private MenuDialog genderMenuDialog;

    /**
     * Anchored at both ends, so find() only succeeds when every character is a Latin letter,
     * digit, underscore, character in the CJK range given, whitespace or '+'. Inside the brackets
     * "\\s+" adds whitespace and a literal plus sign, not a repetition.
     */
    private static final Pattern nickPattern = Pattern.compile("^[a-zA-Z0-9_\u4E00-\u9FA5\\s+]+$");

    /**
     * Builds the right-hand action bar item. applyAttributes starts its view disabled and gray,
     * and refreshSendItem later enables it and turns it black once hasModifications() is true.
     */
    private void setupSendItem() {
        sendItem = new TextActionBarItem() {
                    @Override
                    protected void applyAttributes(TextView view) {
                        super.applyAttributes(view);
                        int padding = ScreenUtils.dpToPx(10);
                        view.setPadding(padding, 0, padding, 0);
                        view.setEnabled(false);
                    }
                };
        sendItem.setText(AppInfo.getString(R.string.t_g_p_crop_image_u_i_3));
        sendItem.setTextColor(Color.GRAY);
        sendItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSend();
            }
        });
        getSimpleActionBar().addRightItem(sendItem);
    }

    /**
     * An unchanged nickname passes at once, so a profile whose stored nick breaks these rules can
     * still save other fields. A changed nick must be non-empty, at most 20 characters, match
     * nickPattern, contain at most 3 spaces and not consist only of spaces. Each failure logs,
     * shows its own toast and returns false.
     */
    private boolean validateBeforeSend() {
        if(!isNickModified()) {
            return true;
        }
        if(TextUtils.isEmpty(nick)) {
            Logger.error("TGPUserProfileActivity", String.format("[checkBeforeSend] nick INVALID: empty. nick = %s", nick) );
            NetErrorToast.show(getActivity(), AppInfo.getString(R.string.register_activity_1) );
            return false;
        }
        if(nick.length() > 20) {
            Logger.error("TGPUserProfileActivity", String.format("[checkBeforeSend] nick INVALID: too long(>%s). nick = %s", 20, nick) );
            NetErrorToast.show(getActivity(),
                    String.format(AppInfo.getString(R.string.t_g_p_user_profile_activity_3),
                            20) );
            // Only the too-long case brings the keyboard back up on the nickname field, so the
            // user can shorten it right away.
            InputMethodManager imm = (InputMethodManager) nickEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(nickEditText, 0);
            return false;
        }
        // Counts only plain spaces, not other whitespace. For "a b c d e" (9 chars), trim is
        // "abcde" (5), so count = 4 > 3 and the nick is rejected. For "   " trim is empty, which
        // fails even though the pattern matches.
        String trim = nick.replaceAll(" ", "");
        int count = nick.length() - trim.length();
        if(!(nickPattern.matcher(nick).find() && count <= 3 && !TextUtils.isEmpty(trim))) {
            Logger.error("TGPUserProfileActivity", String.format("[checkBeforeSend] nick INVALID: pattern mismatch. nick = %s", nick) );
            NetErrorToast.show(getActivity(), AppInfo.getString(R.string.register_activity_3) );
            return false;
        }
        return true;
    }

    /**
     * With no profile loaded (not even the fallback built in loadProfile) or nothing changed, the
     * button just leaves the screen. Otherwise it logs each change, validates, and only then
     * saves.
     */
    private void onClickSend() {
        if(profile == null || !hasModifications() ) {
            onBackPressed();
            return;
        }

        Logger.debug("TGPUserProfileActivity", String.format(
                "[onClickSendView] isNickModified = %s. tempNick = %s",
                isNickModified(), nick ) );
        Logger.debug("TGPUserProfileActivity", String.format(
                "[onClickSendView] isGenderModified = %s. tempGender = %s",
                isGenderModified(), gender ) );
        Logger.debug("TGPUserProfileActivity", String.format(
                "[onClickSendView] isHeadModified = %s. localHeadPicFilePath = %s, tempHeadUrl = %s",
                isHeadModified(), localHeadPicPath, headUrl ) );

        if(!validateBeforeSend()) {
            return;
        }
        saveProfile();
    }

    /**
     * Shows the loading dialog before any network work. When an avatar was picked, the upload runs
     * first, because updateProfile must send the uploaded URL in headUrl; otherwise the fields are
     * submitted directly.
     */
    private void saveProfile() {
        if(alreadyDestroyed()) return;

        showLoading();
        if(isHeadModified()) {
            uploadHeadAndSave();
        } else {
            updateProfile();
        }
    }

    private void hideKeyboard() {
        if (nickEditText == null )
            return;
        toggleSoftInput(nickEditText, false);
    }

    /**
     * Guarded so it can be called from every callback and from onDestroy without checking whether
     * the dialog was ever created or is still showing.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Must run after setContentView, since every view here comes from findViewById.
     */
    private void initViews() {

        headView = findViewById(R.id.head_view);
        headView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showHeadDialog();
            }
        });
        takePhotoView = findViewById(R.id.take_photo_view);
        takePhotoView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showHeadDialog();
            }
        });

        nickEditText = findViewById(R.id.nick_edit_view);
        introduceEditText = findViewById(R.id.et_introduce);

        // The clear happens before the watcher below is attached, so it does not set nick or call
        // refreshSendItem while sendItem is still null (setupSendItem runs after initViews).
        nickEditText.setText("");
        nickEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showNickKeyboard();
            }
        });
        nickEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Every edit copies the text into nick and re-evaluates the send item. This also
                // runs when loadProfile sets the loaded nickname, and by then profile is already
                // assigned, so the comparison finds no change.
                nick = s.toString();
                refreshSendItem();
            }
        });
        introduceEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                introduce = s.toString();
                refreshSendItem();
            }
        });

        // Refreshes on the back key as well, and returns false so the key still reaches the
        // default handling (such as closing the keyboard or onKeyDown).
        nickEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    nick = nickEditText.getText().toString();
                    refreshSendItem();
                }
                return false;
            }
        });
        introduceEditText.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
            {
                // 4 is the value of KeyEvent.KEYCODE_BACK, so this mirrors the nickname field's
                // listener.
                if (keyCode == 4)
                {
                    introduce = introduceEditText.getText().toString();
                    refreshSendItem();
                }
                return false;
            }
        });

        genderView = findViewById(R.id.gender_view);
        genderView.setText("");
        genderView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showGenderDialog();
            }
        });
    }

    /**
     * gender stays -1 until the profile or the menu sets it, which counts as unchanged. A value of
     * 0 means male and 1 female, compared as a female flag. Example: loaded female gives gender 1;
     * picking index 0 makes (0 != 0) = false differ from isFemale() = true, so it counts as
     * modified.
     */
    private boolean isGenderModified() {
        if(profile == null) {
            return false;
        }
        return gender >= 0 && gender <= 2 && (gender != 0) != profile.isFemale();
    }

    /**
     * Any locally picked image counts as a change; it is not compared with the current headUrl.
     */
    private boolean isHeadModified() {
        if(profile == null) {
            return false;
        }
        return !TextUtils.isEmpty(localHeadPicPath);
    }

    /**
     * A null introduce means neither the loaded profile nor the user has set it yet, so it counts
     * as unchanged.
     */
    private boolean isIntroduceModified() {
        if(profile == null || introduce == null) {
            return false;
        }
        return !introduce.equals(profile.getIntroduce());
    }

    private boolean isNickModified() {
        if(profile == null) {
            return false;
        }
        if(nick == null) {
            return false;
        }
        return !nick.equals(profile.getNickName());
    }

    /**
     * Treats the keyboard as visible when the visible frame ends more than 100dp above the decor
     * view's bottom. Example: decor height 2000px and visible bottom 1200px give 800px, well over
     * 100dp (300px at density 3).
     */
    private boolean isKeyboardShown() {
        int height = getWindow().getDecorView().getHeight();
        Rect decorInsets = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(decorInsets);
        return height - decorInsets.bottom > ScreenUtils.dpToPx(100);
    }

    /**
     * Shared by the send button, the back button, onKeyDown and refreshSendItem, so all of them
     * agree on what "edited" means.
     */
    private boolean hasModifications() {
        return isNickModified() || isGenderModified() || isHeadModified() || isIntroduceModified();
    }

    /**
     * Sends the changed fields only, so fields that were never loaded keep their values at the
     * server: a null or empty nick, introduce or head URL becomes "", and the gender is sent as a
     * female flag, true for any gender other than 0.
     */
    private void updateProfile() {
        ProfileModifier modifier = CoreContext.getUserProfileManager().newProfileModifier();
        if (isNickModified()) modifier.setNickName( TextUtils.isEmpty(nick) ? "" : nick );
        if (isIntroduceModified()) modifier.setIntroduce( TextUtils.isEmpty(introduce) ? "" : introduce);
        // The modifier takes a female flag, so gender 1 maps to true and 0 to false.
        if (isGenderModified()) modifier.setGender( gender != 0 );
        if (isHeadModified()) modifier.setHeadUrl( (TextUtils.isEmpty(headUrl) ? "" : headUrl) );
        // On success, hides the loading dialog, toasts, and posts a StateChangeEvent on the
        // default EventBus. It then waits 1000 ms on the main thread before setting RESULT_OK and
        // finishing.
        modifier.setSuccessListener(new ProfileModifier.ModifySuccessListener() {
            @Override
            public void onSuccess(FullProfile data) {
                logger.info("modifier success: profile=" + data + ", head=" + data.getHeadUrl() );

                dismissLoading();
                NetErrorToast.show(getActivity(), AppInfo.getString(R.string.t_g_p_user_profile_activity) );

                EventBus.getDefault().post(new StateChangeEvent(4));

                MainThreadPoster.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);
            }
        });

        modifier.setErrorListener(new ProfileModifier.ModifyErrorListener() {
            @Override
            public void onError(ProfileError error, String message) {
                logger.error("modifier error: " + error + ", tip=" + message );

                dismissLoading();
                // Three specific error codes each get their own tip string. For any other code,
                // the tip depends on whether the network is available: one string when it is not,
                // another when it is.
                if (error.getCode() == 1000001 )
                {
                    NetErrorToast.show(getActivity(), getResources().getString(R.string.register_nick_tips));
                } else if (error.getCode() == 1000007)
                {
                    NetErrorToast.show(getActivity(), getResources().getString(R.string.register_nick_repeat_tips));
                } else if (error.getCode() == 1000008 )
                {
                    NetErrorToast.show(getActivity(), getResources().getString(R.string.register_nick_forbid_tips));
                } else if (!NetworkUtil.isNetworkAvailable(TGPUserProfileActivity.this))
                {
                    NetErrorToast.show(getActivity(), AppInfo.getString(R.string.t_g_p_user_profile_activity_1));
                } else {
                    NetErrorToast.show(getActivity(), getResources().getString(R.string.introduce_forbid_tips));
                }
            }
        });

        modifier.submit();
    }

    /**
     * Fetches the current profile once at startup. On success it records the result as the
     * baseline and fills the nickname, introduction, avatar and gender views from it.
     */
    private void loadProfile() {
        ProfileLoader loader = CoreContext.getUserProfileManager().newProfileLoader();
        loader.setSuccessListener(new ProfileLoader.SuccessListener() {
            @Override
            public void onSuccess(FullProfile profile) {
                if (alreadyDestroyed()) return;
                // Assigned before the setText calls below, so the watchers they fire compare the
                // new text against this profile and leave the send item disabled.
                TGPUserProfileActivity.this.profile = profile;

                nick = profile.getNickName();
                nickEditText.setText(profile.getNickName());

                headUrl = profile.getHeadUrl();

                introduce = profile.getIntroduce();
                introduceEditText.setText(profile.getIntroduce());

                loadHeadImage(headUrl);
                // Converts the profile's female flag into the 0/1 gender index used by the menu
                // and isGenderModified.
                setGender(TGPUserProfileActivity.this.profile.isFemale() ? 1 : 0);
            }
        });
        loader.setErrorListener(new ProfileLoader.ErrorListener() {
            @Override
            public void onError(ProfileError profileError) {
                // On failure, builds an empty profile for the session's user id so profile is not
                // null and edits can still be detected and sent. If getting the id throws, the
                // exception is only printed and profile stays null, so sending just closes the
                // screen.
                try {
                    SessionServiceProtocol sessionServ = ServiceManager.getService( SessionServiceProtocol.class );
                    profile = new FullProfile(sessionServ.userId());
                } catch(Exception e) {
                    e.printStackTrace();
                }

                logger.error("query master error: "  + profileError );
            }
        });
        loader.load(true);
    }

    private void showExitConfirm() {
        DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
        dialogBuilder.setMessage(AppInfo.getString(R.string.t_g_p_user_profile_activity_2) );
        // Confirming calls onBackPressed directly, which does not go through onKeyDown, so the
        // confirmation is not shown a second time.
        dialogBuilder.setPositiveButton(AppInfo.getString(R.string.register_activity_7), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        dialogBuilder.setNegativeButton(AppInfo.getString(R.string.register_activity_8), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Created on first use and reused afterwards. The list order (male, female) matches setGender,
     * so the clicked index is stored as the gender value directly.
     */
    private void showGenderDialog() {
        if(genderMenuDialog == null) {
            genderMenuDialog = new MenuDialog(getContext());
            genderMenuDialog.setTitle(AppInfo.getString(R.string.t_g_p_user_profile_activity_5));
            genderMenuDialog.setAdapter(
                    new ArrayAdapter(getContext(), R.layout.item_dialog_menu, R.id.dialog_item_text, new String[]{
                            AppInfo.getString(R.string.register_male),
                            AppInfo.getString(R.string.register_female)
                    })
            );
            genderMenuDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int index, long id) {
                    genderMenuDialog.dismiss();
                    // The send item is refreshed only when the choice differs from the loaded
                    // profile.
                    setGender(index);
                    if(isGenderModified()) {
                        refreshSendItem();
                    }
                }
            });
        }

        genderMenuDialog.show();
    }

    private void showNickKeyboard() {
        if (this.nickEditText == null)
            return;
        toggleSoftInput(nickEditText, true);
    }

    /**
     * Reuses a single LoadingDialog and does not show it twice if it is already visible.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }


    /**
     * The item's view may not exist yet (getView returns null), in which case nothing is changed;
     * the state is recomputed on the next edit.
     */
    private void refreshSendItem() {

        boolean hasModifications = hasModifications();
        TextView sendView = sendItem.getView();
        if(sendView == null) {
            return;
        }
        sendView.setEnabled(hasModifications);

        int color = Color.GRAY;
        if(hasModifications) {
            color = Color.BLACK;
        }

        sendView.setTextColor(color);
    }

    /**
     * Requires a logged-in session, and otherwise stops with a toast. The single picked file is
     * handed to the uploader, and on success the first result's URL becomes headUrl before
     * updateProfile submits it.
     */
    private void uploadHeadAndSave() {
        SessionServiceProtocol sessionServ = ServiceManager.getService(SessionServiceProtocol.class);
        if (!sessionServ.isUserLoggedIn()) {
            NetErrorToast.show(getActivity(), AppInfo.getString(R.string.register_activity_9) );
            return;
        }

        List<String> picPathList = new ArrayList<>();
        picPathList.add(localHeadPicPath);

        FileUploaderServiceProtocol protocol = ServiceManager.getService( FileUploaderServiceProtocol.class );
        protocol.uploadPic( this, "avatar", picPathList, "4", new UploadCallback<UploadResult>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(List<UploadResult> rspList) {
                dismissLoading();

                // An empty response list or a null first entry is treated as an upload failure,
                // and no profile update is sent.
                if (!CollectionUtils.isEmpty(rspList) && rspList.get(0) != null) {
                   headUrl = rspList.get(0).getUrlPath();
                   updateProfile();
                } else {
                    NetErrorToast.show(AppInfo.getString(R.string.register_activity_11) );
                }
            }

            @Override
            public void onFailure(List<UploadResult> rspList, String errorMsg) {
                dismissLoading();
                // Uses the uploader's own error message when there is one, and a fixed string
                // otherwise.
                NetErrorToast.show(TextUtils.isEmpty(errorMsg) ? AppInfo.getString(R.string.register_activity_12) : errorMsg);
            }
        });
    }

    /**
     * Created once and reused. Index 0 opens the album with request code 2 and index 1 opens the
     * camera with request code 1; both results come back through onActivityResult.
     */
    void showHeadDialog() {
        if(photoMenuDialog == null) {
            photoMenuDialog = new MenuDialog(getContext());
            photoMenuDialog.setTitle(AppInfo.getString(R.string.t_g_p_user_profile_activity_4));
            photoMenuDialog.setAdapter(
                    new ArrayAdapter(getContext(), R.layout.item_dialog_menu, R.id.dialog_item_text, new String[]{
                            AppInfo.getString(R.string.select_photo),
                            AppInfo.getString(R.string.take_photo)
                    })
            );
            photoMenuDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int index, long id) {
                    photoMenuDialog.dismiss();
                    if (index == 0) {
                        TGPImageChooseActivity.chooseFromAlbum(getActivity(), 2 );
                    } else {
                        TGPImageChooseActivity.takePhoto(getActivity(), 1 );
                    }
                }
            });
        }

        photoMenuDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On a finger-down outside the focused EditText while the keyboard is up, hides the
        // keyboard and consumes the event, so that tap does not also reach the view under it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN &&
                isTouchOutsideEditText(getCurrentFocus(), ev) &&
                isKeyboardShown()) {

            hideKeyboard();
            Logger.debug("TGPUserProfileActivity", "dispatchTouchEvent: hide keyboard");
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only the two request codes used by showHeadDialog, and only a successful result
        // that carries data.
        if((requestCode == 2 || requestCode == 1) && resultCode == RESULT_OK && data != null) {

            localHeadPicPath = data.getStringExtra(TGPImageChooseActivity.EXTRA_IMAGE_PATH);
            Logger.debug("TGPUserProfileActivity", String.format("[onActivityResult] localHeadPicFilePath=%s, requestCode=%s(%s:take-photo, %s:album)",
                    localHeadPicPath, requestCode, 1, 2) );
            refreshSendItem();
            loadHeadImage(localHeadPicPath == null ? null : "file://" + localHeadPicPath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing when the activity goes away during a save.
        dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hardware back press with unsaved edits asks for confirmation and consumes the key;
        // without edits the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasModifications()) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initContent() {
        super.initContent();

        // Resizes the layout for the keyboard and keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitle(AppInfo.getString(R.string.t_g_p_setting_activity) );

        // 系统状态栏颜色
        AppBaseUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.C3) );
        AppBaseUtils.setStatusBarLightMode(this, true);

        setContentView(R.layout.activity_userprofile);

        initViews();
        setBackButtonClick(new SimpleActionBarView.BackClickListener() {
            @Override
            public void onBackClick() {
                if(hasModifications()) {
                    showExitConfirm();
                } else {
                    onBackPressed();
                }
            }
        });
        setupSendItem();
        // Runs last, after the views and send item exist, because its callback writes into them.
        loadProfile();
    }

    @Override
    public String getPageName() {
        return ReportHelper.getPageName(UserEventIds.PageId.user_profile_setting_page);
    }

    // 检测用户是否在EditText之外点击
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Compares the touch point with the focused EditText's bounds in window coordinates. A
        // null focus or a non-EditText focus counts as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            Rect makeRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
            if (makeRect.contains((int)event.getX(), (int)event.getY()))
                return false;
        }
        return true;
    }

    /**
     * Skips loading once the activity is destroyed, since a late profile callback could otherwise
     * target a dead view. Images are cropped to a circle, with a default head drawable as
     * placeholder.
     */
    private void loadHeadImage(String url) {
        if (alreadyDestroyed()) return;
        ImageLoader.with(getContext())
                .load( url )
                .transform(new CircleTransform(getContext()))
                .placeholder(R.drawable.default_head_icon)
                .into(headView);
    }

    // starts this activity
    public static void launch(Context context) {
        ActivityUtils.start(context, TGPUserProfileActivity.class);
    }

    /**
     * 0 and 1 select the same two labels the gender menu lists, in that order; any other value
     * shows a third label.
     */
    private void setGender(int g) {
        this.gender = g;
        genderView.setText(AppInfo.getString(g == 0 ? R.string.register_male :
                g == 1 ? R.string.register_female : R.string.not_set));
    }

    /**
     * Shows the keyboard only when the view actually takes focus. In every other case, including a
     * failed focus request, it hides the keyboard for the view's window.
     */
    private void toggleSoftInput(View view, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow && view.requestFocus()) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
