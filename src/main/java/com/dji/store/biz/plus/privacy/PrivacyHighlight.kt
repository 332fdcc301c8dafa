package com.dji.store.biz.plus.privacy

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One highlighted span of a privacy alert ([PrivacyAlert.highlight]), filled by Gson.
 * Nothing in the build reads its parts yet.
 */
@Keep
class PrivacyHighlight : Serializable
