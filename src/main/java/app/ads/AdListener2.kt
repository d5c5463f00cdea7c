package app.ads

import app.analytics.AdAnalytics
import com.cyveria.qrcode.util.DialogCallback
import com.cyveria.qrcode.util.DialogConsumer
import resourceids.AppDialog
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdAdapterListener

/**
 * Banner click analytics (as an ad listener) and a plain "close" dialog action.
 */
class AdListener2(@JvmField val kind: Int) : AdAdapterListener,
    DialogCallback, DialogConsumer {

    /**
     * Any dialog action simply closes the dialog.
     */
    override fun onDialogAction(dialog: AppDialog) {
        dialog.dismiss()
    }

    override fun onAdLoaded(ad: AdAdapter) {
    }

    /**
     * Kind 4 logs "ad_home_banner_click", kind 6 "ad_mine_banner_click", and every other kind
     * "ad_scanpage_click".
     */
    override fun onAdClicked(ad: AdAdapter) {
        when (kind) {
            4 -> {
                AdAnalytics.instance.logAdClick("home_banner")
            }

            6 -> {
                AdAnalytics.instance.logAdClick("mine_banner")
            }

            else -> {
                AdAnalytics.instance.logAdClick("scanpage")
            }
        }
    }

    override fun onAdError(error: String) {
    }

    override fun accept(dialog: AppDialog) {
    }
}
