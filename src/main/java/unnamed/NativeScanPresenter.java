package unnamed;

import android.view.View;

import com.dji.store.R;

/**
 * The scan screen opened from the app's device list: the code read is kept for the device list
 * (handed to the React Native page that opened the scan, which is not in this build).
 */
public final class NativeScanPresenter implements ScanPresenter {

    /** The last code read; "" when a picture held none. */
    public String code;

    @Override
    public int createView() {
        return R.layout.activity_scan_code;
    }

    @Override
    public void bindViews(View addView, View selectView, View findSnView) {
        addView.setVisibility(View.VISIBLE);
        selectView.setVisibility(View.VISIBLE);
        findSnView.setVisibility(View.VISIBLE);
    }

    @Override
    public void report(String code) {
        this.code = code;
        Logger.info("scan result " + code);
    }
}
