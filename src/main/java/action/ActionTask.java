package action;

/**
 * Holds the scan's CaptureHelper (helper) for the CaptureHandler, which delivers decoded results
 * to it.
 */
public final class ActionTask {
    public final int kind;
    public final Object helper;

    public ActionTask(int kind, Object helper) {
        this.kind = kind;
        this.helper = helper;
    }
}
