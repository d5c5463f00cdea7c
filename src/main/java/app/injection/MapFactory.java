/*
 * Base for factories that hold a read-only view of a map of factories. The view wraps the given
 * map, so later changes to that map still show through it.
 */
package app.injection;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import java.util.Collections;
import java.util.Map;

public abstract class MapFactory implements Factory {
    public final Map factories;

    public MapFactory(Map map) {
        this.factories = Collections.unmodifiableMap(map);
    }
}
