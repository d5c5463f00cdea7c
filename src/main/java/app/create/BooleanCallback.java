/*
 * Single-method callback that hands one boolean value to its implementer.
 */
package app.create;

public interface BooleanCallback {

    void onStateChanged(boolean val);

}
