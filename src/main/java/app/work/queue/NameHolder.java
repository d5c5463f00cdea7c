package app.work.queue;

/**
 * Holds one string label that cannot be reassigned after construction.
 */
public final class NameHolder {
    public final String label;

    public NameHolder(String label) {
        this.label = label;
    }
}
