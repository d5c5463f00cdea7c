/*
 * Holds one shared IndexedHandler, built once at class load with the argument 1.
 */
package app.escape;

import shared.IndexedHandler;

public abstract class Defaults {

    public static final IndexedHandler defaultFunction = new IndexedHandler(1);
}
