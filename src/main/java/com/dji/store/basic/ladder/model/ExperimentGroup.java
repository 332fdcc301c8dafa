/*
 * One experiment group: a key naming it, and a proportion kept as a string that Experiment parses
 * as an integer share of 100.
 */
package com.dji.store.basic.ladder.model;

public class ExperimentGroup {
    private String key;
    private String proportion;

    public static String testGroup = "test_group";
    public static String controlGroup = "control_group";

    public String getKey() {
        return key;
    }

    public String getProportion() {
        return proportion;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }
}
