package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * Paging data of a list reply. Filled by Gson; nothing in the build reads its parts yet.
 */
public class MetaDataEntity implements Serializable {
}
