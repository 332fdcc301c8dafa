/*
 * Holds a read-only modalName string and has no @Keep annotation.
 */
package com.dji.store.basic.ladder.event

class RNFinishEvent(val modalName: String)
