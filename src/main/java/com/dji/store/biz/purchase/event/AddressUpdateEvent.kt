/*
 * Event value pairing an optional AddressModel with an isDelete flag.
 */
package com.dji.store.biz.purchase.event

import com.dji.store.basic.ladder.model.AddressModel

data class AddressUpdateEvent(val isDelete: Boolean, val addressModel: AddressModel?)
