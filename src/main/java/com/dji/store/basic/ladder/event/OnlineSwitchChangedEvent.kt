/*
 * An empty class without @Keep, so shrinking tools may rename it.
 */
package com.dji.store.basic.ladder.event

class OnlineSwitchChangedEvent
