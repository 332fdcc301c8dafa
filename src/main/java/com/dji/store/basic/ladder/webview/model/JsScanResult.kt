/*
 * A Serializable pair holding a scan result and a callback string.
 */
package com.dji.store.basic.ladder.webview.model

import java.io.Serializable

data class JsScanResult(
    val result: String,
    val callback: String
): Serializable
