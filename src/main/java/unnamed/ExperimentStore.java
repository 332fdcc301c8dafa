package unnamed;

import com.dji.store.basic.ladder.model.Experiment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The experiments the app has fetched, by slug; a later one of the same slug replaces it.
 */
public final class ExperimentStore {

    public static final ExperimentStore INSTANCE = new ExperimentStore();

    private final Map<String, Experiment> experiments = new LinkedHashMap<>();

    private ExperimentStore() {
    }

    public synchronized void saveExperiment(Experiment experiment) {
        experiments.put(experiment.getSlug(), experiment);
    }

    public synchronized Experiment getExperiment(String slug) {
        return experiments.get(slug);
    }

    /** Forgets the experiments (the store page of another country has its own). */
    public synchronized void clear() {
        experiments.clear();
    }
}
