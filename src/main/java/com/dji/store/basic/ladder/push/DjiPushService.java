/*
 * Declares a Getui push service with no overrides of PushService.
 */
package com.dji.store.basic.ladder.push;

import com.igexin.sdk.PushService;

public class DjiPushService extends PushService {

}
