/*
 * Checks LightSensorListener.cacheFile, which maps an ad image URL to a file. The same URL must
 * give an equal File and a different URL a different one, and all files sit in ad_images under the
 * cache directory. A plain Application keeps the app's own startup out of the test.
 */
package app.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each ad image URL has one fixed file in the cache directory, which the preloader fills. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdImagePreloadTest {

    @Test
    public void eachUrlHasItsOwnCacheFile() {
        Context context = RuntimeEnvironment.getApplication();
        File first = LightSensorListener.cacheFile(context, "https://example.com/a.png");
        assertEquals(first, LightSensorListener.cacheFile(context, "https://example.com/a.png"));
        assertNotEquals(first, LightSensorListener.cacheFile(context, "https://example.com/b.png"));
        assertEquals(new File(context.getCacheDir(), "ad_images"), first.getParentFile());
    }
}
