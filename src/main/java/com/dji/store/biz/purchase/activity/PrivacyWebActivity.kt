/*
 * Shows a web page inside BaseWebActivity, taking its address from webUrl, which ARouter injects,
 * and marking the page as needing login. initHeader inflates its own header layout in which only
 * the close control is visible; tapping that control goes back and then reports the click to
 * Sensors analytics.
 */
package com.dji.store.biz.purchase.activity

import com.dji.store.biz.purchase.R

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.store.basic.ladder.base.activity.BaseWebActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
@Route(path = "/purchase/PrivacyWebActivity")
class PrivacyWebActivity : BaseWebActivity() {

    @JvmField
    val TAG = "PrivacyWebActivity"

    @JvmField
    @Autowired
    var webUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the generated injector, which copies the Intent's "webUrl" string extra into
        // webUrl; the field stays null when that extra is absent.
        ARouter.getInstance().inject(this)
    }

    override fun initData() {
        super.initData()
        url = webUrl
        loggedInRequired = true
    }

    override fun initHeader() {
        super.initHeader()
        // Inflating against headerLayout without attaching gives the view that parent's layout
        // params; the view is then added explicitly further down.
        val headerView = layoutInflater
            .inflate(R.layout.biz_purchase_forum_tab_header, headerLayout, false) as LinearLayout
        backButton = headerView.findViewById(R.id.imv_close)
        shareButton = headerView.findViewById(R.id.imv_search)
        moreButton = headerView.findViewById(R.id.imv_share)
        closeButton = headerView.findViewById(R.id.imv_back)
        backButton.visibility = View.GONE
        shareButton.visibility = View.GONE
        moreButton.visibility = View.GONE
        closeButton.visibility = View.VISIBLE
        headerLayout.addView(headerView)
        closeButton.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
