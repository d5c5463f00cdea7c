/*
 * Fits four unrelated operations to Guava's Function interface, selected by the what code: 0
 * escapes the input string with p as an Escaper, 1 returns p itself, 2 passes the input as a Type
 * to p's b method, and any other code returns the input as a Track. A p or input of the wrong type
 * throws ClassCastException.
 */
package app.escape;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.common.base.Function;
import com.google.common.escape.Escaper;
import com.google.common.reflect.j0_2;

import java.lang.reflect.Type;

public final class DispatchFunction implements Function {

    public final int what;
    public final Object p;

    public DispatchFunction(int what, Object p) {
        this.what = what;
        this.p = p;
    }

    @Override
    public Object apply(Object data) {
        switch (what) {
            case 0:
                return ((Escaper) p).escape((String) data);
            case 1:
                // The clock argument is ignored; the stored collector is returned as is.
                return (AnalyticsCollector) p;
            case 2:
                return ((j0_2) p).b((Type) data);
            default:
                // The track is passed through unchanged.
                return (Track) data;
        }
    }
}
