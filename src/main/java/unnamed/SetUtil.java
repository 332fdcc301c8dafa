/*
 * Builds an unmodifiable set from an array, rejecting a null element with NullPointerException and
 * a repeated element with IllegalArgumentException naming it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class SetUtil {
    public static Set toUnmodifiableSet(Object[] objArr) {
        // Sized to the array length; the first null or duplicate aborts before any set is
        // returned.
        HashSet hashSet = new HashSet(objArr.length);
        for (Object obj : objArr) {
            Objects.requireNonNull(obj);
            if (!hashSet.add(obj)) {
                throw new IllegalArgumentException("duplicate element: " + obj);
            }
        }
        return Collections.unmodifiableSet(hashSet);
    }
}
