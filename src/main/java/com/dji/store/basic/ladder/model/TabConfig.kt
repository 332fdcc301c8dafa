/*
 * Groups introduction entries and preload links. Gson reads preloadUrls from the preload_urls
 * field, and both lists may be null.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TabConfig(
    val introduction: List<TabConfigData>?, // 导言数据
    @SerializedName("preload_urls")
    val preloadUrls: List<TabPreloadUrlData>?// 预加载链接
)
