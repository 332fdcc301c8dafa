/*
 * Renders a list of device items as inflated rows inside a HorListView and reveals the view with a
 * two-step animation whenever it goes from GONE to visible. setDeviceList rebuilds all rows and
 * then calls showAnimated, which posts so a layout pass can measure the new rows before
 * postAnimateHeight hands off to animateHeightIn on the UI thread. The height grows from 0 to the
 * measured height in 300 ms, and when that ends startFadeIn runs fadeIn, raising alpha from 0 to 1
 * over another 300 ms. A null list hides and clears the view instead.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.dji.store.basic.common.views.HorListView;
import com.dji.store.basic.ladder.model.DeviceListGraphQL;

import java.util.List;
import java.util.Locale;

import unnamed.Logger;
import unnamed.AsyncExecutor;

public class HorDeviceListView extends HorListView {
	/**
	 * Holds the list last given to setDeviceList, null included; getDeviceItemList returns this
	 * same reference.
	 */
	public List<DeviceListGraphQL.Item> deviceItems;

	public HorDeviceListView(Context context) {
		super(context);
	}

	public HorDeviceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorDeviceListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public List<DeviceListGraphQL.Item> getDeviceItemList() {
		return deviceItems;
	}

	/**
	 * Only acts while the view is GONE, so refreshing an already visible list swaps the rows
	 * without replaying the animation. Alpha is set to 0 first so the rows stay hidden while the
	 * height grows, and the post defers the height animation to a later turn of the message queue,
	 * giving layout a chance to measure the new rows.
	 */
	private void showAnimated() {
		Logger.debug("visible="+getVisibility());
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
			setAlpha(0f);
			post(() -> postAnimateHeight());
		}
	}

	public final void postAnimateHeight(){
		AsyncExecutor.runOnUiThread(()->{
			Logger.debug("runOnUiThread");
			animateHeightIn();
		});
	}

	public final void animateHeightIn() {
		// A zero measured height leaves nothing to grow, so the view is made fully opaque at once
		// and no fade runs.
		if (getMeasuredHeight() == 0){
			setAlpha(1f);
			return;
		}
		// Example: a measured height of 240 px drives layoutParams.height from 0 to 240 over 300
		// ms, moving fastest at the start because of the decelerate curve.
		final ValueAnimator heightAnim = ValueAnimator.ofInt(0, getMeasuredHeight()).setDuration(300);
		heightAnim.setInterpolator(new DecelerateInterpolator());
		heightAnim.addUpdateListener((ValueAnimator valueAnimator) ->{
			onHeightUpdate( valueAnimator );
		});
		heightAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				startFadeIn(HorDeviceListView.this );
			}
		});
		heightAnim.start();
	}

	/**
	 * Writes each animated value into the layout params as an exact pixel height; the last value
	 * stays in place as a fixed height once the animation ends.
	 */
	public final void onHeightUpdate( ValueAnimator valueAnimator){
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
		setLayoutParams(layoutParams);
	}

	/**
	 * 设置相关设备列表
	 */
	public void setDeviceList(List<DeviceListGraphQL.Item> items) {
		deviceItems = items;
		// An empty but non-null list still takes this branch: the rows are cleared and
		// showAnimated runs.
		if(items != null){
			removeAllViews();
			for(DeviceListGraphQL.Item item:items){
				// With a null root, attributes of the item layout's root that need a parent, such
				// as its layout size, are not applied here.
				View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hor_device_list, null);
				TextView txtProductName = (TextView) view.findViewById(R.id.txt_product_name);
				TextView txtNickName = (TextView) view.findViewById(R.id.txt_nick_name);
				TextView txtShopAccessory = (TextView) view.findViewById(R.id.txt_shop_accessory);


				txtProductName.setText(item.getName());
				txtNickName.setText(item.getNickname());
				// A null or empty nickname hides its TextView, so the row shows only the product
				// name and the accessory label.
				txtNickName.setVisibility(TextUtils.isEmpty(item.getNickname())?View.GONE:View.VISIBLE);
				txtShopAccessory.setText(String.format(Locale.US,"%s%s",getContext().getString(R.string.shop_accessory)," >"));

				addItemView( view );
			}
			showAnimated();
		}else{
			// Hiding before clearing means the next non-null list finds the view GONE and animates
			// in again.
			setVisibility(View.GONE);
			removeAllViews();
		}
	}

	public static void startFadeIn( HorDeviceListView view ) {
		view.fadeIn();
	}

	public final void fadeIn() {
		final ValueAnimator alphaAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
		alphaAnim.setInterpolator(new DecelerateInterpolator());
		alphaAnim.addUpdateListener((ValueAnimator valueAnimator) ->{
			onAlphaUpdate( valueAnimator );
		});
		alphaAnim.start();
	}

	public final void onAlphaUpdate( ValueAnimator valueAnimator){
		float alpha = (Float) valueAnimator.getAnimatedValue();
		setAlpha(alpha);
	}

}
