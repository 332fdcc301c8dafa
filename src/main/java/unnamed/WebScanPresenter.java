package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dji.store.R;

import java.lang.ref.WeakReference;

/**
 * The scan screen opened from a web page: a code read goes back to the page as the screen's
 * result ("code"); a picture without a code leaves the screen open.
 */
public final class WebScanPresenter implements ScanPresenter {

    private final WeakReference<Activity> activity;

    public WebScanPresenter(WeakReference<Activity> activity) {
        this.activity = activity;
    }

    @Override
    public int createView() {
        return R.layout.activity_scan_code;
    }

    @Override
    public void bindViews(View addView, View selectView, View findSnView) {
        addView.setVisibility(View.GONE);
        findSnView.setVisibility(View.GONE);
        selectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void report(String code) {
        Activity a = activity.get();
        if (a == null || StringUtils.isEmpty(code)) {
            return;
        }
        a.setResult(Activity.RESULT_OK, new Intent().putExtra("code", code));
        a.finish();
    }
}
