/*
 * Stateless marker type; instances carry no data beyond their class.
 */
package com.dji.store.biz.purchase.event;

public class LoadSelectRequestEvent {
}
