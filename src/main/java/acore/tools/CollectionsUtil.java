/*
 * Emptiness checks that accept null: null and empty collections or maps both count as empty.
 */
package acore.tools;

import java.util.Collection;
import java.util.Map;

public class CollectionsUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }
}
