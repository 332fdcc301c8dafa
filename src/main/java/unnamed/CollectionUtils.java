package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * Collection checks shared by the models and screens.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * Appends each element of src that dst does not hold yet, by the comparer's rule. Null lists
     * add nothing.
     */
    public static <T> void addAllDistinct(List<T> dst, List<T> src, Comparer<T> comparer) {
        if (dst == null || src == null) {
            return;
        }
        for (T item : src) {
            boolean present = false;
            for (T have : dst) {
                if (comparer.equals(have, item)) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                dst.add(item);
            }
        }
    }

    /** Tells whether two elements stand for the same thing. */
    public interface Comparer<T> {
        boolean equals(T a, T b);
    }
}
