/*
 * Empty event; @Keep keeps code shrinking from removing or renaming it.
 */
package com.dji.store.basic.ladder.event;

import androidx.annotation.Keep;

@Keep
public class RNInitEvent {

}
