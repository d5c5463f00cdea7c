/*
 * Subtitle with one event at time zero. Its cues, either none or a single cue, apply at every
 * non-negative time.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

public final class SimpleSubtitle implements Subtitle {

    /**
     * Shared subtitle with no cues at any time.
     */
    public static final SimpleSubtitle EMPTY = new SimpleSubtitle();

    public final List<Cue> cues;

    public SimpleSubtitle() {
        this.cues = Collections.emptyList();
    }

    public SimpleSubtitle(Cue cue){
        this.cues =Collections.singletonList(cue);
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index==0);
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Negative times come before the only event, so index 0 is next; from time 0 on no event
        // follows, giving -1.
        return timeUs<0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // Example: getCues(-5) returns an empty list, while getCues(0) and getCues(1000000) both
        // return cues.
        return timeUs >= 0 ? cues : Collections.<Cue>emptyList();
    }
}
