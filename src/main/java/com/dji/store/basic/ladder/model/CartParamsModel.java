package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * Base of the cart request bodies (add, update, delete, fusion).
 */
public class CartParamsModel implements Serializable {
}
