package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * A tag of a spot. Filled by Gson; nothing in the build reads its parts yet.
 */
public class TagModel implements Serializable {
}
