/*
 * Listens for bottom-bar selections in MainActivity and for consent-info updates. Each of the four
 * group ids shows its fragment, which must already be non-null, and only the scan tab keeps the
 * screen on. After a successful consent update, the UMP SDK loads and shows its consent form when
 * one is required.
 */
package com.cyveria.qrcode.activity

import android.view.View
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.cyveria.qrcode.view.BottomBarExt
import app.ids.ViewIds

class MainNavListener(val activity: MainActivity) : BottomBarExt.OnNavigationItemSelectedListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onNavigationItemSelected(view: View) {
        val id = view.id
        if (id == ViewIds.group_1st) {
            activity.keepScreenOn(false)
            activity.showFragment(activity.homeFragment!!)
        } else if (id == ViewIds.group_2nd) {
            activity.keepScreenOn(false)
            activity.showFragment(activity.templateFragment!!)
        } else if (id == ViewIds.group_3rd) {
            activity.keepScreenOn(true)
            activity.showFragment(activity.scanFragment!!)
        } else if (id == ViewIds.group_4th) {
            activity.keepScreenOn(false)
            activity.showFragment(activity.mineFragment!!)
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentFormCallback()
        )
    }
}
