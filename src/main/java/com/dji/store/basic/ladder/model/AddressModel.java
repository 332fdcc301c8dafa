package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * A shipping address of the user's; field names are the server's keys.
 */
public class AddressModel implements Serializable {
}
