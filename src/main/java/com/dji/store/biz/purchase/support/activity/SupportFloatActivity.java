/*
 * Shows a bottom panel of customer-support channels. onCreate binds the views, slides the panel up
 * and calls init, which asks StoreApi for support info. On success, bindModel fills the live chat,
 * phone, email and social sections, attaching a tap handler only where a usable value arrived and
 * collapsing a section whose data is null. Tapping emptyView or pressing back slides the panel
 * down, and the activity finishes when that animation ends, with a custom exit transition. Each
 * contact tap records a ClickTracker event, and all except the WeChat one are tagged with fromPage
 * from the launching intent.
 */
package com.dji.store.biz.purchase.support.activity;

import com.dji.store.biz.purchase.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.SupportModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.CategoryNavigator;
import unnamed.DensityUtils;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.StatusBarHelper;
import unnamed.ClickTracker;
import unnamed.ToastUtils;
import unnamed.StoreApi;
import unnamed.WindowMode;

/**
 * “联系客服”弹窗Activity
 */
@Route(path = "/purchase/SupportFloatActivity")
public class SupportFloatActivity extends BaseActivity {

    public View emptyView;
    public LinearLayout supportLayout;
    public LinearLayout eChatLayout;
    public LinearLayout phoneLayout;
    public LinearLayout emailLayout;
    public LinearLayout snsLayout;

    public TextView liveChatTimeTip;
    public TextView liveChatWorkTime;
    public TextView phoneTimeTip;
    public TextView phoneWorkTime;
    public TextView phoneNum;
    public TextView emailText;

    public TextView weChatTip;
    public ImageView snsIcon;
    public TextView snsTitle;

