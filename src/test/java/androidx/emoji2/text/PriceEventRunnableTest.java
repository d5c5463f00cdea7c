package androidx.emoji2.text;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;
import events.EventMessage;

/** p_2 kinds 7 and 9 tell the VIP pages that prices were stored (events 1011 and 1012). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceEventRunnableTest {
    private final List<Integer> codes = new ArrayList<>();

    public void onEvent(EventMessage message) {
        codes.add(message.code);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void subscriptionAndInAppPricesPostTheirEvents() {
        new p_2(7).run();
        new p_2(9).run();
        assertEquals(List.of(1011, 1012), codes);
    }
}
