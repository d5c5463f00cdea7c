/*
 * Keeps one shared, lazily created store of the permissions now being asked for and the handlers
 * awaiting their results; StringPrefs adds to both while holding this instance's lock.
 */
package permissions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import actions.PermissionHandler;

/**
 * The pending runtime permission requests and the handlers waiting for their results.
 */
public final class PreferenceProperty {
    private static PreferenceProperty instance;
    public final List<PermissionHandler> pendingActions = new ArrayList<>();
    public final Set<String> pendingRequests = new HashSet<>();

    /**
     * synchronized stops two first callers from each creating an instance.
     */
    public static synchronized PreferenceProperty getInstance() {
        if (instance == null) {
            instance = new PreferenceProperty();
        }
        return instance;
    }
}
