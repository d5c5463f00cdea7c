package app.ads

import app.ui.list.OnCodeClickListener
import com.bumptech.glide.AnalyticsHolder
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator
import com.google.android.exoplayer2.upstream.DataSpec
import com.cyveria.qrcode.util.DialogCallback
import com.cyveria.qrcode.util.DialogConsumer
import resourceids.AppDialog
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdAdapterListener
import java.util.NoSuchElementException

/**
 * As a chunk iterator it is always empty: ended, with no next chunk.
 */
class AdListener2(@JvmField val kind: Int) : MediaChunkIterator,
    AdAdapterListener,
    OnCodeClickListener, DialogCallback, DialogConsumer {

    override fun onTabSelected(index: Int, id: Int, a: Int, b: Int) {
    }

    override fun onPageChanged(id: Int, a: Int, b: Int, flag: Boolean) {
    }

    /**
     * Any dialog action simply closes the dialog.
     */
    override fun onDialogAction(dialog: AppDialog) {
        dialog.dismiss()
    }

    override fun reset() {
    }


    override fun next(): Boolean {
        return false
    }

    override fun isEnded(): Boolean {
        return true
    }

    /**
     * There is never a current chunk, so every chunk getter throws.
     */
    override fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun getChunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun getDataSpec(): DataSpec {
        throw NoSuchElementException()
    }

    override fun onAdLoaded(ad: AdAdapter?) {
    }

    /**
     * Kind 4 logs "ad_home_banner_click", kind 6 "ad_mine_banner_click", and every other kind
     * "ad_scanpage_click".
     */
    override fun onAdClicked(ad: AdAdapter?) {
        when (kind) {
            4 -> {
                AnalyticsHolder.adAnalytics().logAdClick("home_banner")
            }

            6 -> {
                AnalyticsHolder.adAnalytics().logAdClick("mine_banner")
            }

            else -> {
                AnalyticsHolder.adAnalytics().logAdClick("scanpage")
            }
        }
    }

    override fun onAdError(error: String?) {
    }

    override fun onDialogDismissed(dialog: AppDialog) {
    }
}
