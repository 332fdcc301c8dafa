package unnamed;

import android.view.View;

/**
 * A tap on a list row, by its position in the adapter's list.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
