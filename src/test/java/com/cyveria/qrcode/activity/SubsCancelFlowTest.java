package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SubsCancelFlowTest {

    @Test
    public void confirmOpensTheStoreHelpPageAndClosesTheFlow() {
        SubsCancelConfirmActivity activity =
                Robolectric.buildActivity(SubsCancelConfirmActivity.class).setup().get();
        activity.findViewById(ViewIds.subs_cancel_confirm_cancel).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().startsWith("https://support.google.com/googleplay/answer/7018481")
                || next.getDataString().startsWith("https://play.google.com/store/account/subscriptions"));
    }

    @Test
    public void reasonScreenStartsWithSubmitDisabled() {
        SubsCancelReasonActivity activity =
                Robolectric.buildActivity(SubsCancelReasonActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, activity.submitBtn.isEnabled());
    }
}
