/*
 * Pairs a nullable link with a nullable tab name.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep

@Keep
class TabPreloadUrlData(val link: String?, val tab: String?)
