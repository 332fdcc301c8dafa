/*
 * Shows two terms tabs, user terms and privacy notice, and renders the selected tab's HTML in a
 * WebView. Each tab is an InfoViewGroup that starts with a bundled raw HTML resource; online
 * fetches later store a description that replaces it. The two fetch callbacks find their tab by
 * position in mIvgGroups (first is terms, last is privacy) and redraw the WebView only if that tab
 * is the one in mIvgSelectedGroup. Confirm returns RESULT_OK and saves the privacy slug from the
 * last successful privacy fetch, while oppose returns RESULT_CANCELED.
 */
package com.dji.store.biz.plus.privacy

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import androidx.annotation.Keep
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.store.basic.ladder.base.activity.BaseActivity
import com.dji.store.basic.ladder.model.PageSection
import com.dji.store.basic.ladder.model.PageText
import com.dji.store.biz.plus.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import unnamed.ActivityRouter
import unnamed.ApiClient
import unnamed.AppConfig
import unnamed.ImageLoaderInitializer
import unnamed.PageApi
import unnamed.StreamUtils

@Route(path = "/plus/PrivacyActivity")
@Keep
class PrivacyActivity : BaseActivity() {

    private var mBtnUserTerms: RadioButton? = null
    private var mBtnPrivacyPolicy: RadioButton? = null

    // 富文本展示
    private var mWvDescription: WebView? = null
    /**
     * Order matters: the fetch callbacks use first() for user terms and last() for the privacy
     * notice, so inserting a group between or after them would send text to the wrong tab.
     */
    private val mIvgGroups = arrayListOf<InfoViewGroup>()
    /**
     * The group now shown; fetch callbacks compare against it to decide whether to reload the
     * WebView right away.
     */
    var mIvgSelectedGroup: InfoViewGroup? = null
    /**
     * Stays null until a privacy fetch returns both a description and a slug, so confirming before
     * that saves nothing.
     */
    private var privacySlug: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance().inject(this)
        setContentView(R.layout.biz_plus_activity_privacy)

        mBtnUserTerms = findViewById(R.id.ap_btn_user_terms)
        mBtnPrivacyPolicy = findViewById(R.id.ap_btn_privacy_policy)
        mWvDescription = findViewById(R.id.ap_wv_description)

        setCancelRequest(false)

        // The description starts null, so selecting this tab loads the raw resource until an
        // online description is stored.
        mIvgGroups.add(
            InfoViewGroup(
                mBtnUserTerms,
                R.raw.privacy_activity_terms_of_user,
                null
            )
        )
        mIvgGroups.add(
            InfoViewGroup(
                mBtnPrivacyPolicy,
                R.raw.privacy_activity_privacy_notice,
                null
            )
        )

