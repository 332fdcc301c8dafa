/*
 * Eight boolean flags, each read from JSON under its own snake_case field name. Being a data
 * class, it compares by value and supports copy.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep

@Keep
data class GuidePushConfigItem(
    val disable_add_device_push_window: Boolean,
    val disable_app_launch_push_window: Boolean,
    val disable_explore_dji_school_push_window: Boolean,
    val disable_explore_forum_push_window: Boolean,
    val disable_explore_sky_pixel_push_window: Boolean,
    val disable_explore_virtual_fly_push_window: Boolean,
    val disable_msg_center_push_window: Boolean,
    val disable_pay_succeed_push_window: Boolean,
)
