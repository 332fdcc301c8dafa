package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * One feature, video or key parameter of a product's feature page. Filled by Gson; nothing in the build reads its parts yet.
 */
public class ProductParamEntity implements Serializable {
}
