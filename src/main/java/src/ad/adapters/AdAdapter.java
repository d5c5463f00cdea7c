/*
 * Contract shared by the ad format adapters: load with a listener, then show full screen or build
 * a view, plus accessors for the ad key, creative text and URLs, and source.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import nativead.AdViewConfig;
import androidx.fragment.app.FragmentActivity;

public interface AdAdapter {

    String getAdKey();

    void load(Context context, AdAdapterListener listener);

    void show(Activity activity, String adKey);

    View createView(FragmentActivity activity, AdViewConfig config);

    String getTitle();

    String getIconUrl();

    String getImageUrl();

    IAdAdapter.AdSource getAdSource();

}
