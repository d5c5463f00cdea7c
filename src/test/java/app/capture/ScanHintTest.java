package app.capture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The scan hint (ScanTask kind 0) shows the three hints in turn, every 3 s.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanHintTest {

    @Test
    public void hintsRotateEveryThreeSeconds() {
        CaptureHelper helper = new CaptureHelper();
        helper.hintView = new TextView(RuntimeEnvironment.getApplication());
        helper.hintView.setVisibility(View.GONE);
        helper.infoText = "one";
        helper.titleText = "two";
        helper.subtitleText = "three";
        helper.primaryAction = new ScanTask(helper, 0);

        helper.primaryAction.run();
        assertEquals("one", helper.hintView.getText().toString());
        assertEquals(View.VISIBLE, helper.hintView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("two", helper.hintView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("three", helper.hintView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("one", helper.hintView.getText().toString());
    }
}
