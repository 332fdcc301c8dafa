/*
 * Serializable cart line that converts itself into two other shapes: a small fastjson payload for
 * checkout, or a ProductEntity for the ladder model. Both conversions only read fields, so one
 * item can be converted any number of times. Nested subItems are not converted by either method.
 */
package com.dji.store.model

import com.alibaba.fastjson.JSONObject
import com.dji.store.basic.ladder.model.CartPromotionList
import com.dji.store.basic.ladder.model.CoverEntity
import com.dji.store.basic.ladder.model.ProductEntity
import java.io.Serializable
import unnamed.PriceFormatter
import unnamed.LocationHelper

class RNCartItem(
    val ean: String,
    val variantId: String,
    val category: String?,
    val bindingItemId: Int?,
    val bindingEan: String?,
    val bindingType: String?,
    val bindingTitle: String?,
    val saleStatus: String,
    val slug: String,
    val title: String?,
    val url: String?,
    val originalPriceCents: Int,
    val priceCents: Int,
    val shippingDayText: String?,
    val cover: String?,
    val recommendedText: String?,
    val virtual: Boolean,
    val itemId: Int,
    val selected: Boolean,
    val quantity: Int,
    val gifts: List<CartPromotionList.Item.Gift>?,
    val subItems: MutableList<RNCartItem>?,
    val bindingVariantId: Int?
) : Serializable {

    /**
     * Builds the checkout item payload passed to Flutter; the id is left out
     * when the variant id is not numeric.
     */
    fun toFlutterCheckoutJSON(): JSONObject {
        val bindObject = JSONObject()
        // For example, variantId "123" yields id 123, while "v-1" throws NumberFormatException, so
        // the payload carries only qty, bind_type, ean and slug.
        try {
            bindObject.put("id", variantId.toLong())
        } catch (e: NumberFormatException) {
            // do nothing
        }

        bindObject.put("qty", quantity)
        bindObject.put("bind_type", bindingType)
        bindObject.put("ean", ean)
        bindObject.put("slug", slug)
        return bindObject

    }

    /**
     * Copies cart fields onto a fresh ProductEntity and fills in the display prices, which are
     * derived from the cent values.
     */
    fun toProductEntity(): ProductEntity {
        val productEntity = ProductEntity()
        val coverEntity = CoverEntity()
        val versionsEntity = CoverEntity.VersionsEntity()
        // Every image size on the cover is set to the same single cover string, because the cart
        // item carries only one image.
        coverEntity.setRetina_mini(cover)
        versionsEntity.setMini(cover)
        versionsEntity.setRetina_mini(cover)
        versionsEntity.setSmall(cover)
        versionsEntity.setThumb_200(cover)
        versionsEntity.setThumb_290(cover)
        versionsEntity.setRetina_mini(cover)
        versionsEntity.setRetina_small(cover)
        coverEntity.setVersions(versionsEntity)

        productEntity.cover = coverEntity
        productEntity.ean = ean
        // Both id and varaint_id receive the string variantId.
        productEntity.id = variantId
        productEntity.url = url
        productEntity.varaint_id = variantId
        productEntity.binding_type = bindingType
        // When bindingVariantId is null, binding_variant_id keeps whatever default ProductEntity
        // gives it.
        if (bindingVariantId != null) productEntity.binding_variant_id = bindingVariantId
        productEntity.setChosen(selected)
        productEntity.origin_price_cents = originalPriceCents
        productEntity.price_cents = priceCents
        productEntity.quantity = quantity
        productEntity.title = title
        productEntity.slug = slug
        productEntity.url = url
        productEntity.shippingDay = shippingDayText
        // The display prices are formatted from the cent values, using the country currently held
        // by the LocationHelper singleton. As a result, the output can differ between calls if
        // that country changes. The raw cent values are still stored above.
        productEntity.price = PriceFormatter.formatCents(priceCents.toLong(), LocationHelper.getInstance().currentCountry)
        productEntity.origin_price = PriceFormatter.formatCents(originalPriceCents.toLong(), LocationHelper.getInstance().currentCountry)
        return productEntity
    }
}
