/*
 * Shows only the pending-payment orders of an order list response as rows with a cover image,
 * order number, title, status and countdown, then reveals the view with the same grow-then-fade
 * reveal as HorDeviceListView. showAnimated posts, postAnimateHeight moves to the UI thread,
 * animateHeightIn grows the height, and startFadeIn fades the alpha in. Each row's CountdownView
 * removes that row when it finishes and hides the whole view once no children remain. The rows are
 * rebuilt from scratch on every setOrders call.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dji.store.basic.common.views.HorListView;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.model.OrderModel;
import com.dji.store.basic.ladder.model.ProductEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Logger;
import unnamed.DensityUtils;
import unnamed.TimeUtils;
import unnamed.AsyncExecutor;

public class HorOrderListView extends HorListView {
	/**
	 * The last response passed to setOrders, null included; getOrderList returns all of its
	 * orders, not only the pending ones shown as rows.
	 */
	public OrderModel.OrderListReturn orderListReturn;

	public HorOrderListView(Context context) {
		super(context);
	}

	public HorOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorOrderListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public List<OrderModel> getOrderList() {
		if (orderListReturn != null) {
			return orderListReturn.getOrders();
		}
		return null;
	}

	public static void startFadeIn( HorOrderListView view ) {
		view.fadeIn();
	}

	private void postAnimateHeight() {
		AsyncExecutor.runOnUiThread( () -> {
			animateHeightIn();
		} );
	}

	/**
	 * Runs only from GONE, so new orders set while visible replace the rows without replaying the
	 * reveal. Alpha 0 keeps the rows hidden until the height animation ends.
	 */
	private void showAnimated() {
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
			setAlpha(0f);
			post(() -> postAnimateHeight());
		}
	}

	private void fadeIn() {
		final ValueAnimator alphaAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
		alphaAnim.setInterpolator(new DecelerateInterpolator());
		alphaAnim.addUpdateListener( (ValueAnimator valueAnimator) ->{
			onAlphaUpdate( valueAnimator );
		} );
		alphaAnim.start();
	}

	private void animateHeightIn() {
		// With a zero measured height there is nothing to grow, so alpha goes straight to 1 and no
		// fade is started.
		if (getMeasuredHeight() == 0){
			setAlpha(1f);
			return;
		}
		final ValueAnimator heightAnim = ValueAnimator.ofInt(0, getMeasuredHeight()).setDuration(300);
		heightAnim.setInterpolator(new DecelerateInterpolator());
		heightAnim.addUpdateListener( (ValueAnimator valueAnimator) ->{
			onHeightUpdate( valueAnimator );
		} );
		heightAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				startFadeIn( HorOrderListView.this );
			}
		});
		heightAnim.start();
	}

	/**
	 * The animated value becomes an exact pixel height in the layout params, and the last one
	 * stays fixed after the animation.
	 */
	public final void onHeightUpdate( ValueAnimator valueAnimator){
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
		setLayoutParams(layoutParams);
	}

	public final void onAlphaUpdate( ValueAnimator valueAnimator){
		float alpha = (Float) valueAnimator.getAnimatedValue();
		setAlpha(alpha);
	}

	/**
	 * 设置订单列表，只展示待支付的订单
	 */
	public void setOrders( OrderModel.OrderListReturn r){
		orderListReturn = r;
		// A null response, a null order list or an empty list hides and clears the view; that GONE
		// state is what lets the next non-empty call animate in again.
		if(r != null && r.getOrders() != null && r.getOrders().size() != 0){
			removeAllViews();
			for(OrderModel order:r.getOrders()){
				// Every order gets a row inflated and filled, but only pending-pay rows are added
				// below. buildCoverUrl runs for every order, so an order with no items throws
				// before the pending check is reached.
				View view = LayoutInflater.from(getContext()).inflate( R.layout.item_hor_order_list, null);
				AsyncImageView aivCover = (AsyncImageView) view.findViewById(R.id.aivCover);
				TextView tvOrderNumber = (TextView) view.findViewById(R.id.tvOrderNumber);
				TextView tvOrderTitle = (TextView) view.findViewById(R.id.tvOrderTitle);
				TextView tvOrderStatusName = (TextView) view.findViewById(R.id.tvOrderStatusName);
				LinearLayout countdownLayout = (LinearLayout)view.findViewById(R.id.ll_countdown_layout);
				CountdownView countdownView = (CountdownView)view.findViewById(R.id.cv_recommend_countdown);

				aivCover.loadImage( buildCoverUrl( order ) );
				tvOrderNumber.setText(buildNumberText(order));
				tvOrderTitle.setText(buildTitle(order));
				tvOrderStatusName.setText(getStatusName( order ));

				// The row is added whether setupCountdown returns true or false; on false the
				// countdown layout keeps the visibility it was inflated with.
				if(order.isPendingPay()){
					setupCountdown( TimeUtils.toDate( order.getExpireAt()), countdownLayout, countdownView, view);
					addItemView(view);
				}
			}
			// Also reached when no order is pending, in which case the view is revealed with no
			// rows.
			showAnimated();
		}else{
			setVisibility( GONE );
			removeAllViews();
		}
	}

	/**
	 * Configures one row's countdown and returns true only when the countdown was started. A null
	 * end time returns false without touching the views, and a CountdownView.PastDateException
	 * raised while configuring is logged and also yields false. The int from
	 * TimeUtils.getRemainingDays is used both as the countdown's last tick and, through
	 * DensityUtils.dp2px, as the countdown layout's width in dp; a value of 0 leaves the inflated
	 * width as it is.
	 */
	public final boolean setupCountdown( Date endTime, LinearLayout countdownLayout, CountdownView countdownView, View itemView) {
		if (endTime == null) {
			return false;
		}
		try {
			int lastTickSeconds = TimeUtils.getRemainingDays(endTime);
			if(lastTickSeconds != 0){
				ViewGroup.LayoutParams layoutParams = countdownLayout.getLayoutParams();
				layoutParams.width = DensityUtils.dp2px(BaseApplication.getInstance(),lastTickSeconds);
				countdownLayout.setLayoutParams(layoutParams);
			}
			countdownView
					.setEndTime(endTime)
					.setLastTick(lastTickSeconds)
					.setFinishListener(new CountdownView.OnFinishListener() {
						@Override
						public void onFinish() {
							// Removes this order's row; once no children are left, the whole view
							// is hidden, so the next setOrders call animates it in again.
							removeView(itemView);
							if(HorOrderListView.this.getChildCount()<=0){
								setVisibility( GONE );
							}
						}
					})
					.setTickListener(new CountdownView.OnTickListener() {
						@Override
						public void onTick(int lastTickSeconds) {
							// Each tick resizes the countdown layout to the remaining value in dp.
							// The current index is read before the layout change and restored
							// after it, keeping the list at the same index across the resize.
							int index = getCurrentIndex();
							ViewGroup.LayoutParams layoutParams = countdownLayout.getLayoutParams();
							layoutParams.width = DensityUtils.dp2px(BaseApplication.getInstance(),lastTickSeconds);
							countdownLayout.setLayoutParams(layoutParams);
							setCurrentIndex(index);
						}
					})
					.start();
			// Reached only after start() returns, so a PastDateException skips making the
			// countdown layout visible.
			countdownLayout.setVisibility(VISIBLE);
			return true;
		} catch (CountdownView.PastDateException e) {
			// 服务器返回时间<当前时间
			Logger.debug("updateCountdownView CannotCountdownException 服务器返回时间<当前时间");
		}
		return false;
	}

	/**
	 * Returns the order_number_text label, a colon and the number, or an empty string when the
	 * number is null or empty, which leaves the TextView blank.
	 */
	public final String buildNumberText(OrderModel order){
		String orderNumber = order.getNumber();
		if(!TextUtils.isEmpty( orderNumber ) ){
			return getContext().getString(R.string.order_number_text) + ": " + orderNumber;
		}
		return "";
	}

	public final String buildCoverUrl(OrderModel o ){
		 // Prefixes the first item's small cover version with "https:", so a stored value that
		 // begins with // becomes a full https URL. An order with no items makes get(0) throw.
		 return "https:"+o.getItems().get( 0 ).getCover().getVersions().getSmall();
	}

	public final String getStatusName(OrderModel order){
		return order.getShow_status_name();
	}

	/**
	 * Counts units, not lines, because quantities are summed: one product with quantity 3 counts
	 * as 3. Example: quantities 2 and 1 give a total of 3, so the title is the first item's title,
	 * " + ", and order_other_items_hint formatted with "2". A total of 1 gives just the first
	 * title, and a total of 0, including an empty list, gives an empty string.
	 */
	public final String buildTitle( OrderModel order){
		String title = "";
		ArrayList<ProductEntity> items = order.getItems();
		int total = 0;
		for(ProductEntity i:items){
			total += i.getQuantity();
		}
		// A positive total implies at least one item, so get(0) is only reached with a non-empty
		// list.
		if(total == 1){
			title = items.get(0).getTitle();
		}else if(total>1){
			title = items.get(0).getTitle() +" + "+ String.format(getContext().getString(R.string.order_other_items_hint),total-1+"");
		}
		return title;
	}
}
