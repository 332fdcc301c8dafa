/*
 * Screen for sending feedback, reports, cancellations and complaints, reached through an ARouter
 * route; the injected feedbackType picks the title, the guide text, whether pictures can be
 * attached and which respondent fields go into the posted JSON. onCreate binds views, injects
 * extras, then runs initData, initHeader and initView in that order, because the last two read
 * currentFeedbackType and contact set by initData. Returned photos are appended to pictures,
 * compressed off the main thread by showPictures and shown as a row of tiles. On submit, feedback
 * with pictures is uploaded first, the ids gathered in pictureIds, then submitFeedbackRequest
 * posts the form. Each completion path ends in hideWaitingDialog, which restores the button and
 * inputs.
 */
package com.dji.store.biz.plus.me.setting.activity;

import com.android.volley.VolleyError;
import com.dji.store.biz.plus.R;

import unnamed.UserManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.BaseModel;
import com.dji.store.basic.ladder.model.Picture;
import com.dji.store.basic.ladder.model.PictureModel;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.basic.ladder.view.ShapedImageView;
import com.dji.store.biz.plus.me.BasePhotoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CategoryNavigator;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.GuardedAction;
import unnamed.JsonRequester;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.PictureCompressor;
import unnamed.PictureUploadListener;
import unnamed.PictureUploader;
import unnamed.ServiceInitializer;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 用户反馈页面
 */
@Route(path = "/plus/UserFeedbackActivity")
public class UserFeedbackActivity extends BasePhotoActivity {
    /**
     * View references are bound in onCreate before any init method runs and are null until then.
     */
    public Header header;
    public EditText contentEdit;
    public EditText contactEdit;
    public TextView countText;
    public TextView reportGuideText;
    public TextView imageTipsText;
    public LinearLayout imageLayout;
    public LinearLayout selectLayout;
    public HorizontalScrollView imageScrollView;
    public CustomShadowButton submitButton;
    public TextView feedbackInfoText;

    public String contact;
    public String currentFeedbackType;
    public int currentTaskId;
    public int currentUserId;
    public int currentSpotId;
    /**
     * Pictures in display order: reset in initData, appended in onActivityResult, removed by tile
     * delete buttons and compressed in place by showPictures.
     */
    public ArrayList<Picture> pictures = new ArrayList<>();
    /**
     * Server ids from the current upload, rebuilt at each upload and sent only for the feedback
     * type.
     */
    public List<String> pictureIds = new ArrayList<>();
    public boolean canAddPicture = true; //记录是否可以添加图片
    public UserManager accountManager;
    /**
     * The five autowired fields are filled from intent extras by the generated injector during
     * onCreate; initData then copies them into the current* fields.
     */
    @Autowired
    String feedbackType;
    @Autowired
    int taskId;
    @Autowired
    int userId;
    @Autowired
    String userName;
    @Autowired
    int spotId;

    public UserFeedbackActivity() {
        accountManager = UserManager.getInstance();
    }

    /**
     * Each path that ends a wait (server response, network error, upload failure, finished
     * compression) comes through here, so the button leaves its loading state and inputs disabled
     * on submit are enabled again.
     */
    @Override
    public synchronized void hideWaitingDialog() {
        super.hideWaitingDialog();
        resetSubmitButton();
        enableInputs();
    }

