/*
 * Runs component initializers once per process and caches what each one produces. getInstance
 * lazily builds a single shared instance using double-checked locking on a static lock.
 * discoverComponents scans a Bundle for keys whose value equals the androidx_startup string, loads
 * each such key as a class, keeps those that implement Initializer and initializes every
 * discovered class. initializeComponent builds an initializer through its no-argument constructor,
 * first initializing its dependencies depth-first, and caches the result in components, so a class
 * already built comes from the cache. The hashSet of classes still in progress detects cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import app.util.CompatUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * volatile, so a thread that sees a non-null instance also sees it fully constructed under
     * double-checked locking.
     */
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashMap components;
    public final HashSet discovered;

    public AppInitializer(Context context) {
        // Keeps the application context, so the singleton does not hold on to whichever Context
        // first called getInstance.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.components = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            Object obj = lock;
            synchronized (obj) {
                // The second check inside the lock matters because two threads may both pass the
                // first check, and only the first to enter may construct.
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.context.getString(StartupStrings.androidx_startup);
        // A null bundle discovers and initializes nothing.
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    // Only keys whose value equals the marker string are loaded as class names;
                    // keys holding other values or non-string values are skipped.
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                // discovered accumulates across calls, so a later call walks earlier classes
                // again, and those already in components come straight from the cache.
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    // One hashSet is shared by the whole walk; it holds only classes that are
                    // mid-initialization, because each class is removed once created.
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        boolean traceEnabled = CompatUtils.isTraceEnabled();
        try {
            if (traceEnabled) {
                CompatUtils.beginSection(cls.getSimpleName());
            }
            // A class already on the in-progress path depends on itself, directly or through
            // others (for example A -> B -> A), so this throws instead of recursing forever.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            Object result;
            if (!this.components.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Requires a no-argument constructor. A missing constructor, or any failure in
                    // it, in create or in a dependency (including a cycle error raised there), is
                    // wrapped in StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            if (!this.components.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    Context context = this.context;
                    Object create = initializer.create(context);
                    // Leaving the in-progress set before caching lets later dependents reuse the
                    // result. In a diamond A -> B, A -> C, C -> B, B is built once and C finds it
                    // in components.
                    hashSet.remove(cls);
                    this.components.put(cls, create);
                    result = create;
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                result = this.components.get(cls);
            }
            return result;
        } finally {
            // Runs in finally, so the trace section closes on both the return path and the
            // exception path.
            Trace.endSection();
        }
    }
}
