/*
 * Shows a profile screen for one user, either a person or a store, opened by route with an id, a
 * uid and a store flag. onCreate injects those extras, binds the views and registers with
 * EventBus. initData then works out whether the profile is the signed-in user's own and requests
 * the user detail and level from the server. Gson parses the responses into userModel and
 * userLevel, and the update methods redraw from those fields, returning early while userModel is
 * still null. On one's own profile, tapping the header background picks a photo, uploads it as the
 * background wall and then sends the returned picture id to a bind endpoint.
 */
package com.dji.store.biz.plus.me.profile;

import com.android.volley.VolleyError;
import com.dji.store.biz.plus.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.PictureModel;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.basic.ladder.model.UserLevelModel;
import com.amap.api.maps.model.LatLng;
import com.dji.store.basic.ladder.view.CircleImageView;
import com.dji.store.biz.plus.me.BasePhotoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.AvatarHelper;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.JsonRequester;
import unnamed.Logger;
import unnamed.NavigationHelper;
import unnamed.RefreshLayoutHelper;
import unnamed.ServiceInitializer;
import unnamed.ShareHelper;
import unnamed.StatusBarHelper;
import unnamed.StringUtils;
import unnamed.UserManager;

@Route(path = "/plus/UserCenterActivity")
public class UserCenterActivity extends BasePhotoActivity {
    /**
     * ARouter fills this and the next two fields from the launching intent's extras in onCreate.
     * initData copies them into currentUserId, userUid and isStoreUser, and those copies are then
     * updated from the server response.
     */
    @Autowired
    int userId;
    @Autowired
    String uid;
    @Autowired
    boolean userIsStore;

    public ImageView headerBackView;

    public CircleImageView avatarView;
    public ImageView verifyView;
    public ImageView genderView;
    public TextView nameText;
    public TextView rankText;

    public TextView deviceListText;
    public LinearLayout deviceLayout;

    public TextView introduceText;
    public LinearLayout introduceLayout;

    public TextView storeAddressTitle;
    public TextView storeAddressText;
    public TextView officeTimeTitle;
    public TextView officeTimeText;
    public TextView storePhoneTitle;
    public TextView storePhoneText;
    public TextView storeMailTitle;
    public TextView storeMailText;

    public TextView mapTitle;
    public ImageView mapImage;
    public TextView distanceText;
    public LinearLayout mapLayout;

    public CustomScrollView scrollView;

    public ImageView backButton;
    public TextView editText;
    public TextView shareText;
    public RelativeLayout headerLayout;
    public LinearLayout storeLayout;
    public View headerLine;
    public LatLng userLocation; // 当前用户位置