    /**
     * Contact priority: a logged-in user's registered phone, else the account name, else the
     * userName extra; a logged-out user with userName "amy" keeps "amy".
     */
    @Override
    public void initData() {
        super.initData();
        currentFeedbackType = feedbackType;
        currentTaskId = taskId;
        currentUserId = userId;
        contact = userName;
        if (accountManager.isLoggedIn()) {
            if (!StringUtils.isEmpty(accountManager.getUser().getRegister_phone())) {
                contact = accountManager.getUser().getRegister_phone();
            } else {
                contact = accountManager.getAccountName();
            }
        }
        currentSpotId = spotId;

        // Starts from an empty list, so initView and the first submit see no pictures.
        pictures = new ArrayList<>();
    }

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        if ("feedback_type_report".equals(currentFeedbackType)) {
            this.header.setCenterText(R.string.task_resport, null);
        } else if ("feedback_type_cancel".equals(currentFeedbackType)) {
            this.header.setCenterText(R.string.cancel, null);
        } else if ("feedback_type_complain".equals(currentFeedbackType)) {
            this.header.setCenterText(R.string.user_complain, null);
        } else {
            this.header.setCenterText(R.string.user_feedback, null);
        }
    }

    @Override
    public void initView() {
        Logger.debug("initView");
        // Report and spot share one guide text; the checks are independent, so feedback and
        // unknown types keep the layout's own text.
        if ("feedback_type_report".equals(currentFeedbackType) || "feedback_type_spot".equals(currentFeedbackType)) {
            reportGuideText.setText(R.string.report_content);
        }

        if ("feedback_type_cancel".equals(currentFeedbackType)) {
            reportGuideText.setText(R.string.task_cancel_reason);
        }
        if ("feedback_type_complain".equals(currentFeedbackType)) {
            // The complain guide formats the contact from initData into the message.
            reportGuideText.setText(getString(R.string.user_feedback_tips2, contact));
        }

        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 200 is only displayed here; this watcher does not cap the length. Empty text
                // shows a zero count.
                int numMax = 200;
                if (!s.toString().equals("")) {
                    int num = s.length();
                    countText.setText(num + "/" + numMax);
                } else {
                    countText.setText("0/" + numMax);
                }
                // The submit button follows the trimmed content only.
                updateSubmitEnabled();
            }
        });
        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 处理输入的内容
             */
            @Override
            public void afterTextChanged(Editable s) {
                // updateSubmitEnabled checks only the content, so an empty contact never blocks
                // sending.
                updateSubmitEnabled();
            }
        });

        // Only the feedback type gets the picture row, starting with a single add tile and a 0/6
        // tip.
        if ("feedback_type_feedback".equals(currentFeedbackType)) {
            addPictureItem(null, true);
            updateImageTips();
        } else {
            selectLayout.setVisibility(View.GONE);
        }
        if (accountManager.isLoggedIn()) {
            // Filling the contact fires its watcher, which runs the submit check before the button
            // is disabled below.
            contactEdit.setText(contact);
        }

        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs stay disabled until hideWaitingDialog enables them again.
                disableInputs();
                KeyboardUtils.hideKeyboard(UserFeedbackActivity.this, contentEdit);
                String content = contentEdit.getText().toString().trim();
                String email = contactEdit.getText().toString().trim();
                // 上传图片然后再提交
                if ("feedback_type_feedback".equals(currentFeedbackType) && pictures != null && pictures.size() > 0) {
                    // The uploader submits by itself once all pictures are uploaded, passing the
                    // ids through pictureIds.
                    uploadPicturesThenSubmit(content, email);
                } else {
                    // Other types, and feedback without pictures, post at once.
                    submitFeedbackRequest(content, email);
                }
            }
        });

        // The link is built but its text view is hidden straight after.
        setupInfoLink();
        feedbackInfoText.setVisibility(View.GONE);
    }

    /**
     * Toggles both edit texts, the picture row, and the delete and image views of each tile;
     * children without those ids are skipped.
     */
    public final void setInputsEnabled(boolean enabled) {
        contentEdit.setEnabled(enabled);
        contactEdit.setEnabled(enabled);
        imageLayout.setEnabled(enabled);
        int childCount = imageLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View deleteImage = imageLayout.getChildAt(i).findViewById(R.id.delete);
            if (deleteImage != null) {
                deleteImage.setEnabled(enabled);
            }
            View itemImage = imageLayout.getChildAt(i).findViewById(R.id.item_image);
            if (itemImage != null) {
                itemImage.setEnabled(enabled);
            }
        }
    }

    /**
     * 输入框设置为不可用
     */
    public final void disableInputs() {
        setInputsEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Cancelled or failed results are ignored, as are request codes other than 10 and 11.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 10:
                // Code 10 turns the inherited cameraTempFile into one Picture.
                Picture p = new Picture();
                p.setFilename(cameraTempFile.getName());
                p.setFilePath(cameraTempFile.getAbsolutePath());
                pictures.add(p);
                showPictures();
                break;
            case 11:
                // This local list shadows the field, hence the qualified name on the next line;
                // the returned pictures are appended, not replacing earlier ones.
                ArrayList<Picture> pictures = (ArrayList<Picture>) data.getSerializableExtra("pictures");
                UserFeedbackActivity.this.pictures.addAll(pictures);
                showPictures();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData, which copies the injected fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_user_feedback);
        header = findViewById(R.id.header);
        contentEdit = findViewById(R.id.edt_content);
        countText = findViewById(R.id.txt_count);
        reportGuideText = findViewById(R.id.txt_report_guide_words);
        imageTipsText = findViewById(R.id.txt_image_tips);
        imageLayout = findViewById(R.id.layout_image);
        selectLayout = findViewById(R.id.layout_select);
        imageScrollView = findViewById(R.id.horizontal_view);
        contactEdit = findViewById(R.id.edt_contact_method);
        submitButton = findViewById(R.id.btnSubmit);
        feedbackInfoText = findViewById(R.id.auf_tv_feedback_info);
        initData();
        initHeader(header);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired: end and pause here, start and resume in onResume, both keyed by
        // getName().
        EventTracker.onPageEnd(getName());
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getName());
        EventTracker.onResume(this);
    }

    public final void enableInputs() {
        setInputsEnabled(true);
    }

    /**
     * The resource must hold a [[ before a ]]; for text like "See [[terms]] here" the link is
     * "terms", the shown text becomes "See terms here", and only "terms" is clickable.
     */
    public final void setupInfoLink() {
        String source = getString(R.string.feedback_info);
        final String link = source.substring(source.indexOf("[[") + 2, source.indexOf("]]"));
        source = source.replace("[[", "").replace("]]", "");
        SpannableString spanLink = new SpannableString(Html.fromHtml(source));
        // The offset is found after Html.fromHtml, since removed tags would shift positions in the
        // raw string.
        int begin = spanLink.toString().indexOf(link);
        int end = begin + link.length();
        spanLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GuardedAction.start(new GuardedAction(UserFeedbackActivity.this) {
                    @Override
                    public void onProceed() {
                        CategoryNavigator.openFeedbackInfo(UserFeedbackActivity.this);
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn blue with no underline.
                ds.setColor(Color.parseColor("#1897F2"));
                ds.setUnderlineText(false);
            }
        }, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackInfoText.setText(spanLink);
        feedbackInfoText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Parses the reply into BaseModel: success deletes the compressed files, toasts and closes the
     * screen; a server error shows its message; anything else shows the generic failure;
     * unparsable JSON shows nothing.
     */
    public final void handleSubmitResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseModel baseModel = gson.fromJson(response, BaseModel.class);
            if (baseModel != null && baseModel.isSuccess()) {
                // The compressed files are deleted once the feedback is accepted.
                for (Picture p : pictures) {
                    File file = p.getFile();
                    if (file != null) {
                        file.delete();
                    }
                }
                ToastUtils.showToast(
                        this,
                        R.string.send_success);
                UserFeedbackActivity.this.finish();
            } else if (baseModel != null && baseModel.getError() != null) {
                ToastUtils.showMessage(
                        this,
                        baseModel.getError().getMessage()
                );
            } else {
                ToastUtils.showToast(
                        this, R.string.send_failed
                );
            }
        } catch (JsonParseException e) {
        }
    }

    /**
     * Whitespace-only content counts as empty, so typing "   " keeps the button disabled.
     */
    public final void updateSubmitEnabled() {
        String content = contentEdit.getText().toString().trim();
        submitButton.setEnabled(!StringUtils.isEmpty(content));
    }

    public final void updateImageTips() {
        // With two pictures the tip ends in " (2/6)"; six matches the tile cap in showPictures.
        imageTipsText.setText(getString(R.string.user_feedback_tips3) + " (" + pictures.size() + "/6)");
    }

    /**
     * Builds the body from content, account telephone, device model with Android version, and the
     * contact typed as email, then adds fields by type: report sends the task id, complain the
     * user id, spot the spot id, feedback any uploaded picture ids; cancel adds none.
     */
    public final void submitFeedbackRequest(String content, String email) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("telephone", accountManager.getTelephone());
            jsonObject.put("mobile_model", KeyboardUtils.getDeviceModel() + " Android Version = " + KeyboardUtils.getAndroidVersion());
            jsonObject.put("email", email);
            if ("feedback_type_report".equals(currentFeedbackType)) {
                jsonObject.put("respondent_type", "event");
                jsonObject.put("respondent_id", String.valueOf(currentTaskId));
            } else if ("feedback_type_complain".equals(currentFeedbackType)) {
                jsonObject.put("respondent_type", "user");
                jsonObject.put("respondent_id", String.valueOf(currentUserId));
            } else if ("feedback_type_feedback".equals(currentFeedbackType) && pictureIds != null && pictureIds.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String id : pictureIds) {
                    jsonArray.put(id);
                }
                jsonObject.put("picture_ids", jsonArray);
            } else if ("feedback_type_spot".equals(currentFeedbackType)) {
                jsonObject.put("respondent_type", "FlyField");
                jsonObject.put("respondent_id", String.valueOf(currentSpotId));
            }
        } catch (JSONException e) {
        }
        // A JSONException above is swallowed, so whatever fields were already put are still
        // posted.
        JsonRequester.postJson(ServiceInitializer.getInstance().getFeedbackUrl(), jsonObject, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug("onResponse " + response.toString());
                // Replies arriving after the screen started finishing are dropped before touching
                // views.
                if (UserFeedbackActivity.this.isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                handleSubmitResponse(response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("onErrorResponse " + error.toString());
                if (UserFeedbackActivity.this.isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                ToastUtils.showMessage(UserFeedbackActivity.this, getString(R.string.send_failed));
            }
        });
    }

    /**
     * Uploads every picture, then submits when the listener's count reaches the total taken here;
     * with three pictures the callback reporting count 3 triggers the single submit.
     */
    public final void uploadPicturesThenSubmit(final String content, final String email) {
        if (CollectionUtils.isEmpty(pictures)) {
            return;
        }

        final int total = pictures.size();
        // A fresh list keeps ids from an earlier, failed attempt out of this request.
        pictureIds = new ArrayList<>();
        PictureUploader.upload(pictures, "event", new PictureUploadListener() {
            @Override
            public void onUploaded(int index, int count, PictureModel pictureModel) {
                if (UserFeedbackActivity.this.isFinishing()) {
                    return;
                }
                // Callbacks whose index lies outside the current list add no id.
                if (index < pictures.size()) {

                    if (pictureIds == null) {
                        pictureIds = new ArrayList<>();
                    }
                    pictureIds.add(String.valueOf(pictureModel.getId()));

                    if (count == total) {
                        //上传完成
                        submitFeedbackRequest(content, email);
                    }
                }
            }

            @Override
            public void onFailed(int index) {
                if (UserFeedbackActivity.this.isFinishing()) {
                    return;
                }
                // The failure is moved onto the UI thread before dialog and toast work.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitingDialog();
                        showNotifyToast(R.string.picture_upload_failed);
                    }
                });
            }
        });
    }

    public final void resetSubmitButton() {
        submitButton.stopLoading();
    }

    /**
     * Adds one tile to the row: an add tile that opens the multi-photo dialog, or a thumbnail with
     * a delete button; a null picture without add mode adds nothing.
     */
    public final void addPictureItem(Picture picture, boolean showAsAddButton) {
        if (picture == null && !showAsAddButton) {
            return;
        }
        final RelativeLayout contentLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.biz_plus_include_choose_image, imageLayout, false);
        final ImageView itemImage = contentLayout.findViewById(R.id.item_image);
        final ImageView deleteImage = contentLayout.findViewById(R.id.delete);
        final Picture finalPicture = picture;
        if (showAsAddButton) {
            ((ShapedImageView) itemImage).disableShape();
            deleteImage.setVisibility(View.INVISIBLE);
            itemImage.setBackgroundResource(R.drawable.add_camera);
            itemImage.setImageDrawable(null);
            itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (pictures != null) {
                        // The dialog gets the current count under "picturesSize".
                        bundle.putSerializable("picturesSize", pictures.size());
                    }
                    showMultiPhotoDialog(bundle);
                }
            });
            // True means an add tile is in the row.
            canAddPicture = true;
        } else {
            itemImage.setImageBitmap(picture.getBitmap());
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // canAddPicture is false only when six pictures filled the row without an add
                    // tile, so deleting one puts the add tile back first.
                    if (!canAddPicture) {
                        addPictureItem(null, true);
                    }
                    pictures.remove(finalPicture);
                    imageLayout.removeView(contentLayout);
                    updateImageTips();
                }
            });
        }
        // Tiles are a quarter of the row width less xsmall_space; e.g. a measured width of 1080
        // and a 20 px space give 265 px, with margin_left_small added to the height. Before
        // layout, the screen width less both spacings is used.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        if (imageScrollView.getMeasuredWidth() > 0) {
            lp.width = lp.height = (imageScrollView.getMeasuredWidth() - DensityUtils.getDimensionPixelSize(this, R.dimen.xsmall_space)) / 4;
            lp.height += DensityUtils.getDimensionPixelSize(this, R.dimen.margin_left_small);
        } else {
            lp.width = lp.height = (DensityUtils.getScreenWidth(this) - DensityUtils.getDimensionPixelSize(this, R.dimen.xsmall_space) - DensityUtils.getDimensionPixelSize(this, R.dimen.margin_left_small)) / 4;
            lp.height += DensityUtils.getDimensionPixelSize(this, R.dimen.margin_left_small);
        }
        contentLayout.setLayoutParams(lp);
        imageLayout.addView(contentLayout);
        // After 100 ms the row scrolls to the computed end offset, when positive, so the newest
        // tile is visible.
        contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int maxScrollX = imageScrollView.getMeasuredWidth() - imageScrollView.getWidth();
                if (maxScrollX > 0) {
                    imageScrollView.smoothScrollTo(maxScrollX, 0);
                }
            }
        }, 100);
    }

    @SuppressLint("StaticFieldLeak")
    public final void showPictures() {
        if (isFinishing()) {
            return;
        }
        if (pictures == null) {
            return;
        }
        imageLayout.removeAllViews();
        canAddPicture = false;
        Logger.debug("showImages mPictures size = " + pictures.size());
        showWaitingDialog();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... params) {
                Logger.debug("doInBackground");
                for (Picture p : pictures) {
                    // Already compressed pictures are skipped, so repeated calls only process new
                    // ones.
                    if (p.isCompressed()) {
                        continue;
                    }
                    Picture cp = PictureCompressor.compress(p, 500, UserFeedbackActivity.this);
                    // A null result toasts a read error and leaves that picture uncompressed,
                    // still listed.
                    if (cp != null) {
                        p.setBitmap(cp.getBitmap());
                        p.setFile(cp.getFile());
                        p.setFilePath(cp.getFilePath());
                        p.setCompressed(true);
                    } else {
                        // The toast needs the UI thread, since this runs on the background thread.
                        runOnUiThread(()->showReadError());
                    }
                }
                return true;
            }

            private void showReadError() {
                showNotifyToast(R.string.data_read_error);
            }

            @Override
            public void onPostExecute(Boolean param) {
                Logger.debug("onPostExecute");
                if (UserFeedbackActivity.this.isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                for (Picture p : pictures) {
                    addPictureItem(p, false);
                }
                // Six is the cap: a full row gets no add tile.
                if (pictures.size() < 6) {
                    addPictureItem(null, true);
                }
            }
        }.execute();
        // Runs right away rather than after compression, which never changes the count.
        updateImageTips();
    }

}
