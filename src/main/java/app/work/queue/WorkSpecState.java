/*
 * Pairs a work spec id with its state; instances are equal when both match.
 */
package app.work.queue;

import androidx.work.WorkInfo;

public final class WorkSpecState {
    public String workSpecId;
    public WorkInfo.State state;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WorkSpecState)) return false;
        WorkSpecState that = (WorkSpecState) obj;
        if (state != that.state) return false;
        return workSpecId.equals(that.workSpecId);
    }

    @Override
    public final int hashCode() {
        return state.hashCode() + (workSpecId.hashCode() * 31);
    }
}
