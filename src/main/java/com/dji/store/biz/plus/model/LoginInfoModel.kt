/*
 * Collects device, app and locale facts into one model. generateModel fills each field from the
 * application and shared helpers; the plain constructor leaves the fields null or false.
 */
package com.dji.store.biz.plus.model

import androidx.core.app.NotificationManagerCompat
import com.dji.store.basic.ladder.base.application.BaseApplication
import com.dji.store.basic.ladder.model.CountryPostModel
import unnamed.AppConfig
import unnamed.ChannelHolder
import unnamed.KeyboardUtils
import unnamed.LocationHelper

class LoginInfoModel : CountryPostModel() {
    var platform: String? = null
    var systemVersion: String? = null
    var appVersion: String? = null
    var deviceInfo: String? = null
    var deviceId: String? = null
    var downloadSource: String? = null
    var isExperiencePlan = false
    var isNotification = false

    companion object {
        @JvmStatic
        fun generateModel(): LoginInfoModel {
            val model = LoginInfoModel()
            model.platform = "android"
            model.systemVersion = KeyboardUtils.getSystemVersion()
            model.appVersion = KeyboardUtils.getAppVersion(BaseApplication.getApplication())
            model.deviceInfo = KeyboardUtils.getDeviceInfo()
            // Country and language go through setters inherited from CountryPostModel.
            model.setCountry(LocationHelper.getInstance().getCountry())
            model.setLanguage(LocationHelper.getInstance().getLanguage())
            model.deviceId = KeyboardUtils.getDeviceId(BaseApplication.getApplication())
            model.downloadSource = ChannelHolder.channel
            model.isExperiencePlan = AppConfig.getInstance().isExperiencePlan()
            // If the notification check throws, the flag is reported as disabled instead of
            // failing model creation.
            try {
                model.isNotification = NotificationManagerCompat.from(BaseApplication.getApplication()).areNotificationsEnabled()
            } catch (e: Exception) {
                model.isNotification = false
            }

            return model
        }
    }
}
