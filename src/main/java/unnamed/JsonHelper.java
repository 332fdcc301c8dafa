/*
 * Turns any object into JSON text, with a new default Gson on each call.
 */
package unnamed;

import com.google.gson.Gson;

/** Objects as JSON text. */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
