package actions;

/**
 * Waits for the result of a runtime permission request; onResult returns true once it is done.
 */
public interface PermissionHandler {
    boolean onResult(int grantResult, String permission);
}
