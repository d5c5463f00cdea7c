/*
 * Gathers many unrelated callback and adapter interfaces into one class whose only state is the
 * target field: byte reading, content-info building, view overlays, floating-button sizing, task
 * listeners, ad callbacks, web message delivery, purchase launching and the rate-us prompt. Each
 * constructor decides what target holds, and each method casts target to the one type it needs, so
 * an instance serves only the interfaces that match its target and any other method throws on the
 * cast. Some flows need a fixed order: content-info setters come before build, and setProductList
 * comes before buildProductQuery. A latch-backed instance is released by whichever of its task
 * callbacks fires first.
 */
package app.wrapper

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.view.ViewOverlay
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.d_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f0_2
import com.android.billingclient.api.g
import com.android.billingclient.api.l_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.s_2
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.google.ads.mediation.pangle.renderer.PangleAppOpenAd
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.overlay.zzz
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.b_2
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.internal.ads.zzbbz
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzbzk
import com.google.android.gms.internal.ads.zzfsj
import com.google.android.gms.internal.ads.zzfsk
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.play_billing.zzbe
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.measurement.internal.zzes
import com.google.android.gms.measurement.internal.zzgi
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ViewOverlayImpl
import com.google.common.base.Splitter
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.fragment.EditTemplatePageFragment
import com.cyveria.qrcode.fragment.MineFragment
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.util.ActionTask
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogHelper

import resource.CachedResource

import options.DecodeOptions

import java.lang.reflect.InvocationHandler
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch

import listener.CodeClickListener

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

import accessibility.ViewCommand

import matcher.MatcherWrapper

import strings.IntHolder
import strings.SplitIterator
import strings.SplitStrategy
import strings.PatternHolder

import app.ids.StringIds
import accessor.AppAccessor
import billing.BillingHelper
import boundary.BoundaryCasts
import contentinfo.ContentInfoApi
import contentinfo.ContentInfoBuilder
import contentinfo.ContentInfoHolder
import display.DisplayListener
import display.DisplayWatcher
import fab.FabSize
import holder.ValueHolder
import message.WebMessage
import message.WebMessageListener
import provider.ContentQuery
import rating.RateUsListener
import reader.ByteReader
import transcode.DrawableTranscoder
import transcode.LazyDrawableResource

