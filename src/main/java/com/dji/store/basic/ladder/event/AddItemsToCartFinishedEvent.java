/*
 * Carries the JSONObject passed in, held by reference in a public field.
 */
package com.dji.store.basic.ladder.event;

import org.json.JSONObject;

public class AddItemsToCartFinishedEvent {
    public JSONObject jsonObject;
    public AddItemsToCartFinishedEvent(JSONObject jsonObject){
        this.jsonObject = jsonObject;
    }
}
