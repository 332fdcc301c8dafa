package unnamed;

import android.view.View;

/** What the scan screen does with its page and a code read: shows its layout, binds its rows, reports the code. */
public interface ScanPresenter {

    /** The scan screen's layout. */
    int createView();

    void bindViews(View addView, View selectView, View findSnView);

    void report(String code);
}
