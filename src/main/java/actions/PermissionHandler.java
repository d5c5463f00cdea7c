package actions;

/**
 * Waits for the result of a runtime permission request; onResult returns true once it is done.
 */
public interface PermissionHandler {
    boolean onResult(int grantResult, String permission);

    /** True while the screen that asked is still there to take the result. */
    boolean isWaiting();
}
