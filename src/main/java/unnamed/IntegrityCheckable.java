package unnamed;

import java.util.List;

/**
 * A model that can tell which of its required parts the server left out or sent wrong.
 */
public interface IntegrityCheckable {

    /**
     * One message per problem; empty when the model is complete.
     */
    List<String> getIntegrityErrors();
}
