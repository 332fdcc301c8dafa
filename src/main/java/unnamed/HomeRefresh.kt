package unnamed

import com.dji.store.activity.HomepageFragment
import com.dji.store.basic.ladder.view.RefreshLayout

/**
 * The home tab's pull-to-refresh: a pull that reaches the refresh loads the store page again.
 * (Named as the fragment calls it; unnamed.RefreshListener itself is the refresh header's
 * interface that DropZoomLayout drives.)
 */
fun RefreshListener(fragment: HomepageFragment): RefreshLayout.OnRefreshListener = HomeRefreshHandler(fragment)

private class HomeRefreshHandler(private val fragment: HomepageFragment) : RefreshLayout.OnRefreshListener, RefreshHandler {
    override fun onRefresh() {
        fragment.presenter?.let { TaskExecutor.execute(LoadHomepageTask(it)) }
    }
}
