/*
 * Shows an advertising icon with an optional badge label for one tab configuration, but only when
 * the running app version appears in that configuration's comma-separated version list. setData is
 * the entry point: it checks the version, then bindData stores the configuration, derives keys
 * from the slug and hands off to render. render loads the image through Glide and makes the view
 * visible, unless there is no image or AppConfig already holds the icon key.
 */
package com.dji.store.basic.ladder.view

import com.dji.store.basic.ladder.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.dji.store.basic.ladder.model.TabConfigData
import unnamed.AppConfig
import unnamed.Logger
import unnamed.ServiceInitializer

class AdvertiseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var appVersion: String = ""
    /**
     * Set in bindData to the slug plus "-icon"; stays "" when the slug is null or empty.
     */
    private var iconKey = ""
    private var tabConfig: TabConfigData? = null
    private var dialogueKey = ""
    private var iconView: ImageView
    private var labelView: NativeTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.biz_view_advertise, this, true)
        iconView = findViewById(R.id.iv_icon)
        labelView = findViewById(R.id.tv_label)
    }

    private fun bindData(data: TabConfigData) {
        tabConfig = data
        if (!data.slug.isNullOrEmpty()) {
            iconKey = data.slug + "-icon"
            dialogueKey = data.slug + "-dialogue"
        }
        render(data)
    }

    private fun render(data: TabConfigData) {
        if (data.image.isNullOrEmpty()) {
            return
        }
        // Returning here skips the image load and leaves the view's visibility unchanged.
        if (AppConfig.getInstance().contains(iconKey)) {
            Logger.log("AdvertiseView loaded, key is ${data.tab}, url is ${data.image}")
            return
        }

        Glide.with(context)
            .load(ServiceInitializer.buildImageUrl(data.image))
            .into(iconView)

        // The badge label shows only for a non-empty badge, and a null badge becomes "".
        labelView.isVisible = !data.badge.isNullOrEmpty()
        labelView.text = data.badge ?: ""

        this.visibility = View.VISIBLE
    }

    fun setData(data: TabConfigData?, appVersion: String) {
        // tabConfig is set only by a successful bind, so calls are accepted until one version
        // matches; every later call returns here.
        if (tabConfig != null) {
            return
        }
        this.appVersion = appVersion
        if (data != null) {
            // Each entry must match exactly: version "1.2,1.3" with appVersion "1.3" binds, but
            // "1.2, 1.3" does not, because the entry is " 1.3"; a null version never binds.
            val versionList = data.version?.split(",") ?: emptyList()
            if (versionList.contains(appVersion)) {
                bindData(data)
            }
        }


    }


}
