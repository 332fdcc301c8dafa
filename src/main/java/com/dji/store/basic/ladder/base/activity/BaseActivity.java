/*
 * Base screen that supplies shared UI behavior to its subclasses: one reusable progress dialog, a
 * transparent loading dialog, a single reused toast, alert dialogs, animated finishing and
 * launching, permission requests and an optional watermark overlay. onCreate sets up the
 * permission handler, status bar, auxiliary libraries and the watermark flag, and later calls
 * depend on that. onResume re-syncs the watermark, and onDestroy tears down dialogs, the toast,
 * image requests and the overlay once. The dialog and toast methods are synchronized on the
 * activity and share the dialog fields. The init hooks are empty here, and subclasses override
 * them and call them.
 */
package com.dji.store.basic.ladder.base.activity;

import com.dji.store.basic.ladder.R;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.constant.BuildConfigConstant;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.basic.ladder.view.WatermarkView;
import com.dji.store.hook.StartActivityInterceptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.ImageLoaderInitializer;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHandler;
import unnamed.PermissionListener;
import unnamed.PushInitializer;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;
import unnamed.UiCallbacks;

public abstract class BaseActivity extends FragmentActivity implements UiCallbacks, PermissionCallbacks {

	/**
	 * The one progress dialog shared by every showWaitingDialog overload; created lazily by
	 * getWaitDialog and dropped in onDestroy.
	 */
	private ProgressDialog mWaitingDialog;
	private Dialog mTransparentDialog;
	/**
	 * Reused for every notify toast, so a new message replaces the text of the current toast
	 * instead of stacking another one.
	 */
	private Toast mShowToast = null;
	/**
	 * Set at the start of onDestroy; it stops a second teardown and lets the hide methods dismiss
	 * dialogs even though isFinishing is then true.
	 */
	private boolean mCallDestroy = false;
	private WatermarkView mWatermarkView = null;
	protected boolean mEnableWatermark = false;
	/**
	 * Set to true in onCreate; when it is still true at onDestroy, image-loader requests tied to
	 * this activity are cancelled.
	 */
	public boolean mIsCancelRequest;
	protected BaseApplication mApplication;
	private PermissionHandler permissionHandler;

	protected static final int RC_PERM = 123;

	/**
	 * Adds a full-size overlay to the decor view, so it draws over the whole window content;
	 * nothing is added if the decor is not a ViewGroup.
	 */
	private void addWatermark(String text) {
		mWatermarkView = new WatermarkView(this);
		mWatermarkView.setWatermarkText(text);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		View decor = getWindow().getDecorView();

		if (decor instanceof ViewGroup) {
			((ViewGroup) decor).addView(mWatermarkView, params);
		}
	}

	@Override
	public void attachBaseContext(Context context) {
		super.attachBaseContext(KeyboardUtils.wrapContext(context));
	}

