package app.holder

import app.analytics.AdAnalytics
import adconfig.AdSource
import ads.AdManager
import android.content.Context
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.DialogHandler
import kotlin.jvm.internal.Ref
import resourceids.AppDialog
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdAdapterListener
import src.ad.adapters.AdLoader2

/**
 * One holder class serving several unrelated roles; `kind` records which constructor ran, and the
 * meaning of `source`, `target` and `index` depends on it. Each method casts those fields for one
 * role only, so call it only on an instance built for that role.
 */
class ResourceWrapper : DialogHandler, AdAdapterListener {

    @JvmField
    val source: Any?

    @JvmField
    var target: Any? = null

    @JvmField
    var index: Int = 0

    @JvmField
    val kind: Int

    constructor(source: Any?, index: Int, target: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.index = index
        this.target = target
    }

    /**
     * `index` is this listener's position in the loader's source list. Both callbacks pass it back
     * to loadNext.
     */
    constructor(loader: AdLoader2?, context: Context?, index: Int) {
        kind = 10
        target = loader
        this.index = index
        source = context
    }

    override fun handleDialog(dialog: AppDialog) {
        // Events are logged only while the flag is still false. Index 1 logs a favorites cancel.
        // Index 0 logs a history cancel only when the first entry has historyType 3.
        if (!(source as Ref.BooleanRef).element) {
            when (index) {
                1 -> {
                    AdAnalytics.instance.logEvent("favorites_remove_cancle")
                }
                else -> {
                    // A wrong element type or an empty list only skips the log.
                    try {
                        if (index == 0 && ((target as List<*>)[0] as History).historyType == 3) {
                            AdAnalytics.instance.logEvent("create_history_remove_cancel")
                        }
                    } catch (e: Exception) {
                        // Missing or unexpected entries are ignored.
                    }
                }
            }
        }
    }

    override fun onAdLoaded(adapter: AdAdapter) {
        val holder = (target as AdLoader2)
        val cache = holder.loadedAdapters
        val sources = holder.sources

        // The adapter is cached under the key of the source at this listener's position before
        // moving on to the next source.
        cache.put(sources.get(index).key, adapter)

        "${holder.slot} ad loaded ${adapter.getAdKey()} index: $index"
        if (adapter.getImageUrl() != null) {
            "preload ${adapter.getImageUrl()}"
            val preloader = LightSensorListener.getInstance()
            val context = AdLoader2.context
            val url = adapter.getImageUrl()
            // Images are downloaded only when no local file exists yet for the URL.
            if (url != null && !LightSensorListener.cacheFile(context, url).exists()) {
                preloader.imageLoader.download(context.applicationContext, url)
            }
        }
        if (adapter.getIconUrl() != null) {
            "preload ${adapter.getIconUrl()}"
            val preloader = LightSensorListener.getInstance()
            val context = AdLoader2.context
            val url = adapter.getIconUrl()
            if (url != null && !LightSensorListener.cacheFile(context, url).exists()) {
                preloader.imageLoader.download(context.applicationContext, url)
            }
        }

        // Loading continues from this position whether or not the preloads started.
        holder.loadNext(source as Context, index)
    }

    override fun onAdClicked(adapter: AdAdapter) {
    }

    override fun onAdError(message: String) {
        val holder = target as AdLoader2
        val sources = holder.sources

        AdManager.log("Load current source ${sources.get(index).name} error : $message")

        // A failed source is logged, and loading moves on exactly as it does after a success.
        holder.loadNext(source as Context, index)
    }
}
