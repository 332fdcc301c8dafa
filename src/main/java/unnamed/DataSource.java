package unnamed;

import android.view.View;

import java.util.List;

/**
 * The elements of a carousel and the page view of each.
 */
public interface DataSource<T> {

    List<T> getData();

    View getItemView(int position);
}
