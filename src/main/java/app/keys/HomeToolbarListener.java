/*
 * Handles the home toolbar's right-side buttons: the first calls billing.VipLauncher.open with the
 * fragment's activity, 8, null and the tag home_vip_click, and the second does nothing.
 */
package app.keys;

import android.view.View;

import com.cyveria.qrcode.fragment.HomeFragment;
import com.cyveria.qrcode.view.ToolbarView;

public final class HomeToolbarListener implements ToolbarView.OnToolbarRightClick {
    public final HomeFragment fragment;

    public HomeToolbarListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRight1Clicked(View view) {
        billing.VipLauncher.open(fragment.getActivity(), 8, null, "home_vip_click");
    }

    @Override
    public final void onRight2Clicked(View view) {
    }
}
