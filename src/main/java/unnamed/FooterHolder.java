package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dji.store.biz.purchase.R;

/** The "load more" footer of a list (item_listview_more): its more row, its text and its spinner. */
public class FooterHolder {
    public final View layoutMore;
    public final TextView moreText;
    public final View loadingView;

    public FooterHolder(View footer) {
        layoutMore = footer.findViewById(R.id.layout_more);
        moreText = footer.findViewById(R.id.txt_more_info);
        loadingView = footer.findViewById(R.id.layout_loading);
    }
}
