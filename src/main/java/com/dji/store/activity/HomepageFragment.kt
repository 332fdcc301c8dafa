/*
 * Fragment that shows the store homepage: a scroll view with a banner header that zooms on pull, a
 * pull-to-refresh view, a tab bar showing a message count, and a React Native view appended to the
 * main layout. setupViews wires the scroll, zoom and refresh views, then starts a LoadHomepageTask
 * and a message refresh. Loaded data arrives through bindStoreModel (experiments and banners) and
 * renderReactHomepage (JSON props). EnvChangeEvent repeats the same load, and MessagesChangeEvent
 * updates the tab count.
 */
package com.dji.store.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.overSeaStore.R
import com.dji.overSeaStore.R2
import com.dji.store.MainApplication
import com.dji.store.basic.common.views.SafetyScrollView
import com.dji.store.basic.communication.service.MessageCacheService
import com.dji.store.basic.ladder.event.EnvChangeEvent
import com.dji.store.basic.ladder.event.MessagesChangeEvent
import com.dji.store.basic.ladder.model.BannerModel
import com.dji.store.basic.ladder.model.Experiment
import com.dji.store.basic.ladder.model.StoreV2Model
import com.dji.store.basic.ladder.view.CarouselViewPager
import com.dji.store.basic.ladder.view.DropZoomLayout
import com.dji.store.basic.ladder.view.RefreshLayout
import com.dji.store.basic.ladder.view.StoreV2TabLayout
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BannerAdapter
import unnamed.BaseFragment
import unnamed.DensityUtils
import unnamed.HideRefreshingRunnable
import unnamed.Logger
import unnamed.HomepagePresenter
import unnamed.LoadHomepageTask
import unnamed.RefreshListener
import unnamed.ScrollChangeListener
import unnamed.ShowRefreshingRunnable
import unnamed.TaskExecutor
import unnamed.UiDispatcher
import unnamed.ZoomListener

class HomepageFragment : BaseFragment() {
    @JvmField
    var presenter: HomepagePresenter? = null

    @JvmField
    var reactRootView : ReactRootView? = null
    @JvmField
    var reactInstanceManager : ReactInstanceManager? = null

    @Autowired
    @JvmField
    var messageCacheService : MessageCacheService? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @BindView(R2.id.scrollview)
    @JvmField
    var scrollView: SafetyScrollView? = null

    @BindView(R2.id.drop_zoom_layout)
    @JvmField
    var dropZoomLayout: DropZoomLayout? = null

    @BindView(R2.id.tab_layout)
    @JvmField
    var tabLayout: StoreV2TabLayout? = null

    @BindView(R2.id.view_pager)
    @JvmField
    var viewPager: CarouselViewPager<BannerModel>? = null

    @BindView(R2.id.refresh_view)
    @JvmField
    var refreshView: RefreshLayout? = null

    @BindView(R2.id.main_layout)
    @JvmField
    var mainLayout: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.biz_purchase_activity_home_v2, container, false)

    override fun setupViews(view: View) {
        // Despite its name, this holds the display height in pixels, so the 1920 check is against
        // screen height.
        val screenWidth = getResources().getDisplayMetrics().heightPixels
        Logger.debug("Screen Height ${screenWidth}");
        // Smaller banner height on screens up to 1920 px tall
        if (screenWidth <= 1920) {
            // A new height is only applied when it is assigned back through layoutParams. Changing
            // the params object alone does not relayout the view.
            val params = viewPager?.layoutParams as LinearLayout.LayoutParams
            params.height = DensityUtils.dpToPx(context, 350f).toInt()
            viewPager?.layoutParams = params
        }
        presenter = HomepagePresenter(this)
        scrollView?.setOnScrollChangeListener(ScrollChangeListener(this))
        // The zoom layout gets the banner pager as its header and the refresh view, so pull
        // gestures scale the banner and drive the refresh indicator.
        dropZoomLayout?.headerView = viewPager
        dropZoomLayout?.refreshView = refreshView
        refreshView?.setOnRefreshListener(RefreshListener(this))

        presenter?.apply {
            // Inside apply, this is the presenter, so the task is built around it.
            TaskExecutor.execute(LoadHomepageTask(this))
        }

        messageCacheService?.apply {
            refreshMessages()
        }
    }

    fun bindStoreModel(model: StoreV2Model) {
        // hostContext is checked first so requireActivity is only reached when the fragment still
        // has a host. Binding to a finishing or destroyed activity is skipped.
        if (hostContext() == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        // A null or empty experiments list does nothing. Otherwise each experiment goes to
        // Experiment.setup in list order.
        model.experiments?.apply {
            val experimentSize = size
            if (experimentSize > 0) {
                for (i in 0 until experimentSize) {
                    Experiment.setup(get(i))
                }
            }
        }

        // With null or empty banners, no adapter, auto-scroll or zoom listener is set. Any
        // previously bound pager state stays as it was.
        model.banners?.apply {
            if (isEmpty()) {
                return
            }
            val bannerAdapter = BannerAdapter(this, hostContext())
            viewPager?.adapter = bannerAdapter
            viewPager?.startAutoScroll(5000)
            dropZoomLayout?.setOnZoomListener(ZoomListener(this@HomepageFragment))
        }
    }

    fun setRefreshing(showDialog: Boolean) {
        refreshView?.apply {
            if (showDialog) {
                // Both the show and hide states are posted through UiDispatcher rather than
                // applied directly, so they take effect in the order they were posted.
                UiDispatcher.post(ShowRefreshingRunnable(this))
            } else {
                UiDispatcher.post(HideRefreshingRunnable(this))
            }
        }
    }

    fun renderReactHomepage(jsonData:String?) {
        var bundle = Bundle();
        // toInt keeps only the low 32 bits of the millisecond time, so the value can be negative.
        // It still changes on each call, so every render passes new props.
        bundle.putInt("update", System.currentTimeMillis().toInt());
        bundle.putString("jsonData",jsonData);

        // The first call builds the root view from the application's shared instance manager,
        // starts the Homepage module and appends it to mainLayout. Later calls only replace the
        // props.
        if(reactRootView == null) {
            reactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager()
            reactRootView = ReactRootView(hostContext());
            reactRootView?.startReactApplication(reactInstanceManager, "Homepage", bundle);
            mainLayout?.addView(reactRootView);
        }else{
            reactRootView?.setAppProperties(bundle);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
    }

    override fun onDestroyView() {
        // The field is unmounted and cleared so that the next view created for this fragment
        // builds a fresh root view in renderReactHomepage.
        reactRootView?.unmountReactApplication()
        reactRootView = null
        super.onDestroyView()
    }

    /**
     * On an environment change, the homepage is reloaded and messages are refreshed exactly as in
     * setupViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: EnvChangeEvent) {
        presenter?.apply {
            TaskExecutor.execute(LoadHomepageTask(this))
        }

        messageCacheService?.apply {
            refreshMessages()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: MessagesChangeEvent) {
        tabLayout?.setMessageCount(event.count)
    }
}