	public void checkLocation(PermissionListener permissionListener) {
		// A null listener returns without asking, since nobody could receive the result.
		if (permissionListener == null) {
			return;
		}

		checkPermission(permissionListener, R.string.permission_location, R.string.permission_location_setting_guide, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
	}

	@Override
	public void checkPermission(PermissionListener permissionListener, int permissionReason, int deniedPrompt, String... perms) {
		// Delegates with autostart set to false.
		checkPermission(permissionListener, permissionReason, deniedPrompt, false, perms);
	}

	/** The same request, told as granted or not. */
	public void checkPermission(final unnamed.PermissionCallback callback, int permissionReason, int deniedPrompt, String... perms) {
		// The listener calls the callback on both outcomes without a null check, so callback must
		// be non-null.
		checkPermission(new PermissionListener() {
			@Override
			public void onGranted(String[] permissions) {
				callback.onResult(true);
			}

			@Override
			public void onDenied(String[] permissions) {
				callback.onResult(false);
			}
		}, permissionReason, deniedPrompt, false, perms);
	}

	@Override
	public void checkPermission(PermissionListener permissionListener, int permissionReason, int deniedPrompt, boolean autostart, String... perms) {
		// permissionHandler is created in onCreate, so permission checks made before onCreate
		// would fail on a null handler.
		permissionHandler.setListener(permissionListener);
		permissionHandler.request(getString(permissionReason), getString(deniedPrompt), perms, autostart);
	}

	/**
	 * Brings the overlay in line with the current watermark flag on each call, and it is called
	 * from every onResume: it adds the overlay when the flag is on and none exists, and removes it
	 * when the flag is off. A null text adds nothing, and the next resume tries again because the
	 * view is still null.
	 */
	public void checkWaterMark() {
		if (!mEnableWatermark) {
			return;
		}

		if ((mWatermarkView == null) && PushInitializer.getInstance().isWatermarkOn()) {
			String text = PushInitializer.getInstance().getWatermarkText();
			if (text != null) {
				addWatermark(text);
			}
		} else if ((mWatermarkView != null) && !PushInitializer.getInstance().isWatermarkOn()) {
			View decor = getWindow().getDecorView();

			if (decor instanceof ViewGroup) {
				((ViewGroup) decor).removeView(mWatermarkView);
			}

			mWatermarkView = null;
		}
	}

	public void clearData() {
	}

	/**
	 * Hides the keyboard, then calls super.finish() rather than this.finish(), so the push-right
	 * transition is applied once.
	 */
	public void defaultFinish() {
		KeyboardUtils.hideKeyboard(this);
		super.finish();
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	public void finishPop() {
		super.finish();
		overridePendingTransition(0, R.anim.pop_out);
	}

	public void finishVertical() {
		super.finish();
		overridePendingTransition(0, R.anim.modal_bottom_out);
	}

	public void finishWithoutAnimate() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	public BaseApplication getBaseApplication() {
		return mApplication;
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	/**
	 * Each call restores cancelable to true and clears any cancel listener, so a non-cancellable
	 * or finish-on-cancel setting from an earlier show does not carry over.
	 */
	public Dialog getWaitDialog(int msg, int res) {
		if (mWaitingDialog == null) {
			mWaitingDialog = new ProgressDialog(this);
			mWaitingDialog.setCanceledOnTouchOutside(false);
		}

		mWaitingDialog.setCancelable(true);
		mWaitingDialog.setOnCancelListener(null);

		mWaitingDialog.setMessage(getString(res));
		return mWaitingDialog;
	}

	public Dialog getWaitDialog(int msg, String res) {
		if (mWaitingDialog == null) {
			mWaitingDialog = new ProgressDialog(this);
			mWaitingDialog.setCanceledOnTouchOutside(false);
		}

		mWaitingDialog.setCancelable(true);
		mWaitingDialog.setOnCancelListener(null);

		mWaitingDialog.setMessage(res);
		return mWaitingDialog;
	}

	public synchronized void hideNotifyToast() {
		if (mShowToast != null) {
			mShowToast.cancel();
		}
	}

	public synchronized void hideTransparentWaitingDialog() {
		// Between finish() and onDestroy the dialog is left up; once onDestroy has set
		// mCallDestroy, the guard no longer returns, so teardown can dismiss it.
		if (isFinishing() && !mCallDestroy) {
			return;
		}

		if (isTransparentDialogShowing()) {
			mTransparentDialog.dismiss();
		}
	}

	@Override
	public synchronized void hideWaitingDialog() {
		if (isFinishing() && !mCallDestroy) {
			return;
		}

		if (isWaitDialogShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	public void initData() {
	}

	public void initHeader() {
	}

	public void initHeader(Header header) {
		// The back icon finishes through defaultFinish, which also hides the keyboard.
		header.setLeftIcon(R.drawable.header_back, this::onHeaderBackClick);
		header.setCenterText(R.string.app_name, null);
	}

	@SensorsDataInstrumented
	private void onHeaderBackClick(View view) {
		defaultFinish();
		// The click is recorded for analytics after the finish is requested.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public void initRefresh() {
	}

	public void initView() {
	}

	public synchronized boolean isTransparentDialogShowing() {
		return (mTransparentDialog != null) && mTransparentDialog.isShowing();
	}

	public synchronized boolean isWaitDialogShowing() {
		return (mWaitingDialog != null) && mWaitingDialog.isShowing();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result also reaches the permission handler, after normal handling.
		permissionHandler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) this.getApplication();
		// The handler must exist before any checkPermission or permission result callback, which
		// dereference it.
		permissionHandler = new PermissionHandler(this);
		mIsCancelRequest = true;
		this.setStatusBar();

		if (mApplication != null) {
			mApplication.initAuxiliaryLibs();
		}

		// The build-config switch gates checkWaterMark; the push-side flag then decides whether
		// the overlay shows.
		mEnableWatermark = BuildConfigConstant.isOn();
	}

	@Override
	public void onDestroy() {
		// Guards against a second run, since the field is set before any teardown step.
		if (mCallDestroy) {
			return;
		}

		mCallDestroy = true;
		this.hideWaitingDialog();
		this.hideTransparentWaitingDialog();
		this.hideNotifyToast();
		// The dialogs are nulled so that any later show call builds new ones.
		mWaitingDialog = null;
		mTransparentDialog = null;

		if (mIsCancelRequest) {
			ImageLoaderInitializer.getInstance().cancelAll(this);
		}

		if (mWatermarkView != null) {
			View decor = getWindow().getDecorView();

			if (decor instanceof ViewGroup) {
				((ViewGroup) decor).removeView(mWatermarkView);
			}

			mWatermarkView = null;
		}

		try {
			// Any exception thrown by the framework's onDestroy is caught here and not rethrown.
			super.onDestroy();
		} catch (Exception e) {
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		Logger.debug("onRequestPermissionsResult requestCode = " + requestCode);
		permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("onResume");
		checkWaterMark();
	}

	public void setCancelRequest(boolean cancel) {
		mIsCancelRequest = cancel;
	}

	public void setStatusBar() {
		// Called from onCreate; subclasses override it to change the white status bar.
		StatusBarHelper.setColor(this, getResources().getColor(R.color.colorWhite), 1);
	}

	@Override
	public void setTaskDescription(ActivityManager.TaskDescription description) {
		// A description with a null or empty label is dropped, so the previous task label stays.
		if (TextUtils.isEmpty(description.getLabel())) {
			Logger.debug("empty label,skipped");
			return;
		}
		super.setTaskDescription(description);
	}

	public AlertDialog showAlertDialog(String title, String msg) {
		// The OK button has a null listener, so it only closes the dialog.
		return new AlertDialog.Builder(this).setTitle(title)
				.setMessage(msg)
				.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null)
				.show();
	}

	@Override
	public AlertDialog showAlertDialog(String title, String msg, String posBtn, DialogInterface.OnClickListener posListener) {
		return new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(posBtn, posListener)
				.show();
	}

	public AlertDialog showAlertDialog(String title, String msg, String posBtn, DialogInterface.OnClickListener posListener, String negBtn, DialogInterface.OnClickListener negListener) {
		return new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(posBtn, posListener)
				.setNegativeButton(negBtn, negListener)
				.show();
	}

	public AlertDialog showAlertDialog(String title, String msg, int icon, String posBtn, DialogInterface.OnClickListener posListener, String negBtn, DialogInterface.OnClickListener negListener) {
		return new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setIcon(icon)
				.setPositiveButton(posBtn, posListener)
				.setNegativeButton(negBtn, negListener)
				.show();
	}

	public AlertDialog showAlertDialogOkRed(String title, String msg, String posBtn, DialogInterface.OnClickListener posListener, String negBtn, DialogInterface.OnClickListener negListener) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(posBtn, posListener)
				.setNegativeButton(negBtn, negListener)
				.create();
		// The color is set in the show callback because the dialog's buttons can be fetched only
		// once it is shown.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			public void onShow(DialogInterface arg0) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
			}
		});

		dialog.show();
		return dialog;
	}

