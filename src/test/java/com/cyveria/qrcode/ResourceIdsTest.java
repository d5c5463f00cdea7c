/*
 * Checks that the id constants in app.ids and resourceids equal the generated R fields and
 * resolve, through the app's resources, to the expected entry names and string. It runs under a
 * plain Application, so App.onCreate plays no part in it.
 */
package com.cyveria.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ids.StringIds;
import app.ids.ViewIds;
import resourceids.LayoutIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void idClassesMatchTheLinkedResources() {
        assertEquals(R.layout.abc_tooltip, LayoutIds.abc_tooltip);
        assertEquals(R.id.ad_container, ViewIds.ad_container);
        assertEquals(R.string.app_name, StringIds.app_name);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("abc_tooltip", res.getResourceEntryName(LayoutIds.abc_tooltip));
        assertEquals("ad_container", res.getResourceEntryName(ViewIds.ad_container));
        // This compares against the default-locale value of app_name.
        assertEquals("QR Code", res.getString(StringIds.app_name));
    }
}
