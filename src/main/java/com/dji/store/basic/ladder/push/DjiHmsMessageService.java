/*
 * Declares an HMS message service with no overrides of HmsMessageService.
 */
package com.dji.store.basic.ladder.push;

import com.huawei.hms.push.HmsMessageService;

public class DjiHmsMessageService extends HmsMessageService {

}
