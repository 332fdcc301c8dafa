package unnamed;

/**
 * A list adapter with a load-more footer: BaseRecyclerActivity arms paging only while it is not
 * loading.
 */
public interface LoadMoreAdapter {

    boolean isLoading();
}
