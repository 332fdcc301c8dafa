package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * A device of the user's. Filled by Gson; nothing in the build reads its parts yet.
 */
public class DeviceEntity implements Serializable {
}
