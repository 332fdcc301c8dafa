/*
 * Keeps recently searched terms as one JSON array string in the app's cache under a single key.
 * Each call reads and parses the whole list with getHistory. add edits that list and writes it
 * back in full, isEmpty derives its answer from a fresh read, and clear writes null under the key.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The terms the user searched for, newest first, each once, at most ten; kept in the app's
 * preferences.
 */
public final class SearchHistory {

    private static final String KEY = "search_history";
    private static final int MAX = 10;

    private SearchHistory() {
    }

    public static void add(String term) {
        // Null, empty and blank terms are ignored, so they never take a place in the history.
        if (term == null || term.trim().isEmpty()) {
            return;
        }
        List<String> history = getHistory();
        // The first equal entry is removed, so searching again for a term moves it to the front.
        // Adding b to [a, b, c] gives [b, a, c].
        history.remove(term);
        history.add(0, term);
        // The oldest entries fall off the end until ten remain, so an eleventh term drops the last
        // one.
        while (history.size() > MAX) {
            history.remove(history.size() - 1);
        }
        AppConfig.getInstance().putCache(KEY, new JSONArray(history).toString());
    }

    public static List<String> getHistory() {
        List<String> history = new ArrayList<>();
        String json = AppConfig.getInstance().getCache(KEY);
        // With nothing stored, or with stored text that is not a JSON array of strings, the
        // history reads as an empty mutable list.
        if (json == null) {
            return history;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            return history;
        }
        return history;
    }

    public static boolean isEmpty() {
        return getHistory().isEmpty();
    }

    public static void clear() {
        AppConfig.getInstance().putCache(KEY, null);
    }
}
