/*
 * Lets the signed-in user edit their nickname, gender and avatar, then submits the profile with a
 * PUT request. A picked photo arrives through onPhotoReady and is uploaded on its own; a
 * successful upload stores the returned picture in avatarPicture. The header's submit button runs
 * buildUpdateModel and then sendProfileUpdate, and that update carries the avatar id only if an
 * upload has already succeeded. The fields nicknameEdit, gender and avatarPicture are the shared
 * state between the form listeners and the submit path. A successful profile reply replaces the
 * stored user, persists it, posts UserUpdateEvent and closes the screen with RESULT_OK.
 */
package com.dji.store.biz.plus.me.profile;

import com.android.volley.VolleyError;
import com.dji.store.biz.plus.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.DjiUserUpdateModel;
import com.dji.store.basic.ladder.model.PictureModel;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.plus.event.UserUpdateEvent;
import com.dji.store.biz.plus.me.BasePhotoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.ServiceInitializer;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;

@Route(path = "/plus/UserEditActivity")
public class UserEditActivity extends BasePhotoActivity {
    public Header header;
    public EditText nicknameEdit;
    public LinearLayout genderLayout;
    public TextView genderText;
    /**
     * Set only by a successful avatar upload in this screen. buildUpdateModel reads its id, so the
     * avatar changes only if the upload finished before submit.
     */
    public PictureModel avatarPicture;
    /**
     * Holds the gender code the server uses ("male", "female" or "secret"), not the label shown to
     * the user. It is sent as is in the update model.
     */
    public String gender;
    /**
     * The order of these labels matters: index 0, 1 and 2 match "male", "female" and "secret" in
     * both the display mapping and the picker dialog.
     */
    public String[] genderOptions;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_user_edit);

        header = (Header) findViewById(R.id.header);
        nicknameEdit = (EditText) findViewById(R.id.edt_user_nick);
        genderLayout = (LinearLayout) findViewById(R.id.chose_gender);
        genderText = (TextView) findViewById(R.id.edt_user_gender);

        initHeader(header);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(this.getName());
        EventTracker.onPause(this);
        closeLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(this.getName());
        EventTracker.onResume(this);
    }

    @Override
    public void defaultFinish() {
        super.defaultFinish();
    }

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        // The center title is set to empty, so the header shows no title text.
        header.setCenterText("", null);
        // Submit hides the keyboard first, then builds the model. If the nickname is blank,
        // buildUpdateModel returns null and sendProfileUpdate sends nothing.
        header.setRightText(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                sendProfileUpdate(buildUpdateModel());
            }
        });
    }

    public final void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, nicknameEdit);
    }

    @Override
    public void initView() {
        Logger.debug("initView");

        DjiUserModel userModel = UserManager.getInstance().getUser();
        // This default stays only when no user is stored. Otherwise it is replaced by the stored
        // gender, which may be any string.
        gender = "male";
        genderOptions = new String[]{getString(R.string.user_gender_male),
                getString(R.string.user_gender_female),
                getString(R.string.user_gender_secrecy)};

        if (userModel != null) {
            if (!StringUtils.isEmpty(userModel.getNickname())) {
                nicknameEdit.setText(userModel.getNickname());
                // Puts the cursor at the end of the prefilled nickname.
                nicknameEdit.setSelection(userModel.getNickname().length());
            }
            gender = userModel.getGender();
            // Any value other than "male" or "female", including "secret" or null, shows the third
            // label.
            if ("male".equals(gender)) {
                genderText.setText(genderOptions[0]);
            } else if ("female".equals(gender)) {
                genderText.setText(genderOptions[1]);
            } else {
                genderText.setText(genderOptions[2]);
            }
        }

        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing -1 as the checked item leaves the dialog with no preselected choice each
                // time it opens.
                new AlertDialog.Builder(UserEditActivity.this)
                        .setSingleChoiceItems(genderOptions, -1, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The tapped index picks both the code and the label. For example,
                                // tapping index 2 sets gender to "secret" and shows
                                // genderOptions[2].
                                switch (i) {
                                    case 0:
                                        gender = "male";
                                        break;
                                    case 1:
                                        gender = "female";
                                        break;
                                    case 2:
                                        gender = "secret";
                                        break;
                                    default:
                                        break;
                                }
                                genderText.setText(genderOptions[i]);

                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });

        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before it is measured, so leading and trailing spaces don't
                // count toward the limit of 32.
                String nickname = s.toString().trim();
                // Cut the nickname down to 32 and tell the user
                if (!StringUtils.isEmpty(nickname) && (StringUtils.getLength(nickname) >= 32)) {
                    nickname = StringUtils.truncate(nickname, 32);
                    nicknameEdit.setText(nickname);
                    if (nickname != null) {
                        nicknameEdit.setSelection(nickname.length());
                    }
                    showNotifyToast(R.string.string_length_limit);
                }
            }
        });
    }

    @Override
    public void onPhotoReady(File photo) {
        // A null photo means nothing was picked, so no upload is started.
        if (photo == null)
            return;
        Logger.debug("onProcessPhoto " + photo.getPath());
        uploadAvatar(photo);
    }

    /**
     * Runs on the UI thread, posted by uploadAvatar. A blank body returns without a toast, and the
     * waiting dialog has already been hidden by the caller.
     */
    public final void handleAvatarResult(String jsonData) {
        if (StringUtils.isBlank(jsonData)) {
            return;
        }

        try {
            Gson gson = new Gson();
            PictureModel.PictureReturn pictureReturn = gson.fromJson(jsonData, PictureModel.PictureReturn.class);
            // Checks run in this order: success, then the server's own error message, then a
            // generic failure toast. Malformed JSON throws JsonParseException and shows the
            // generic failure toast.
            if (pictureReturn != null && pictureReturn.isSuccess()) {
                ToastUtils.showToast(UserEditActivity.this, R.string.user_header_update_success);
                // Kept for the next submit. buildUpdateModel attaches this picture's id to the
                // profile update.
                avatarPicture = pictureReturn.getData();
            } else if (pictureReturn != null && pictureReturn.getError() != null) {
                ToastUtils.showMessage(UserEditActivity.this, pictureReturn.getError().getMessage());
            } else {
                ToastUtils.showToast(UserEditActivity.this, R.string.user_header_update_failed);
            }

        } catch (JsonParseException e) {
            // Malformed JSON counts as a failed upload
            ToastUtils.showToast(UserEditActivity.this, R.string.user_header_update_failed);
        }
    }

    /**
     * Parses the profile PUT reply. It uses the same three-way check as handleAvatarResult:
     * success, then the server message, then the generic failure toast.
     */
    public final void handleProfileResult(String jsonData) {
        if (StringUtils.isBlank(jsonData)) {
            return;
        }

        try {
            Gson gson = new Gson();
            DjiUserModel.UserReturn userReturn = gson.fromJson(jsonData, DjiUserModel.UserReturn.class);
            if (userReturn != null && userReturn.isSuccess()) {
                ToastUtils.showToast(UserEditActivity.this, R.string.user_profile_update_success);

                DjiUserModel userModel = userReturn.getUser();

                DjiUserModel oldUser = UserManager.getInstance().getUser();
                // copy is handed the previously stored user before the new model replaces it in
                // UserManager.
                userModel.copy(oldUser);
                UserManager.getInstance().setUser(userModel);

                // The merged user is also saved as JSON through AppConfig, so the stored copy
                // matches the in-memory one.
                String userStr = gson.toJson(userModel);
                AppConfig.getInstance().setCurrentUser(userStr);

                // Tells listeners elsewhere in the app that the user changed, before this screen
                // finishes.
                EventBus.getDefault().post(new UserUpdateEvent());

                setResult(RESULT_OK);
                defaultFinish();
            } else if (userReturn != null && userReturn.getError() != null) {
                ToastUtils.showMessage(UserEditActivity.this, userReturn.getError().getMessage());
            } else {
                ToastUtils.showToast(UserEditActivity.this, R.string.user_profile_update_failed);
            }

        } catch (JsonParseException e) {
            //Ignore exceptions
        }
    }

    /**
     * Shows a waiting dialog, then sends the file under the "avatar" field to the avatar URL.
     * OkHttp calls these callbacks on a background thread, so every UI step is posted with
     * runOnUiThread.
     */
    public final void uploadAvatar(File file) {
        showWaitingDialog(getString(R.string.please_wait));
        JsonRequester.putRequestWithFile(ServiceInitializer.getInstance().getAvatarUrl(),
                "avatar", file, null, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.debug("requestUpdateHeader onUploadFailure = " + e.getMessage());
                        // The UI is touched only if the activity is not finishing. This avoids
                        // showing a toast or dismissing the dialog on a screen that is going away.
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideWaitingDialog();
                                    ToastUtils.showMessage(
                                            UserEditActivity.this,
                                            getString(R.string.user_header_update_failed));
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        if (response.body() != null) {
                            // An OkHttp body can be read only once, so it is read here on the
                            // background thread and the string is handed to the UI runnable.
                            final String result = response.body().string();
                            Logger.debug("putRequestWithFile onResponse = " + result);
                            if (!isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideWaitingDialog();
                                        handleAvatarResult(result);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Returns null, after a tip toast, when the trimmed nickname is empty. Otherwise it fills the
     * model from the current form state: the gender code, the trimmed nickname and, if present,
     * the avatar id.
     */
    public final DjiUserUpdateModel buildUpdateModel() {
        if (StringUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
            showNotifyToast(R.string.user_center_nickname_tips);
            return null;
        }

        DjiUserUpdateModel userUpdateModel = new DjiUserUpdateModel();
        userUpdateModel.setGender(gender);
        userUpdateModel.setNickname(nicknameEdit.getText().toString().trim());
        if (avatarPicture != null)
            userUpdateModel.setAvatar_id(avatarPicture.getId());

        return userUpdateModel;
    }

    public final void sendProfileUpdate(DjiUserUpdateModel djiUserUpdateModel) {
        if (djiUserUpdateModel == null)
            return;

        // The model is serialized with Gson and reparsed into an org.json JSONObject, because
        // putJsonRequest takes that type.
        Gson gson = new Gson();
        String strProfile = gson.toJson(djiUserUpdateModel);
        JSONObject obj = null;

        try {
            obj = new JSONObject(strProfile);
        } catch (JSONException e) {
        }
        showWaitingDialog(getString(R.string.please_wait));
        // Unlike the OkHttp path, these callbacks call hideWaitingDialog directly, without
        // runOnUiThread.
        JsonRequester.putJsonRequest(ServiceInitializer.getInstance().getProfileUrl(), obj,
                new JsonRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.debug("onResponse " + response.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            handleProfileResult(response.toString());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError t) {
                        Logger.debug("onErrorResponse " + t.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            ToastUtils.showMessage(UserEditActivity.this, getString(R.string.user_profile_update_failed));
                        }
                    }
                });
    }
}
