package task;

/**
 * What a screen hands to an ad loader (AdLoader2.load(context, task)): the loader runs execute()
 * on the main thread once, when the placement has a ready ad. The subclass then picks the adapter
 * and shows it.
 */
public abstract class BackgroundTask {
    public abstract void execute();
}