    // 用户中心信息
    public DjiUserModel userModel;
    /**
     * Set by the separate level request; when present it takes priority over the level carried in
     * userModel.
     */
    public UserLevelModel userLevel;
    public boolean isStoreUser; // 用户中心用户是否门店
    public int currentUserId; // 用户中心用户ID
    public UserManager userManager = UserManager.getInstance();
    public String shareUrl; // 分享链接
    public String imageUrl; // 分享头像
    public String userUid; // 用户中心用户Uid
    public boolean isMyself; // 用户中心用户是否自己

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initData, which reads userId, uid and userIsStore.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_user_center);

        this.headerBackView = findViewById(R.id.imv_user_header_back);
        this.avatarView = findViewById(R.id.imv_user_header);
        this.verifyView = findViewById(R.id.imv_user_verify);
        this.genderView = findViewById(R.id.imv_gender);
        this.nameText = findViewById(R.id.txt_user_name);
        this.rankText = findViewById(R.id.txt_user_rank);
        this.deviceListText = findViewById(R.id.txt_device_list);
        this.deviceLayout = findViewById(R.id.layout_device);
        this.introduceText = findViewById(R.id.txt_introduce);
        this.introduceLayout = findViewById(R.id.layout_introduce);
        this.storeAddressTitle = findViewById(R.id.txt_store_address_title);
        this.storeAddressText = findViewById(R.id.txt_store_address);
        this.officeTimeTitle = findViewById(R.id.txt_office_time_title);
        this.officeTimeText = findViewById(R.id.txt_office_time);
        this.storePhoneTitle = findViewById(R.id.txt_store_phone_title);
        this.storePhoneText = findViewById(R.id.txt_store_phone);
        this.storeMailTitle = findViewById(R.id.txt_store_mail_title);
        this.storeMailText = findViewById(R.id.txt_store_mail);
        this.mapTitle = findViewById(R.id.txt_map_title);
        this.mapImage = findViewById(R.id.imv_map);
        this.distanceText = findViewById(R.id.txt_distance);
        this.mapLayout = findViewById(R.id.layout_map);
        this.scrollView = findViewById(R.id.scroll_view);
        this.backButton = findViewById(R.id.imv_back);
        this.editText = findViewById(R.id.txt_edit);
        this.shareText = findViewById(R.id.txt_share);
        this.headerLayout = findViewById(R.id.layout_header);
        this.storeLayout = findViewById(R.id.layout_store);
        this.headerLine = findViewById(R.id.line_header);
        // An EventBusException thrown while registering with EventBus.getDefault() is swallowed so
        // the screen still opens. onDestroy calls unregister(this) on the same object.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ex) {
            // 注册失败时忽略
        }
        // initData runs first so isMyself is settled and the requests are started before the click
        // and scroll listeners are attached. updateBaseInfo inside initView returns at once if no
        // detail has been parsed yet.
        initData();
        initHeader();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same instance that onCreate tried to register, then calls closeLocation.
        EventBus.getDefault().unregister(this);
        closeLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired across onResume and onPause under the same getName() key.
        EventTracker.onPageStart(getName());
        EventTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getName());
        EventTracker.onPause(this);
    }

    @Override
    public void initData() {
        super.initData();

        // If the application object has no cached location, the inherited cancelled flag is set
        // and the location listener is stopped.
        userLocation = mApplication.getLatLng();
        if (userLocation == null) {
            cancelled = true;
            stopLocationListener();
        }
        // A matching numeric id marks the profile as one's own and fills a missing uid from the
        // session. Otherwise a non-empty uid equal to the session uid also marks it. Example:
        // userId 42 equal to the session id 42 with an empty uid gives isMyself true and takes
        // userUid from UserManager.
        isMyself = false;
        currentUserId = userId;
        userUid = uid;
        isStoreUser = userIsStore;
        if (currentUserId == userManager.getUserId()) {
            isMyself = true;
            if (StringUtils.isEmpty(userUid)) {
                userUid = userManager.getUid();
            }
        } else if (!StringUtils.isEmpty(userUid) && userUid.equals(userManager.getUid())) {
            isMyself = true;
        }
        Logger.debug("initData mUserId = " + currentUserId + " mUserUid = " + userUid);
        Logger.debug("initData mIsStore = " + isStoreUser + " mIsMyself = " + isMyself);
        // The default share link is the user-based one; processUserDetail swaps in the store link
        // when the detail turns out to be a store.
        shareUrl = ServiceInitializer.getInstance().getUserShareUrl(currentUserId);

        loadUserDetail(currentUserId, userUid);
        // The level request uses the uid known at start-up. When no uid is known yet, it waits
        // until processUserDetail supplies one from the server.
        if (!StringUtils.isEmpty(userUid)) {
            loadUserLevel(userUid);
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
    }

    @Override
    public void initView() {
        // The selected state goes with the transparent header style; the scroll listener clears it
        // once the header turns white.
        backButton.setSelected(true);

        // Type 0 hides both buttons until updateBaseInfo picks the right set from the detail data.
        updateActionButtons(0);
        updateBaseInfo();

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(UserCenterActivity.this, "click_nearby_my_modify");
                NavigationHelper.startEditProfile(UserCenterActivity.this, 1);
            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(UserCenterActivity.this, "profile_share");
                // startShare returns without sharing while userModel is null.
                startShare();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        // The threshold is the background image height minus the header bar height. Example: 200px
        // minus 56px gives 144, so scrollY 144 or more turns the bar white with blue-outlined
        // buttons, and anything less restores the transparent style with white buttons.
        int headerHeight = DensityUtils.getDimensionPixelSize(this, R.dimen.user_center_back_height)
                - DensityUtils.getDimensionPixelSize(this, R.dimen.header_height);
        Logger.debug("initView headerHeight = " + headerHeight);
        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                if (scrollY >= headerHeight) {
                    headerLayout.setBackgroundResource(R.color.white);
                    headerLine.setVisibility(View.VISIBLE);
                    backButton.setSelected(false);
                    editText.setBackgroundResource(R.drawable.selector_shape_tran_gray_solid_blue_stroke_cornor);
                    shareText.setBackgroundResource(R.drawable.selector_shape_tran_gray_solid_blue_stroke_cornor);
                    // The colour list is resolved against the current theme on each scroll
                    // callback.
                    ColorStateList colorStateList = getResources().
                            getColorStateList(R.color.font_blue_color, getTheme());
                    editText.setTextColor(colorStateList);
                    shareText.setTextColor(colorStateList);
                } else {
                    headerLayout.setBackgroundResource(R.color.transparent);
                    headerLine.setVisibility(View.GONE);
                    backButton.setSelected(true);
                    editText.setBackgroundResource(R.drawable.selector_shape_tran_gray_solid_white_stroke_cornor);
                    shareText.setBackgroundResource(R.drawable.selector_shape_tran_gray_solid_white_stroke_cornor);
                    ColorStateList colorStateList = getResources().
                            getColorStateList(R.color.white, getTheme());
                    editText.setTextColor(colorStateList);
                    shareText.setTextColor(colorStateList);
                }
            }
        });
    }

    public final void pickPhoto() {
        // This is reached from the header click listener, which updateBaseInfo sets only on one's
        // own profile.
        showPhotoSourceDialog();
    }

    @Override
    public void onPhotoReady(File file) {
        // A null file is ignored, so no upload or waiting dialog starts.
        if (file == null)
            return;
        Logger.debug("onProcessPhoto " + file.getPath());
        requestBackgroundWallUpload(file);
    }

    public final boolean isMyself() {
        return isMyself;
    }

    public void requestBackgroundWallUpload(File file) {
        // The waiting dialog shown here is hidden in onFailure or in handleUploadResponse. Both
        // callbacks skip UI work once the activity is finishing.
        showWaitingDialog();
        JsonRequester.putRequestWithFile(ServiceInitializer.getInstance().getBackgroundWallUploadUrl(),
            "background_wall", file, null, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException exception) {
                        Logger.debug("requestBackgroundWallUpload onUploadFailure = " + exception.getMessage());
                        // OkHttp calls back off the main thread, so UI work is posted with
                        // runOnUiThread. this::hideDialog refers to the callback object's own
                        // helper method.
                        if (isFinishing()) return;
                        runOnUiThread(this::hideDialog);
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (response.body() != null) {
                            // The body is read into a string on the callback thread before
                            // posting, so the UI-thread lambda only receives the text.
                            String jsonString = response.body().string();
                            Logger.debug("putRequestWithFile onResponse = " + jsonString);
                            if (isFinishing()) return;
                            runOnUiThread(() -> handleUploadResponse(jsonString));
                        }

                    }

                    public final void hideDialog() {
                        hideWaitingDialog();
                    }

                    public final void handleUploadResponse(String jsonString) {
                        hideWaitingDialog();
                        if (StringUtils.isBlank(jsonString)) return;
                        try {
                            PictureModel.PictureReturn pictureReturn =
                                    new Gson().fromJson(jsonString, PictureModel.PictureReturn.class);
                            // Only a successful reply whose data and urls are present changes
                            // anything. The urls are then stored on userModel, the screen is
                            // redrawn and the returned picture id is sent by a second request.
                            // While userModel is null, nothing is stored or sent.
                            if (pictureReturn != null && pictureReturn.isSuccess()
                                    && pictureReturn.getData() != null && pictureReturn.getData().getUrls() != null) {
                                if (userModel == null) return;
                                userModel.setBackground_wall_url(pictureReturn.getData().getUrls());
                                updateBaseInfo();
                                // 绑定背景墙ID
                                bindBackgroundWall(pictureReturn.getData().getId());
                            }
                        } catch (JsonParseException exception) {
                            // 解析失败时忽略
                        }
                    }
                }
            );
    }

    public void bindBackgroundWall(int backgroundWallId) {
        Map<String, String> params = new HashMap<>();
        // The id is sent as a decimal string under "picture_id"; the reply and any error are only
        // logged.
        params.put("picture_id", backgroundWallId + "");

        JsonRequester.request(ServiceInitializer.getInstance().getBindBackgroundWallUrl(),
            new JSONObject(params),
            new JsonRequester.ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Logger.debug("onResponse " + jsonObject.toString());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.debug("onErrorResponse " + error.toString());
                }
            }
        );
    }

    /**
     * 获取用户中心信息
     * @param userId 用户ID
     * @param userUid 用户Uid，userId为0时使用
     */
    public final void loadUserDetail(int userId, String userUid) {
        showWaitingDialog();
        // The id-based URL is used unless the id is 0 and a uid is known. Example: (0, "abc")
        // requests by uid, while (5, "abc") still requests by id 5.
        String userDetailUrl = ServiceInitializer.getInstance().getUserDetailUrl(userId);
        if (userId == 0 && !StringUtils.isEmpty(userUid)){
            userDetailUrl = ServiceInitializer.getInstance().getUserDetailUrlByUid(userUid);
        }

        JsonRequester.request(userDetailUrl, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Logger.debug("onResponse " + jsonObject.toString());
                // Both callbacks return before touching the dialog or views once the activity is
                // finishing.
                if (isFinishing()) return;
                hideWaitingDialog();
                processUserDetail(jsonObject.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("onErrorResponse " + error.toString());
                if (isFinishing()) return;
                hideWaitingDialog();
                // On error a toast is shown and userModel is left as it was.
                showNotifyToast(R.string.user_login_failed);
            }
        });
    }

    public final void processUserDetail(String jsonString) {
        Logger.debug("processUserDetail");
        try {
            DjiUserModel.UserReturn returnData = new Gson()
                    .fromJson(jsonString, DjiUserModel.UserReturn.class);
            if (returnData == null || !returnData.isSuccess()) {
                return;
            }
            userModel = returnData.getUser();
            if (userModel != null) {
                // levelPending has to be read before userUid is overwritten on the next line. It
                // records that initData skipped the level request for lack of a uid, so the level
                // is requested here once, using the uid from the server.
                boolean levelPending = StringUtils.isEmpty(userUid);
                userUid = userModel.getUid();
                if (levelPending && !StringUtils.isEmpty(userUid)) {
                    loadUserLevel(userUid);
                }
                // The server's id replaces the launch id. Here isMyself and isStoreUser are only
                // ever set to true, so a true value found in initData is kept even if the detail
                // disagrees.
                currentUserId = userModel.getId();
                if (userManager.getUserId() == currentUserId) {
                    isMyself = true;
                }
                if (userModel.isStore()) {
                    isStoreUser = true;
                    int storeId = userModel.getStoreId();
                    // A store profile shares its store page instead of the user page chosen in
                    // initData.
                    shareUrl = ServiceInitializer.getInstance().getStoreShareUrl(storeId);
                }
                if (isStoreUser) {
                    EventTracker.trackEvent(this, "store_detail_pageview");
                } else {
                    EventTracker.trackEvent(this, "user_profile_pageview");
                }
            }
            // This still runs when the parsed user is null; updateBaseInfo then returns at once.
            updateBaseInfo();
        } catch (JsonParseException exception) {
            // 解析失败时忽略
        } catch (NullPointerException ex) {
            // A NullPointerException during parsing or field access is reported to the tracker
            // instead of crashing the screen, while a JsonParseException above is dropped
            // silently.
            EventTracker.logException(ex);
        }
    }

    /**
     * 获取用户等级
     * @param url 用户Uid
     */
    public final void loadUserLevel(String url) {
        // The argument is passed to getUserLevelUrl as the uid. A ret of 0 is treated as success;
        // any other ret, a parse failure or a network error leaves userLevel unchanged.
        JsonRequester.request(ServiceInitializer.getInstance().getUserLevelUrl(url), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Logger.debug("requestUserLevel onResponse " + jsonObject.toString());
                if (isFinishing()) return;
                try {
                    UserLevelModel.LevelEntity returnData = new Gson()
                            .fromJson(jsonObject.toString(), UserLevelModel.LevelEntity.class);
                    if (returnData != null && returnData.getRet() == 0) {
                        userLevel = returnData.getLevel();
                        updateLevelText();
                    }
                } catch (JsonParseException exception) {
                    // 解析失败时忽略
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("requestUserLevel onErrorResponse " + error.toString());
            }
        });
    }

    public final void updateBaseInfo() {
        Logger.debug("updateBaseInfo");

        // Every later step reads userModel, so nothing is drawn until a detail has been parsed.
        if (userModel == null) return;
        if (isMyself) {
            // The header is made clickable only on one's own profile. Each call sets a new
            // listener, which replaces the previous one.
            headerBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickPhoto();
                }
            });
        }

        // The layout follows the model's own store flag, not isStoreUser. Button types: own store
        // 0 shows none, other store 2 shows share, own person 1 shows edit, and other person 3
        // shows none.
        if (userModel.isStore()) {
            storeLayout.setVisibility(View.VISIBLE);
            updateStoreInfo();
            deviceLayout.setVisibility(View.GONE);
            introduceLayout.setVisibility(View.GONE);
            if (isMyself) {
                updateActionButtons(0);
            } else {
                // 非用户自己店铺展示分享按钮
                updateActionButtons(2);
            }
        } else {
            storeLayout.setVisibility(View.GONE);
            if (isMyself) {
                // 个人中心时显示
                updateActionButtons(1);
            } else {
                updateActionButtons(3);
            }
            // Devices and bio appear only for personal profiles; the store branch above hides
            // both.
            updateDevices();

            if (StringUtils.isEmpty(userModel.getBio())) {
                introduceLayout.setVisibility(View.GONE);
            } else {
                introduceLayout.setVisibility(View.VISIBLE);
                introduceText.setText(userModel.getBio());
            }
        }
        // 设置性别
        RefreshLayoutHelper.setGenderIcon(genderView, userModel.getGender());
        // 加载用户头像
        AvatarHelper.loadAvatar(this, avatarView, userModel);

        // 背景墙
        PictureModel backgroundWall = userModel.getBackground_wall();
        if (backgroundWall != null) {
            ImageLoader.load(UserCenterActivity.this,
                RefreshLayoutHelper.formatUrl(backgroundWall.getThumb()), headerBackView);
        } else {
            // 默认背景墙
            headerBackView.setImageResource(R.mipmap.nearby_user_back);
        }

        // 用户名
        int maxWidth = DensityUtils.getDimensionPixelSize(this, R.dimen.nearby_user_center_name_max_width);
        // The name is shortened to fit the max-width dimension before it is shown.
        String newName = StringUtils.ellipsize(nameText, userModel.getUserName(), maxWidth);
        nameText.setText(newName);
        // 用户中心user中的level优先级低
        updateLevelText();
    }

    public final void hideMapSection(StoreModel storeModel) {
        // Only a null store returns early. updateStoreInfo calls this only with a non-null store,
        // so every store it draws has its map title and layout hidden.
        if (storeModel == null) return;
        mapTitle.setVisibility(View.GONE);
        mapLayout.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    public final void updateLevelText() {
        // Priority runs userLevel, then userModel's level, then 0. Example: the level request gave
        // 5 and the detail says 3, so "LV.5" is shown; before either arrives, "LV.0" is shown.
        if (userLevel != null) {
            rankText.setText("LV." + userLevel.getLevel());
        } else if (userModel != null){
            rankText.setText("LV." + userModel.getLevel());
        } else {
            rankText.setText("LV." + 0);
        }
    }

    /**
     *  0-个人中心店铺；1-个人中心个人；2-用户中心店铺；3-用户中心个人
     */
    public final void updateActionButtons(int type) {
        // Only type 1 shows edit and only type 2 shows share; 0, 3 and any other value hide both.
        switch (type) {
            case 1:
                editText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.GONE);
                break;
            case 0:
            case 3:
                editText.setVisibility(View.GONE);
                shareText.setVisibility(View.GONE);
                break;
            case 2:
                editText.setVisibility(View.GONE);
                shareText.setVisibility(View.VISIBLE);
                break;
            default:
                editText.setVisibility(View.GONE);
                shareText.setVisibility(View.GONE);
                break;
        }
    }

    public final void updateDevices() {
        Logger.debug("updateDevices");
        if (userModel == null) {
            deviceLayout.setVisibility(View.GONE);
            return;
        }
        // The device names are joined with commas. Example: ["A", "B", "C"] becomes "A,B,C",
        // because a comma is added before an item only once the string built so far is non-empty.
        List<String> devices = userModel.getAuth_devices();
        if (CollectionUtils.isEmpty(devices)) {
            deviceLayout.setVisibility(View.GONE);
        } else {
            deviceLayout.setVisibility(View.VISIBLE);
            String deviceString = "";
            for (String device : devices) {
                if (!StringUtils.isEmpty(deviceString)) {
                    deviceString += ",";
                }
                deviceString += device;
            }
            deviceListText.setText(deviceString);
        }
    }

    public final void updateStoreInfo() {
        Logger.debug("updateStoreInfo");
        if (userModel == null) return;
        StoreModel store = userModel.getStore();
        if (store == null) return;
        // Each store field hides its title and value together when the value is empty, so no label
        // appears without text.
        if (StringUtils.isEmpty(store.getOffice_time())) {
            officeTimeText.setVisibility(View.GONE);
            officeTimeTitle.setVisibility(View.GONE);
        } else {
            officeTimeText.setVisibility(View.VISIBLE);
            officeTimeTitle.setVisibility(View.VISIBLE);
            officeTimeText.setText(store.getOffice_time());
        }

        if (StringUtils.isEmpty(store.getPhone())) {
            storePhoneText.setVisibility(View.GONE);
            storePhoneTitle.setVisibility(View.GONE);
        } else {
            storePhoneText.setVisibility(View.VISIBLE);
            storePhoneTitle.setVisibility(View.VISIBLE);
            storePhoneText.setText(store.getPhone());
        }
        if (StringUtils.isEmpty(store.getStreet())) {
            storeAddressText.setVisibility(View.GONE);
            storeAddressTitle.setVisibility(View.GONE);
        } else {
            storeAddressText.setVisibility(View.VISIBLE);
            storeAddressTitle.setVisibility(View.VISIBLE);
            storeAddressText.setText(store.getStreet());
        }
        if (StringUtils.isEmpty(store.getStore_email())) {
            storeMailText.setVisibility(View.GONE);
            storeMailTitle.setVisibility(View.GONE);
        } else {
            storeMailText.setVisibility(View.VISIBLE);
            storeMailTitle.setVisibility(View.VISIBLE);
            storeMailText.setText(store.getStore_email());
        }
        hideMapSection(store);
    }

    @Override
    public void setStatusBar() {
        StatusBarHelper.setStatusBar(this, null);
    }

    @Override
    public void startShare() {
        if (userModel == null) return;
        // imageUrl keeps its earlier value when there is no avatar, and formatUrl is applied to
        // whatever it holds before sharing.
        PictureModel avater = userModel.getAvatar();
        if (avater != null) {
            imageUrl = avater.getThumb();
        }
        String title = userModel.getUserName();
        String content = getString(R.string.share_user_content);
        imageUrl = RefreshLayoutHelper.formatUrl(imageUrl);
        ShareHelper.INSTANCE.share(this, title, content, shareUrl, imageUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // On one's own profile, UserManager's cached user replaces the server copy whatever the
        // request code; other profiles are only redrawn. If the cached user is null,
        // updateBaseInfo returns without drawing.
        if (isMyself()) {
            userModel = userManager.getUser();
        }
        updateBaseInfo();
    }

}
