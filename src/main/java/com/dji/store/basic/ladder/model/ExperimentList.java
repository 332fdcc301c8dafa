/*
 * Wraps the experiment list; it has a getter but no setter.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class ExperimentList {
    private List<Experiment> experiments;

    public List<Experiment> getExperiments() {
        return experiments;
    }
}
