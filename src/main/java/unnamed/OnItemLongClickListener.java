package unnamed;

/**
 * A long press on a list row, by its position in the adapter's list.
 */
public interface OnItemLongClickListener {

    void onItemLongClick(int position);
}
