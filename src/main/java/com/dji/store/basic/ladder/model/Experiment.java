/*
 * Describes one server-configured experiment, identified by its slug, whose groups split the range
 * 1..100 by proportion. setup checks enable and isValid, saves the experiment, picks a group for
 * the shared random bucket through getGroupLabel, and reports that group as an event.
 * getGroupLabel assumes a non-empty list with numeric proportions, which isValid establishes
 * first.
 */
package com.dji.store.basic.ladder.model;

import android.text.TextUtils;

import unnamed.EventTracker;
import unnamed.ExperimentStore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Experiment implements Serializable {

    /**
     * Event name and parameter keys sent by setup.
     */
    public static final String experimentSetupEvent = "experiment_setup";
    public static final String experimentParamGroup = "group";
    public static final String experimentParamName = "name";

    private String slug;
    private String fallback;
    private List<ExperimentGroup> groups;
    private Boolean enable;             //后台配置的接口
    private String magicName;

    /** This run's draw in 1..100 that places the user in a group of every experiment. */
    private static final int BUCKET = new Random().nextInt(100) + 1;


    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode rest only on slug, so two experiments with the same slug match
        // whatever their groups. TextUtils.equals treats two null slugs as equal, which fits
        // hashCode returning 0 for null.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Experiment p = (Experiment) obj;
        return TextUtils.equals(p.slug, slug);
    }

    public String getFallback() {
        return fallback;
    }

    public String getGroupLabel(int restNum) {
        int end = 0;
        String groupLabel = groups.get(0).getKey();
        //数据验证已经校验过一定是0到100
        for (int i = 0; i < groups.size(); i ++) {
            int start;
            if (i == 0)
                start = 1;
            else {
                start = end + 1;
            }
            // Each group owns the next range of its proportion's size. With proportions "30" and
            // "70", group 0 covers 1..30 and group 1 covers 31..100, so 45 picks group 1. A group
            // with proportion "0" gets an empty range and is never picked, and a number in no
            // range falls back to the first key.
            end = end + Integer.parseInt(groups.get(i).getProportion());
            if (restNum >= start && restNum <= end ) {
                groupLabel = groups.get(i).getKey();
                break;
            }
        }
        return groupLabel;
    }

    public List<ExperimentGroup> getGroups() {
        return groups;
    }

    public String getMagicName() {
        return magicName == null ? "" : magicName;
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public int hashCode() {
        return getSlug() != null ? getSlug().hashCode() : 0;
    }

    public Boolean isEnable() {
        return enable;
    }

    //是否分组，并且数据验证合法
    public boolean isValid() {
        // Requires at least two groups whose proportions add up to exactly 100. A non-numeric
        // proportion makes parseInt throw rather than return false.
        if (groups == null || groups.size() < 2) {
            return false;
        }

        int totalPortion = 0;
        for (int i = 0; i < groups.size(); i++) {
            totalPortion = totalPortion + Integer.parseInt(groups.get(i).getProportion());
        }
        if (totalPortion != 100) return false;


        return true;
    }

    /**
     * Takes part in an experiment the server enabled: a valid one is kept in ExperimentStore and
     * the group the user falls into is reported (experiment_setup, with name and group). Others
     * are skipped.
     */
    public static void setup(Experiment experiment) {
        // Only an explicit false disables an experiment; a null enable counts as enabled.
        if (experiment == null || Boolean.FALSE.equals(experiment.isEnable()) || !experiment.isValid()) {
            return;
        }
        ExperimentStore.INSTANCE.saveExperiment(experiment);
        Map<String, Object> params = new HashMap<>();
        params.put(experimentParamName, experiment.getSlug());
        params.put(experimentParamGroup, experiment.getGroupLabel(BUCKET));
        EventTracker.trackEvent(experimentSetupEvent, params);
    }
}
