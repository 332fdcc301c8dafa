package com.dji.store.basic.ladder.event

import androidx.annotation.Keep

import com.alibaba.fastjson.JSON

/**
 * 商品加购物车事件
 */
@Keep
data class AddItemToCartEvent(val json: JSON)
