/*
 * Describes one cart line: product id, quantity, code and an optional accessory binding, plus a
 * debug string.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep

@Keep
class ProductSimpleV8Model {
    /**
     * 产品 id
     */
    var id: String? = null

    /**
     * 数量
     */
    var qty: Int = 0

    /**
     * 商品的 ean 码
     */
    var ean: String? = null

    /**
     * 购物车中可选配件 id
     */
    var bind_id: String? = null

    /**
     * 购物车中可选配件 type
     */
    var bind_type: String? = null

    /**
     * The string is labelled ProductSimpleModel and leaves out ean. A null field prints as the
     * text null, for example id='null'.
     */
    override fun toString(): String {
        return "ProductSimpleModel{" +
                "id='" + id + '\''.toString() +
                ", qty=" + qty +
                ", bind_id='" + bind_id + '\''.toString() +
                ", bind_type='" + bind_type + '\''.toString() +
                '}'.toString()
    }
}
