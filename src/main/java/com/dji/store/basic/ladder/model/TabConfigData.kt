/*
 * Holds one introduction entry: image, badge, key, tab, slug, dialog icon, button, title and
 * content, and a version. Every field is nullable.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep

@Keep
class TabConfigData(
    val image: String?, // 导言图片链接
    val badge: String?,
    val key: String?,
    val tab: String?,
    val slug: String?,
    val dialogIcon: String?,
    val dialogButton: String?,
    val dialogTitle: String?,
    val dialogContent: String?,
    val version: String?
)