	public synchronized void showNotifyToast(String msg) {
		if (isFinishing()) {
			return;
		}

		if (msg == null) {
			return;
		}

		// The toast is created once; later calls only swap its text, so its duration is fixed by
		// whichever call created it.
		if (mShowToast == null) {
			mShowToast = ToastUtils.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			ToastUtils.setText(mShowToast, msg);
		}

		mShowToast.show();
	}

	@Override
	public synchronized void showNotifyToast(int resid) {
		if (isFinishing()) {
			return;
		}

		if (mShowToast == null) {
			mShowToast = ToastUtils.makeTextRes(this, resid, Toast.LENGTH_SHORT);

		} else {
			ToastUtils.setText(mShowToast, getString(resid));
		}

		mShowToast.show();
	}

	public synchronized void showNotifyToastLong(int resid) {
		if (isFinishing()) {
			return;
		}

		if (mShowToast == null) {
			// If a short toast already exists, only the text changes and it stays short.
			mShowToast = ToastUtils.makeTextRes(this, resid, Toast.LENGTH_LONG);
		} else {
			ToastUtils.setText(mShowToast, getString(resid));
		}

		mShowToast.show();
	}

	public void showSoftInput(EditText editText) {
		// Runs 300 ms later on the UI thread through the decor view; if the input method service
		// is unavailable, nothing happens.
		getWindow().getDecorView().postDelayed(() -> {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				editText.setFocusable(true);
				editText.requestFocus();
				imm.showSoftInput(editText, 0);
			}
		}, 300);
	}

	public synchronized void showTransparentWaitingDialog() {
		if (isFinishing()) {
			return;
		}

		if (mTransparentDialog == null) {
			// Built once with its own style and layout; the back key or a touch outside closes it.
			mTransparentDialog = new AlertDialog.Builder(this,
					R.style.TransparentLoadingDialog)
					.setView(LayoutInflater.from(this).inflate(R.layout.transparent_dialog, null)).create();
			mTransparentDialog.setCancelable(true);
			mTransparentDialog.setCanceledOnTouchOutside(true);
		}
		mTransparentDialog.show();
	}

	@Override
	public synchronized void showWaitingDialog() {
		if (isFinishing()) {
			return;
		}

		// The msg argument is passed as 0 and only the message resource is used.
		getWaitDialog(0, R.string.please_wait).show();
	}

	@Override
	public synchronized void showWaitingDialog(int msg, int res) {
		if (isFinishing()) {
			return;
		}

		getWaitDialog(msg, res).show();
	}

	public synchronized void showWaitingDialog(int msg, String res) {
		if (isFinishing()) {
			return;
		}

		getWaitDialog(msg, res).show();
	}

	public synchronized void showWaitingDialog(int res) {
		if (isFinishing()) {
			return;
		}

		getWaitDialog(0, res).show();
	}

	public synchronized void showWaitingDialog(String msg) {
		if (isFinishing()) {
			return;
		}

		getWaitDialog(0, msg).show();
	}

	public synchronized void showWaitingDialog(String msg, boolean cancellable) {
		if (!cancellable) {
			// A non-cancellable call shows a dialog the back key cannot close.
			showWaitingDialog(msg);
			// showWaitingDialog may return early when finishing, and the dialog may then still be
			// null, hence the check.
			if (mWaitingDialog != null) {
				mWaitingDialog.setCancelable(false);
			}
		} else {
			if (isFinishing()) {
				return;
			}
			Dialog dlg = getWaitDialog(0, msg);
			// The listener applies to this show only; the next getWaitDialog call clears it.
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					defaultFinish();
				}
			});
			dlg.show();
		}
	}

	public void startActivity(String actionString) {
		startActivity(actionString, null);
	}

	public void startActivity(String actionString, Bundle bundle) {
		// The implicit intent is matched only by its action; any bundle is copied in as extras.
		Intent intent = new Intent();
		intent.setAction(actionString);

		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Launched through the interceptor, then given the push-left transition.
		StartActivityInterceptor.startActivity(this, intent);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	public void startShare() {
	}

	public void udpateHeader() {
	}
}