        mIvgGroups.forEach { group ->
            group.button?.setOnClickListener { v ->
                selectTitleButton(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
        // Selects user terms before any fetch starts, so a late terms response redraws the WebView
        // and a privacy response only stores its text.
        selectTitleButton(mIvgGroups[0].button)

        ImageLoaderInitializer.init(application)
        // Only fetchPrivacyOnline shows the waiting dialog, but both callbacks hide it, so the
        // first response to arrive dismisses it.
        fetchUserTermsOnline()
        fetchPrivacyOnline()
        AppConfig.getInstance().saveLaunchTime(System.currentTimeMillis().toString())
        initClickListeners()
    }

    private fun fetchPrivacyOnline() {
        showWaitingDialog()

        PageApi.fetchPrivacy(object : ApiClient.ApiCallback<PageSection> {
            override fun onSuccess(data: PageSection?) {
                hideWaitingDialog()
                Log.e("Privacy", "onSuccess: $data")
                // Only the first item of the section is used; description and slug must both be
                // non-null or the tab keeps its current content.
                val description = data?.items?.firstOrNull()?.item?.description

                val slug = data?.items?.firstOrNull()?.slug                                                       // query slug
                description?.let { description ->
                    slug?.let {
                        mIvgGroups.last().description = description
                        privacySlug = slug
                        // If the privacy tab is not showing, the stored description is picked up
                        // later by setSelectedInfoViewGroup when that tab is selected.
                        if (mIvgSelectedGroup == mIvgGroups.last()) {
                            mIvgSelectedGroup?.let {
                                mWvDescription?.apply {
                                    JSHookAop.loadData(
                                        this,
                                        description,
                                        "text/html",
                                        "charset=utf-8"
                                    )
                                    loadData(description, "text/html", "charset=utf-8")
                                }
                            }
                        }
                    }
                }
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                hideWaitingDialog()
            }
        })
    }

    private fun fetchUserTermsOnline() {

        PageApi.fetchUserTerms(object : ApiClient.ApiCallback<PageText> {
            override fun onSuccess(data: PageText?) {
                hideWaitingDialog()
                Log.e("Privacy", "get user terms onSuccess: $data")
                // Unlike the privacy fetch, no slug is needed here; any non-null description
                // replaces the bundled terms.
                val description = data?.item?.description
                description?.let { description ->
                    mIvgGroups.first().description = description
                    // As with privacy, the text is loaded now only if the terms tab is on screen.
                    if (mIvgSelectedGroup == mIvgGroups.first()) {
                        mIvgSelectedGroup?.let {
                            mWvDescription?.apply {
                                JSHookAop.loadData(
                                    this,
                                    description,
                                    "text/html",
                                    "charset=utf-8"
                                )
                                loadData(description, "text/html", "charset=utf-8")
                            }
                        }
                    }
                }
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                hideWaitingDialog()
            }
        })
    }

    private fun initClickListeners() {
        findViewById<View>(R.id.ap_btn_confirm).setOnClickListener { v ->
            setResult(Activity.RESULT_OK)                                                       // reply result
            // as a flag that agree the privacy
            privacySlug?.let {
                AppConfig.getInstance().saveAgreedPrivacySlug(it)
            }
            defaultFinish()

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        findViewById<View>(R.id.ap_btn_oppose).setOnClickListener { v ->
            setResult(Activity.RESULT_CANCELED)                                                 // reply result
            defaultFinish()

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun selectTitleButton(selected: View?) {
        // Uses reference equality; passing null would match any group whose button is null.
        for (group in mIvgGroups) {
            if (group.button === selected) {
                setSelectedInfoViewGroup(group)
            } else {
                setUnselectedInfoViewGroup(group)
            }
        }
    }

    private fun setSelectedInfoViewGroup(selectedGroup: InfoViewGroup) {
        // 若已经被选中，则直接退出
        if (mIvgSelectedGroup === selectedGroup) return
        mIvgSelectedGroup = selectedGroup

        // set title bar button
        val button = selectedGroup.button
        button?.setTextColor(-0xc4c1c0)
        selectedGroup.button?.isChecked = true

        // set text view info
        when {
            // A fetched description takes priority over the bundled raw resource.
            selectedGroup.description != null -> {
                selectedGroup.description?.let {
                    mWvDescription?.apply {
                        JSHookAop.loadData(this, it, "text/html", "charset=utf-8")
                        loadData(it, "text/html", "charset=utf-8")
                    }
                }
            }
            else -> setTextViewInfo(selectedGroup.textResId)
        }
    }

    private fun setTextViewInfo(resourceId: Int) {
        // A missing resource, a read error or a null result all give an empty string, so the
        // WebView shows a blank page instead of throwing.
        val html: String = try {
            val `is` = resources.openRawResource(resourceId)
            StreamUtils.readText(`is`) ?: ""
        } catch (e: Exception) {
            ""
        }
        mWvDescription?.apply {
            JSHookAop.loadData(this, html, "text/html; charset=UTF-8", null)
            loadData(html, "text/html; charset=UTF-8", null)
        }
    }

    private fun setUnselectedInfoViewGroup(unselectedGroup: InfoViewGroup?) {
        // set title bar button
        unselectedGroup?.button?.setTextColor(-0x605c5a)

        unselectedGroup?.button?.isChecked = false
    }

    /**
     * Holds a tab button, its fallback raw resource id and the mutable fetched description.
     */
    inner class InfoViewGroup(val button: RadioButton?, val textResId: Int, var description: String?)

    companion object {

        /**
         * JvmStatic lets Java callers use PrivacyActivity.actionStart directly; the caller's
         * onActivityResult receives RESULT_OK or RESULT_CANCELED for this requestCode.
         */
        @JvmStatic
        fun actionStart(activity: Activity, requestCode: Int) {
            ActivityRouter.navigateTo(activity, requestCode)
        }

    }

}