    /**
     * Default source tag for ClickTracker events, kept when the intent carries no "from" extra.
     */
    public String fromPage = "support_from_order_list";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_support_float);

        emptyView = findViewById(R.id.emptyView);
        supportLayout = findViewById(R.id.llSupportLayout);
        eChatLayout = findViewById(R.id.llEChatLayout);
        liveChatTimeTip = findViewById(R.id.tvLiveChatTimeTip);
        liveChatWorkTime = findViewById(R.id.tvLiveChatWorkTime);
        phoneLayout = findViewById(R.id.llPhoneLayout);
        phoneNum = findViewById(R.id.tvPhoneNum);
        phoneWorkTime = findViewById(R.id.tvPhoneWorkTime);
        phoneTimeTip = findViewById(R.id.tvPhoneTimeTip);
        emailLayout = findViewById(R.id.llEmailLayout);
        emailText = findViewById(R.id.tvEmail);
        snsLayout = findViewById(R.id.llSnsLayout);
        snsIcon = findViewById(R.id.ivSnsIcon);
        snsTitle = findViewById(R.id.tvSnsTitle);
        weChatTip = findViewById(R.id.tvWeChatTip);


        // The views must be looked up first because the animator targets supportLayout. The slide
        // starts before init, so the panel animates while the support request is still pending.
        slideInSupportLayout();
        init();

        KeyboardUtils.applyMode(this, WindowMode.DEFAULT.getValue());
    }

    private void init() {

        String from = getIntent().getStringExtra("from");
        // Only a missing extra keeps the default; an empty string still replaces fromPage.
        if (from != null) {
            fromPage = from;
        }
        // The icon and title depend only on region, so they are set before any server data
        // arrives.
        bindSnsIcon();
        StoreApi.getSupportInfo(new StoreApi.SimpleCallback<SupportModel>() {
            /**
             * 请求错误
             *
             * @param msg 错误信息
             */
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the toast.
                ToastUtils.showToast("" + msg);
            }

            /**
             * 请求完成
             *
             * @param supportModel 支持数据
             */
            @Override
            public void onSuccess(SupportModel supportModel) {
                super.onSuccess(supportModel);
                // bindModel calls getters on supportModel directly, so this path relies on a
                // non-null model.
                bindModel(supportModel);
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                slideOutSupportLayout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The email row starts hidden, and only bindEMail shows it again, once a non-empty address
        // is present.
        emailLayout.setVisibility(View.GONE);
    }

    /**
     * 从下往上滑入弹出框
     */
    public void slideInSupportLayout() {
        // The start offset is a fixed 360dp rather than the panel's height because the panel has
        // not been measured yet during onCreate; for example, at a density of 3 it slides from
        // 1080px up to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(supportLayout, "translationY",
                DensityUtils.dp2px(this, 360.0F), 0);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The panel is made visible only once the slide begins from its offset position.
                supportLayout.setVisibility(View.VISIBLE);
            }

        });
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public void slideOutSupportLayout() {
        // Slides down by the panel's own measured height, which is known by now because it is on
        // screen, so it ends fully below its resting place.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(supportLayout, "translationY",
                0, supportLayout.getMeasuredHeight());
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // finish is deferred to the end of the slide, so the panel is seen leaving before
                // the exit transition plays.
                finish();
            }
        });
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * Shrinks the view's layout height from its measured height to 0 over 300ms, then sets it
     * GONE; for example, a 200px row steps down to 0 and disappears. The height stays 0 afterward,
     * so showing the view again would also need a height reset.
     */
    public final void collapseView(View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getMeasuredHeight(), 0);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.GONE);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator.ofInt produces Integer values, so this cast is exact.
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = animatedValue;
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    public final void bindSnsIcon() {
        // The same isMainland check decides the branch in bindWeChatOrFacebook, so the icon shown
        // and the tap behavior stay in step.
        if (LocationHelper.getInstance().isMainland()) {
            snsIcon.setImageResource(R.drawable.ic_support_wechat);
            snsTitle.setText("微信");
        } else {
            snsIcon.setImageResource(R.drawable.ic_support_facebook);
            snsTitle.setText("Facebook");
        }
    }

    /**
     * A null chat collapses the row. A chat with an empty URL still shows its texts but gets no
     * tap handler.
     */
    public void bindEChat(final SupportModel.EChat chat) {
        if (chat != null) {
            // setTextWithFade ignores empty values, so any text from the layout stays in place.
            setTextWithFade(liveChatWorkTime, chat.getWorkTime());
            setTextWithFade(liveChatTimeTip, chat.getTimeTips());
            if (!TextUtils.isEmpty(chat.getUrl())) {
                eChatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        ClickTracker.track(SupportFloatActivity.this, "support_live_chat", fromPage);
                        CategoryNavigator.openWebPage(SupportFloatActivity.this, chat.getUrl());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            collapseView(eChatLayout);
        }
    }


    public void bindEMail(final SupportModel.EMail email) {
        if (email == null) {
            collapseView(emailLayout);
            return;
        }

        final String address = email.getAddress();
        // Setting the text before the emptiness check has no effect for an empty address, because
        // setTextWithFade skips it.
        setTextWithFade(emailText, address);
        if (!TextUtils.isEmpty(address)) {
            emailLayout.setVisibility(View.VISIBLE);
            emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    KeyboardUtils.sendEmail(SupportFloatActivity.this, address);
                    ClickTracker.track(SupportFloatActivity.this, "support_email", fromPage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            collapseView(emailLayout);
        }
    }

    public void bindPhone(SupportModel.Phone phone) {
        if (phone != null) {
            final String phoneNumber = phone.getPhoneNumber();
            String workTime = phone.getWorkTime();
            String timeTips = phone.getTimeTips();
            setTextWithFade(phoneNum, phoneNumber);
            setTextWithFade(phoneWorkTime, workTime);
            setTextWithFade(phoneTimeTip, timeTips);
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call; for example, the number 12345 becomes tel:12345.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phoneNumber));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SupportFloatActivity.this.startActivity(intent);
                        ClickTracker.track(SupportFloatActivity.this, "support_phone", fromPage);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            collapseView(phoneLayout);
        }
    }

    public void bindWeChatOrFacebook(final SupportModel.WeChat weChat, final SupportModel.Facebook facebook) {
        // A mainland user with a null weChat collapses the row even when facebook is present, and
        // a user outside the mainland without facebook does the same.
        if (LocationHelper.getInstance().isMainland() && weChat != null) {
            if (!TextUtils.isEmpty(weChat.getTips())) {
                // Only a non-empty tip makes the view visible; otherwise it keeps the visibility
                // set by the layout.
                weChatTip.setVisibility(View.VISIBLE);
            }
            setTextWithFade(weChatTip, weChat.getTips());

            snsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // This event uses the fixed source "support_page" rather than fromPage.
                    ClickTracker.track(SupportFloatActivity.this, "support_weChat", "support_page");
                    // A null account is still tracked but copies nothing and shows no toast; an
                    // empty account is still copied.
                    if (weChat.getAccount() == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    KeyboardUtils.copyToClipboard(SupportFloatActivity.this, weChat.getAccount());
                    // The copied account is inserted into the toast text through the %s
                    // placeholder.
                    ToastUtils.showToast(String.format("已复制【%s】，请前往微信关注公众号", weChat.getAccount()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (!LocationHelper.getInstance().isMainland() && facebook != null) {
            snsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ClickTracker.track(SupportFloatActivity.this, "support_facebook", fromPage);
                    CategoryNavigator.openExternalLink(SupportFloatActivity.this, facebook.getUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            collapseView(snsLayout);
        }
    }

    /**
     * Each section binds on its own, so a null part collapses only its own row and never stops the
     * later sections.
     */
    public final void bindModel(SupportModel supportModel) {
        bindEChat(supportModel.getChat());
        bindPhone(supportModel.getPhone());
        bindEMail(supportModel.getMail());
        bindWeChatOrFacebook(supportModel.getWeChat(), supportModel.getFacebook());
    }

    public final void setTextWithFade(TextView textView, String text) {
        // Skips null, empty and the literal text "null" in any case; for example, "NULL" is
        // ignored, and the view keeps its previous text and alpha.
        if (!TextUtils.isEmpty(text) && !"null".equals(text.toLowerCase())) {
            textView.setText(text);
            // The fade restarts from fully transparent each time new text is set.
            ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition must follow super.finish to take effect. Zero means no enter animation
        // for the screen underneath, while the panel plays the biz_purchase_float_out exit.
        overridePendingTransition(0, R.anim.biz_purchase_float_out);
    }

    @Override
    public void onBackPressed() {
        // super is not called here, so back goes through the same slide-out as tapping emptyView,
        // and the activity finishes only when the slide ends.
        slideOutSupportLayout();
    }

    @Override
    public void setStatusBar() {
        StatusBarHelper.setDefault(this);
    }
}
