/*
 * Serves as one callback object for a share dialog, ad bid results, a dialog handler,
 * pull-to-refresh and purchase queries, with each method casting the mutable payload to the type
 * its role needs. Each holder is meant for one role; a method whose cast does not match the
 * payload fails with ClassCastException. None of these methods read kind.
 */
package app.wrappers

import android.content.Intent
import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.cyveria.qrcode.App
import com.cyveria.qrcode.fragment.MineFragment
import com.cyveria.qrcode.fragment.TemplatePageFragment
import com.cyveria.qrcode.util.DialogCallback
import com.cyveria.qrcode.util.DialogHandler
import app.ids.StringIds
import billing.BillingHelper
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import src.ad.adapters.AppLovinInterstitialAdapter

// One holder serving several callback roles: [kind] selects the role and [payload] holds its target.
internal class TaggedHolder(
    private val kind: Int,
    private var payload: Any?
) : DialogHandler,
    PurchasesResponseListener,
    DTBAdCallback,
    DialogCallback,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onDialogAction(dialog: AppDialog) {
        val fragment = payload as MineFragment
        // Skips the share when the fragment has no activity or that activity is finishing.
        if (fragment.activity != null && fragment.activity?.isFinishing != true) {
            val activity = fragment.activity!!
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            val subject = activity.resources.getString(StringIds.app_name)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            val sharingLink =
                "https://play.google.com/store/apps/details?id=" + activity.packageName + "&referrer=utm_source%3Duser_share"
            // The invite text is formatted with the app name and a store listing URL built from
            // the package name, then sent as plain text through a chooser titled with the
            // share_app text.
            val openInPlayStore = activity.resources.getString(
                StringIds.invite_friend_tips,
                subject,
                sharingLink
            )
            intent.putExtra(Intent.EXTRA_TEXT, openInPlayStore)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(
                Intent.createChooser(
                    intent,
                    activity.resources.getText(StringIds.share_app)
                )
            )
        }
    }

    /**
     * Whether the bid fails or succeeds, the outcome is stored on the payload's interstitial ad
     * under its own extra key and the load starts, so a failed bid never stops the load.
     */
    override fun onFailure(error: AdError) {
        Log.e("amazonad", "Oops interstitial ad load has failed: ${error.message}")

        val currentNetwork = (payload as AppLovinInterstitialAdapter)
        currentNetwork.interstitialAd.setLocalExtraParameter("amazon_ad_error", error)
        currentNetwork.interstitialAd.loadAd()
    }

    override fun onSuccess(response: DTBAdResponse) {
        Log.e("amazonad", "Oops interstitial ad load has onSuccess: $response")

        val currentNetwork = (payload as AppLovinInterstitialAdapter)
        currentNetwork.interstitialAd.setLocalExtraParameter("amazon_ad_response", response)
        currentNetwork.interstitialAd.loadAd()
    }

    override fun handleDialog(dialog: AppDialog) {
        val status = (payload as BooleanArray)[0]
    }

    /**
     * Runs the fragment's eventListener through the application-wide executor when the user pulls
     * to refresh.
     */
    override fun onRefresh() {
        val fragment = payload as TemplatePageFragment
        App.instance.execute(fragment.eventListener)
    }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        // A nonzero response code or an empty list leaves the stored flag and its listeners
        // untouched.
        if (result.responseCode != 0 || purchases.isEmpty()) {
            return
        }
        for (purchase in purchases) {
            Log.e(
                "BillingManager",
                "InApp queryPurchasesAsync ${purchase.originalJson}\n${purchase.purchaseState}"
            )
            val helper = payload as BillingHelper
            // Only purchases in state 1 that are not yet acknowledged get acknowledged with their
            // token, and the result goes to the helper's acknowledgeListener.
            if (purchase.purchaseState == 1) {
                // Acknowledge purchase if not already acknowledged
                if (!purchase.isAcknowledged) {
                    val token = purchase.purchaseToken
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                    helper.billingClient.acknowledgePurchase(
                        params,
                        helper.acknowledgeListener
                    )
                }
            }

            // The first purchase in state 1 (purchased) marks the user as purchased and ends the loop.
            // Other purchases clear the flag only until such a purchase is reached. Listeners are
            // notified only when the stored flag actually changes.
            if (purchase.purchaseState == 1) {
                if (!App.instance.userPrefs.getSubsAlreadyBuy2()) {
                    App.instance.userPrefs.setSubsAlreadyBuy2(true)
                    helper.notifyPurchaseChanged()
                }
                return
            } else {
                // Example: purchases in states 2 then 1, with the flag stored as true, first clear
                // it and notify, then set it again and notify, so listeners hear two changes.
                if (App.instance.userPrefs.getSubsAlreadyBuy2()) {
                    App.instance.userPrefs.setSubsAlreadyBuy2(false)
                    helper.notifyPurchaseChanged()
                }
            }
        }
    }

}
