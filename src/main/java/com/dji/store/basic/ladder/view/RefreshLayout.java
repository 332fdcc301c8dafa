/*
 * Pull-to-refresh header view: it inflates an icon and a result text into itself, then moves,
 * turns and fades the icon as the pull goes on, spins it endlessly once a refresh starts, and
 * swaps it for the result text when playResultAnimation is called. The RefreshListener callbacks
 * (canRefresh, onPull, onRelease) forward to the RefreshHeader methods, so either caller drives
 * the same animations. The canRefresh flag is the shared state: it starts true, and onRefresh
 * clears it, after which isRefreshable and canRefresh both report false.
 */
package com.dji.store.basic.ladder.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dji.store.basic.ladder.R;

import unnamed.DensityUtils;
import unnamed.RefreshHandler;
import unnamed.RefreshHeader;
import unnamed.RefreshListener;
import unnamed.ResultAnimationListener;

public class RefreshLayout extends FrameLayout implements RefreshHeader, RefreshListener {

    /* ****************************************************** Variable Area *****************************************************/

    public ImageView refreshIcon;
    public TextView  resultText;

    /**
     * Built once in initViews: one full turn per second about the icon's centre, linear, repeating
     * until cleared.
     */
    public Animation rotateAnimation;

    /**
     * Read by isRefreshable and canRefresh; onRefresh sets it to false.
     */
    public boolean canRefresh = true;

    /**
     * onRefresh notifies it only when the object also implements RefreshHandler, since
     * OnRefreshListener declares no methods.
     */
    public OnRefreshListener refreshListener;

    /* ****************************************************** Constructor Area *****************************************************/

    public RefreshLayout(Context context){
        super(context);
        initViews();
    }

    public RefreshLayout(Context context,@Nullable AttributeSet attrs){
        super(context,attrs);
        initViews();
    }

    /* ****************************************************** Implements Area *****************************************************/

    @Override
    public boolean isRefreshable(){
        return canRefresh;
    }

    @Override
    public void playLoadingAnimation(){
        ObjectAnimator.ofFloat(refreshIcon,"alpha",refreshIcon.getAlpha(),0).setDuration(500).start();
        // Fades the icon to 0 over 500 ms while turning it a further 360 / 3 = 120 degrees
        // (integer division) over 300 ms, both starting from the current values.
        ObjectAnimator.ofFloat(refreshIcon,"rotation",refreshIcon.getRotation(),refreshIcon.getRotation() + 360 / 3).setDuration(300).start();
    }

    @Override
    public void setPullProgress(float progress){
        // The first pull callback reveals the icon if it was gone.
        if(refreshIcon.getVisibility() == View.GONE){
            refreshIcon.setVisibility(View.VISIBLE);
        }
        refreshIcon.setAlpha(progress);
        // Progress scales both offset and turn: at 0.5 the icon sits 20 dp below the top and is
        // turned 180 degrees, and at 1 it is 40 dp down with a full turn.
        int moveY = (int) (DensityUtils.dp2px(getContext(),40) * progress);
        refreshIcon.setRotation(360 * progress);
        // The cast needs the icon's parent to hand out margin-capable layout params, or it throws.
        MarginLayoutParams layoutParams = (MarginLayoutParams) refreshIcon.getLayoutParams();
        layoutParams.topMargin = moveY;
        refreshIcon.setLayoutParams(layoutParams);
    }

    /* The same header as DropZoomLayout drives it (unnamed.RefreshListener). */

    @Override
    public boolean canRefresh(){
        return isRefreshable();
    }

    @Override
    public void onPull(float progress){
        setPullProgress(progress);
    }

    /** Released before the refresh point: the icon fades away. */
    @Override
    public void onRelease(){
        playLoadingAnimation();
    }

    /* ****************************************************** Inner Method Area *****************************************************/

    public final void initViews(){
        rotateAnimation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        // Inflating with a null parent drops the root's layout_ attributes, and addView then gives
        // it FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_item_refresh_layout,null);
        refreshIcon = (ImageView) view.findViewById(R.id.ivRefresh);
        resultText = (TextView) view.findViewById(R.id.tvResult);

        addView(view);
    }

    /**
     * 刷新操作
     */
    @Override
    public void onRefresh(){
        canRefresh = false;
        // Reset and clear before starting so the spin restarts from 0 degrees even if an earlier
        // spin is still running.
        rotateAnimation.reset();
        refreshIcon.clearAnimation();
        refreshIcon.startAnimation(rotateAnimation);
        if(refreshListener instanceof RefreshHandler){
            ((RefreshHandler) refreshListener).onRefresh();
        }
    }

    /**
     * 添加刷新监听
     */
    public void setOnRefreshListener(OnRefreshListener listener){
        this.refreshListener = listener;
    }

    /**
     * Stops the spin and fades the icon out in 150 ms, then shows the result text with a 300 ms
     * overshooting scale from 90% to full size about its centre; ResultAnimationListener gets the
     * layout so it can react to that scale's events.
     */
    public static void playResultAnimation(RefreshLayout layout){
        layout.rotateAnimation.reset();
        layout.refreshIcon.clearAnimation();

        final ObjectAnimator animator = ObjectAnimator.ofFloat(layout.refreshIcon,"alpha",layout.refreshIcon.getAlpha(),0);
        animator.setDuration(150).start();
        layout.resultText.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0.9f,1.0f,0.9f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(300);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setAnimationListener(new ResultAnimationListener(layout));
        layout.resultText.startAnimation(animation);
    }

    /**
     * 刷新监听接口
     */
    public interface OnRefreshListener{

    }
}
