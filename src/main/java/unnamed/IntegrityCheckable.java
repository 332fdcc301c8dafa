package unnamed;

import java.util.List;

/**
 * A server model that can tell which of its required fields are missing.
 */
public interface IntegrityCheckable {

    /**
     * An empty list means the model is complete.
     */
    List<String> getIntegrityErrors();
}