class ObjectWrapper : WebMessageListenerBoundaryInterface, zzfsk, ViewCommand, zabz, RemoteCall<Any, Any>,
    ViewOverlayImpl, PAGAppOpenAdInteractionListener, RateUsListener, DrawableTranscoder, p_2, ByteReader,
    ContentQuery, CodeClickListener, DisplayWatcher, ContentInfoBuilder, FabSize, zzes, OnSuccessListener<Any?>,
    OnFailureListener, OnCanceledListener, SplitStrategy {

    /**
     * Holds the delegate for whichever interface this instance serves. A few methods read it as
     * nullable, but most cast it to a non-null type and throw when it is null.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any) {
        this.target = target
    }

    constructor()

    /**
     * Big-endian order matches readUnsignedShort, which puts the first byte read in the high half.
     */
    constructor(value: ByteBuffer) {
        target = value
        value.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Starts a ContentInfo builder from the clip and source; setExtras, setLinkUri and setSource
     * then adjust it, and build comes last.
     */
    constructor(data: ClipData, source: Int) {
        target = ContentInfoApi.createBuilder(data, source)
    }

    /**
     * Without a page listener the click is dropped, tab logging included. A VIP code for a
     * non-premium user opens the join-VIP dialog instead of reaching the listener; otherwise the
     * listener gets a new CodeBean filled from the clicked one.
     */
    override fun onCodeClick(code: CodeBean) {
        val page = target as EditTemplatePageFragment
        if (page.codeDataListener != null) {
            if (code.vip && !App.instance.isPremium()) {
                DialogHelper.showJoinVipDialog(
                    page.activity,
                    page.vipSource,
                    code,
                    1,
                    code.id.toString() + ""
                )
                com.bumptech.glide.d_2.q().i("vip_guide_edit_tem_show")
            } else {
                val codeBean = CodeBean()
                codeBean.copy(code)
                page.codeDataListener.onCodeDataClicked(codeBean)
            }
            if (page.tabConfig != null) {
                // Tab ids without a branch, such as 1002, produce no event, and each matched id
                // passes its own event name to d_2.q().i.
                when (page.tabConfig.id.toInt()) {
                    1001 -> com.bumptech.glide.d_2.q().i("edit_tem_hot_click")
                    1003 -> com.bumptech.glide.d_2.q().i("edit_tem_social_click")
                    1004 -> com.bumptech.glide.d_2.q().i("edit_tem_per_click")
                    1005 -> com.bumptech.glide.d_2.q().i("edit_tem_fun_click")
                    1006 -> com.bumptech.glide.d_2.q().i("edit_tem_post_click")
                }
            }
        }
    }

    /**
     * The value 27 gives a single-count CountDownLatch for the task listeners below, and every
     * other value gives an empty HashMap.
     */
    constructor(target: Int) {
        if (target == 27) {
            this.target = CountDownLatch(1)
        } else {
            this.target = HashMap<Any, Any>()
        }
    }

    /**
     * Casts target to a nullable List and hands it to zzy on the client, together with the task
     * completion source wrapped by i_2.
     */
    override fun accept(
        lc: Any,
        o: Any,
    ) {
        val zzazVar = lc as zzaz
        val taskCompletionSource = o as TaskCompletionSource<*>
        val clientOperation = com.google.android.gms.location.i_2(taskCompletionSource)
        zzazVar.zzy(target as List<*>?, clientOperation)
    }

    override fun add(drawable: Drawable) {
        val target = target as ViewOverlay
        target.add(drawable)
    }

    override fun onRateUsLater() {
        com.bumptech.glide.d_2.q().i("setting_rate_us_later")
    }

    /**
     * Builds the platform ContentInfo from whatever the setters have applied so far and wraps it
     * in ValueHolder inside ContentInfoHolder.
     */
    override fun build(): ContentInfoHolder {
        return ContentInfoHolder(ValueHolder((target as ContentInfo.Builder).build()))
    }

    /**
     * Reads the index from the view passed in, but moves the pager held by the BillingHelper
     * target, and only when that pager's r is true; for example, current item 3 requests item 2.
     * It returns true even when nothing moved.
     */
    override fun performPrevious(canScroll: View): Boolean {
        val current: Int = (canScroll as ViewPager2).getCurrentItem() - 1
        val helper = target as BillingHelper

        val pager = helper.view as ViewPager2
        if (pager.r) {
            pager.c(current, true)
        }
        return true
    }

    /**
     * A null client is accepted and ignored, so closing an instance whose target was never set
     * does nothing.
     */
    override fun close() {
        val contentProviderClient = target as ContentProviderClient?
        contentProviderClient?.release()
    }

    override fun onRateUsOneStart() {
        (target as MineFragment).showFeedbackDialog()
        com.tiktok.appevents.a_2.v().c().p()
        com.bumptech.glide.d_2.q().i("setting_rate_us_1_start_click")
    }

    override fun onRateUsTwoStart() {
        (target as MineFragment).showFeedbackDialog()
        com.tiktok.appevents.a_2.v().c().p()
        com.bumptech.glide.d_2.q().i("setting_rate_us_2_start_click")
    }

    /**
     * For each product, picks an offer token, assembles the flow params field by field and
     * launches the flow on the BillingHelper's activity. A result code a other than 0 returns
     * without doing anything.
     */
    override fun f(
        billingResult: g,
        productDetailsList: ArrayList<*>,
    ) {
        if (billingResult.a == 0) {
            for (productDetails in productDetailsList as ArrayList<o_2>) {
                val manager = target as BillingHelper
                val activity = manager.activity as BaseActivity

                val type: String? = if (TextUtils.equals("inapp", productDetails.d)) {
                    val offerDetails = productDetails.a()

                    val offerToken: String? = if (offerDetails != null) {
                        null
                    } else {
                        ""
                    }
                    Log.e("BillingManager", "INAPP offerToken $offerToken")
                    offerToken
                } else {

                    val subscriptionOfferDetails = productDetails.j
                    var offerToken = ""
                    var last = Integer.MAX_VALUE

                    if (TextUtils.isEmpty(null)) {
                        // Keeps the token of the offer that owns the lowest-priced phase across
                        // all offers. Offers A with phases of 0 and 9990000 micros and B with
                        // 4990000 give A, since 0 is smallest; last starting at Int.MAX_VALUE lets
                        // the first phase always become a candidate.
                        if (subscriptionOfferDetails != null && subscriptionOfferDetails.size > 0) {
                            for (offer in subscriptionOfferDetails as List<n_2>) {
                                val pricingPhases = offer.b
                                for (phase in pricingPhases.a as ArrayList<l_2>) {
                                    val price = phase.b
                                    if (price < last) {
                                        last = price.toInt()
                                        offerToken = offer.a
                                    }
                                }
                            }
                        }
                    } else {

                        if (subscriptionOfferDetails != null && subscriptionOfferDetails.size > 0) {
                            for (offer in subscriptionOfferDetails as List<n_2>) {
                                if (offer.c.size > 0 && offer.c.contains(null)) {
                                    for (phase in offer.b.a as ArrayList<l_2>) {
                                        val price = phase.b
                                        if (price < last) {
                                            last = price.toInt()
                                            offerToken = offer.a
                                        }
                                    }
                                }
                            }

                            if (TextUtils.isEmpty(offerToken)) {
                                for (offer in subscriptionOfferDetails as List<n_2>) {
                                    if (offer.c.size == 0) {
                                        for (phase in offer.b.a as ArrayList<l_2>) {
                                            val price = phase.b
                                            if (price < last) {
                                                last = price.toInt()
                                                offerToken = offer.a
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Log.e("BillingManager", "SUBS offerToken $offerToken")
                    offerToken
                }

                val productDetailsParamsList = ArrayList<Any>()

                // The params builder receives the product in b and the offer token in c. A
                // one-time offer's own token d is stored first and is then replaced by the chosen
                // type when that is non-empty.
                val productDetailsParamsBuilder = android.support.v4.media.i_2(10)
                productDetailsParamsBuilder.b = productDetails
                if (productDetails.a() != null) {
                    val offerToken = productDetails.a().d

                    if (offerToken != null) {
                        productDetailsParamsBuilder.c = offerToken
                    }
                }

                if (!TextUtils.isEmpty(type)) {
                    if (TextUtils.isEmpty(type)) {
                        throw IllegalArgumentException("offerToken can not be empty")
                    } else {
                        productDetailsParamsBuilder.c = type
                    }
                }
                // Both zzc calls receive the value to check and a message that names the
                // requirement; the offer-token check applies only to products whose subscription
                // details j are non-null.
                zzbe.zzc(
                    productDetailsParamsBuilder.b as o_2,
                    "ProductDetails is required for constructing ProductDetailsParams.",
                )
                if ((productDetailsParamsBuilder.b as o_2).j != null) {
                    zzbe.zzc(
                        productDetailsParamsBuilder.c as String?,
                        "offerToken is required for constructing ProductDetailsParams for subscriptions.",
                    )
                }
                productDetailsParamsList.add(d_2(productDetailsParamsBuilder))
                val productDetailsParamsList1 = ArrayList(productDetailsParamsList)

                val isEmpty = productDetailsParamsList1.isEmpty()
                if (isEmpty) {
                    throw IllegalArgumentException("Details of the products must be provided.")
                }
                productDetailsParamsList1.forEach(f0_2())

                val builder = e_2()
                // a becomes true when the first params entry's product reports a non-empty d();
                // with one product per launch, that entry is this product.
                builder.a = !isEmpty && !(productDetailsParamsList1[0] as d_2).a.d().isEmpty()
                val ret = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
                val externalIdEmpty = TextUtils.isEmpty(null)
                if (ret && !externalIdEmpty) {
                    throw IllegalArgumentException(
                        "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.",
                    )
                }

                builder.b = IntHolder(21)

                builder.d = ArrayList()
                builder.c = zzco.zzk(productDetailsParamsList1)

                if (activity.intent == null) {
                    activity.intent = Intent()
                }

                // The client's d call starts the flow and its result field a is read at once; 7 is
                // the billing library's ITEM_ALREADY_OWNED code, which is answered with a toast.
                val code: Int = (manager.client as com.android.billingclient.api.b_2).d(activity, builder).a
                if (code == 7) {
                    Toast.makeText(
                        App.instance,
                        StringIds.vip_btn_alreadybuy,
                        Toast.LENGTH_SHORT,
                    )
                        .show()

                    // Subscription ids set the subscription flag and lifetime ids the lifetime
                    // flag, and refreshVipState runs only when the flag flips from false. Any
                    // other id gets only the toast.
                    val productId = productDetails.c
                    if (TextUtils.equals("vip_monthly", productId) ||
                        TextUtils.equals("vip_yearly", productId) ||
                        TextUtils.equals("vip_yearly_sale8", productId)
                    ) {
                        if (!App.instance.userPrefs.hasSubscription()) {
                            App.instance.userPrefs.setSubscription(true)
                            BillingHelper.refreshVipState()
                        }
                    } else if (TextUtils.equals("vip_lifetime", productId) ||
                        TextUtils.equals("vip_lifetime_sale8", productId)
                    ) {
                        if (!App.instance.userPrefs.hasLifetime()) {
                            App.instance.userPrefs.setLifetime(true)
                            BillingHelper.refreshVipState()
                        }
                    }
                }
            }
        } else {
            return
        }
    }

    override fun onRateUsThreeStart() {
        (target as MineFragment).showFeedbackDialog()
        com.tiktok.appevents.a_2.v().c().p()
        com.bumptech.glide.d_2.q().i("setting_rate_us_3_start_click")
    }

    /**
     * Skips no more than the bytes remaining: with 10 left and a byteCount of 25, the position
     * advances by 10 and 10 is returned. Calling position through Buffer binds to the method every
     * Java version declares, rather than the ByteBuffer override added in Java 9.
     */
    override fun skip(byteCount: Long): Long {
        val buffer = target as ByteBuffer
        val skipped = Math.min(buffer.remaining().toLong(), byteCount).toInt()
        (buffer as Buffer).position(buffer.position() + skipped)
        return skipped.toLong()
    }

    /**
     * The height comes straight from the last measure pass, so it is 0 before the button has been
     * measured.
     */
    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * Each ad callback forwards to the ad's callback f and is dropped when f is null.
     */
    override fun onAdDismissed() {
        val callback = (target as PangleAppOpenAd).f
        if (callback != null) {
            callback.onAdClosed()
        }
    }

    /**
     * Cancel, success and failure each count the latch down, so whichever ends the task first
     * releases any waiter; further count-downs on a latch already at zero have no effect.
     */
    override fun onCanceled() {
        target.let { (it as CountDownLatch).countDown() }
    }

    /**
     * Queries with the selection query = ? and queryArgs as its arguments. A missing client or a
     * RemoteException yields null, while other exceptions propagate.
     */
    override fun queryCursor(
        uri: Uri,
        cols: Array<String>?,
        queryArgs: Array<String>?,
    ): Cursor? {
        val client = target as ContentProviderClient? ?: return null
        return try {
            client.query(uri, cols, "query = ?", queryArgs, null, null)
        } catch (e: RemoteException) {
            null
        }
    }

    override fun onRateUsFourStart() {
        (target as MineFragment).showFeedbackDialog()
        com.tiktok.appevents.a_2.v().c().p()
        com.bumptech.glide.d_2.q().i("setting_rate_us_4_start_click")
    }

    /**
     * offset serves as the upper bound on the bytes copied into dest from index 0. With 3
     * remaining and offset 8, 3 bytes are copied and 3 is returned; an empty buffer or an offset
     * of 0 returns -1.
     */
    override fun readBytes(
        offset: Int,
        dest: ByteArray,
    ): Int {

        val buffer = target as ByteBuffer
        val readAmount = Math.min(offset, buffer.remaining())

        if (readAmount == 0) {
            return -1
        }
        buffer[dest, 0, readAmount]
        return readAmount
    }

    // Big-endian 16-bit value built from two unsigned bytes
    override fun readUnsignedShort(): Int {
        // Each call consumes two bytes, so 0x12 followed by 0x34 gives 0x1234, which is 4660. A
        // buffer with fewer than two bytes left makes readUnsignedByte throw EndOfFileException.
        return (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()
    }

    override fun onAdClicked() {
        val callback = (target as PangleAppOpenAd).f
        if (callback != null) {
            callback.reportAdClicked()
        }
    }

    /**
     * True only when zzL() holds and the tag from zzaz().zzq() is loggable at level 3, which is
     * Log.DEBUG.
     */
    override fun zza(): Boolean {
        val zzgiVar = target as zzgi
        return zzgiVar.zzL() && Log.isLoggable(zzgiVar.zzaz().zzq(), 3)
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
        return ViewGroup.LayoutParams(-2, -2)
    }

    /**
     * End padding is the button's y and start padding its x, the same two values that getWidth
     * adds back.
     */
    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).y
    }

    override fun onRateUsFiveStart() {
        com.tiktok.appevents.a_2.v().c().p()
        val activity = target as MineFragment
        val hostActivity = activity.getActivity()
        if (hostActivity != null) {
            CodeUtils.openAppStore(
                hostActivity,
                activity.getActivity()!!.getPackageName(),
            )
        }
        com.bumptech.glide.d_2.q().i("setting_rate_us_5_start_click")
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).x
    }

    /**
     * Stores the connection result in k and calls b_2.d while holding lock m; the finally block
     * unlocks even when d throws.
     */
    override fun zaa(errorCode: ConnectionResult) {
        val googleClientImpl = target as b_2
        googleClientImpl.m.lock()
        try {
            googleClientImpl.k = errorCode
            b_2.d(googleClientImpl)
        } finally {
            googleClientImpl.m.unlock()
        }
    }

    override fun readUnsignedByte(): Short {
        val byteBuffer = target as ByteBuffer
        if (byteBuffer.remaining() < 1) {
            throw EndOfFileException()
        }
        return (byteBuffer.get().toInt() and 0xFF).toShort()
    }

    override fun onAdShowed() {
        val openAd = target as PangleAppOpenAd
        val callback = openAd.f
        if (callback != null) {
            callback.onAdOpened()
            openAd.f.reportAdImpression()
        }
    }

    override fun dispatchDefaultDisplay(listener: DisplayListener) {
        val wm = target as WindowManager
        listener.onDefaultDisplayChanged(wm.defaultDisplay)
    }

    /**
     * Runs the same locked sequence as zaa, but stores ConnectionResult.RESULT_SUCCESS in k.
     */
    override fun zab(args: Bundle?) {
        val googleClientImpl = target as b_2
        googleClientImpl.m.lock()
        try {
            googleClientImpl.k = ConnectionResult.RESULT_SUCCESS
            b_2.d(googleClientImpl)
        } finally {
            googleClientImpl.m.unlock()
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER",
        )
    }

    /**
     * Flag l alternates between calls. When it is set, it is cleared, the call is forwarded to
     * b.zac, and k and j are nulled; when it is clear, it is set and d is told the connection is
     * suspended. lock and m are the same object, so the unlock matches the lock.
     */
    override fun zac(
        cause: Int,
        retry: Boolean,
    ) {
        val googleClientImpl = target as b_2
        val lock = googleClientImpl.m
        googleClientImpl.m.lock()
        try {
            if (googleClientImpl.l) {
                googleClientImpl.l = false
                googleClientImpl.b.zac(cause, retry)
                googleClientImpl.k = null
                googleClientImpl.j = null
            } else {
                googleClientImpl.l = true
                googleClientImpl.d.onConnectionSuspended(cause)
            }
        } finally {
            lock.unlock()
        }
    }

    override fun unregister() {}

    /**
     * For example, a measured width of 200, collapsedPadding 16, x 12 and y 12 give 200 - 32 + 12
     * + 12 = 192.
     */
    override fun getWidth(): Int {
        val fab = target as ExtendedFloatingActionButton
        return fab.measuredWidth - fab.collapsedPadding * 2 + fab.x + fab.y
    }

    /**
     * Each setter changes the target builder in place and must run before build for its value to
     * appear in the result.
     */
    override fun setExtras(extrasBundle: Bundle) {
        ContentInfoApi.setExtras(target as ContentInfo.Builder, extrasBundle)
    }

    override fun setLinkUri(linkUri: Uri?) {
        ContentInfoApi.setLinkUri(target as ContentInfo.Builder, linkUri)
    }

    override fun setSource(source: Int) {
        ContentInfoApi.setSource(target as ContentInfo.Builder, source)
    }

    /**
     * Splits sequence at the matches of the target's pattern, creating a fresh matcher on each
     * call so that separate iterators do not share matcher state.
     */
    override fun iterator(splitter: Splitter, sequence: CharSequence): Iterator<*> {
        val patternHolder = target as PatternHolder
        val matcherWrapper = MatcherWrapper(patternHolder.pattern.matcher(sequence))
        return SplitIterator(splitter, sequence, matcherWrapper)
    }

    /**
     * When the event carries a non-empty zzb() and the flag read through zzbd.zzc().zzb(zzlC) is
     * false, that value is stored in a before the event code is handled.
     */
    override fun zza(overlayEvent: zzfsj) {
        val zzfsdVar = target as zzz
        if (!TextUtils.isEmpty(overlayEvent.zzb())) {
            val bool: zzbbz = zzbci.zzlC
            val boolVal = zzbd.zzc().zzb(bool)
            if (boolVal as Boolean == false) {
                zzfsdVar.a = overlayEvent.zzb()
            }
        }
        // Codes 8152, 8153 and 8155 hand opened, clicked and close notices with empty maps to
        // zzbzk.zzf.execute, and 8157 clears a, b and e in place. Codes 8160 to 8162 hand over a
        // failure notice whose map holds the code as text, so 8161 sends error=8161; other codes
        // do nothing.
        when (overlayEvent.zza()) {
            8152 -> {
                val hashmap: HashMap<String, Any> = HashMap<String, Any>()
                zzbzk.zzf.execute { zzz.zza(zzfsdVar, "onLMDOverlayOpened", hashmap) }
            }
            8153 -> {
                val hashmap: HashMap<String, Any> = HashMap<String, Any>()
                zzbzk.zzf.execute { zzz.zza(zzfsdVar, "onLMDOverlayClicked", hashmap) }
            }
            8155 -> {
                val hashmap: HashMap<String, Any> = HashMap<String, Any>()
                zzbzk.zzf.execute { zzz.zza(zzfsdVar, "onLMDOverlayClose", hashmap) }
            }
            8157 -> {
                zzfsdVar.a = null
                zzfsdVar.b = null
                zzfsdVar.e = false
            }
            8160, 8161, 8162 -> {
                val error = java.util.HashMap<String, String>()
                error["error"] = overlayEvent.zza().toString()
                zzbzk.zzf.execute { zzz.zza(zzfsdVar, "onLMDOverlayFailedToOpen", error) }
            }
        }
        return
    }

    /**
     * Unwraps the boundary message, converts its payload and, when conversion succeeds, passes it
     * with a compat reply proxy to the target WebMessageListener. Payload types other than 0
     * (string) and 1 (array buffer) produce null, and the message is then not delivered.
     */
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        val webMessage = BoundaryCasts.cast(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = webMessage.ports
        val messagePorts = arrayOfNulls<ActionTask>(ports.size)
        for (i in ports.indices) {
            messagePorts[i] = ActionTask(17)
            (messagePorts[i] as ActionTask).value =
                BoundaryCasts.cast(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
        }

        // Without payload support the message is read as plain data rather than as a typed
        // payload.
        val messageCompat = if (AdLoadTask.MESSAGE_PAYLOAD.isSupported()) {
            val payload = BoundaryCasts.cast(
                WebMessagePayloadBoundaryInterface::class.java,
                webMessage.messagePayload,
            ) as WebMessagePayloadBoundaryInterface
            when (payload.type) {
                0 -> WebMessage(payload.asString)
                1 -> WebMessage(payload.asArrayBuffer)
                else -> null
            }
        } else {
            WebMessage(webMessage.data)
        }
        if (messageCompat != null) {
            val replyProxyBoundary =
                BoundaryCasts.cast(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            val isomorphicBoundary: IsomorphicObjectBoundaryInterface = replyProxyBoundary
            val replyProxyCompat = isomorphicBoundary.getOrCreatePeer(
                AppAccessor(5, isomorphicBoundary),
            ) as JsReplyProxy
            (target as WebMessageListener).onPostMessage(view, messageCompat, sourceOrigin, isMainFrame, replyProxyCompat)
        }
    }


    /**
     * A null resource passes through as null; otherwise it is wrapped in a LazyDrawableResource
     * with the target Resources, and size is not consulted.
     */
    override fun transformResource(intrinsicResource: CachedResource?, size: DecodeOptions): CachedResource? {
        return if (intrinsicResource == null) {
            null
        } else {
            LazyDrawableResource(target as Resources, intrinsicResource)
        }
    }

    override fun onSuccess(authResult: Any?) {
        target.let { (it as CountDownLatch).countDown() }
    }

    override fun remove(drawable: Drawable) {
        val overlay = target as ViewOverlay
        overlay.remove(drawable)
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onRateUsShown() {
        com.bumptech.glide.d_2.q().i("setting_rate_us_show")
    }

    /**
     * Must follow setProductList, which is what assigns target; without that call target is null
     * and this throws. The returned holder wraps this same instance.
     */
    fun buildProductQuery(): ValueHolder {
        if (target as zzco<*>? == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        return ValueHolder(this)
    }

    /**
     * Rejects an empty list and any list whose entries carry differing b values, with
     * play_pass_subs entries left out of the check. So b values subs, subs and play_pass_subs pass
     * with one distinct value, while subs and inapp throw. The list is then stored in target
     * through zzco.zzk.
     */
    fun setProductList(list: ArrayList<*>) {
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        for (product in list as ArrayList<s_2>) {
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        target = zzco.zzk(list)
    }
}
