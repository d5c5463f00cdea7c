/*
 * Routes one queued call to a handler chosen by an integer kind, casting target and payload to the
 * types that kind needs. Most kinds forward directly to a library callback or static helper. The
 * larger kinds do several jobs: they refresh RecyclerView rows from a list, show an interstitial
 * ad, fold a player playback-info update into player state, build a date-picker error message, and
 * process one received RTSP message. That message is either matched to its pending request or, if
 * the server sent a request, answered with 405. Several kinds guard shared state with synchronized
 * blocks on the target or its lock.
 */
package app.dispatch

import android.graphics.Bitmap
import android.media.MediaCodec
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.strictmode.Violation
import app.ads.AdManager
import app.analytics.AdAnalytics
import app.holder.ResourceWrapper
import app.ui.list.DiffCallback
import app.wrappers.TaggedHolder
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.h2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.`ExoPlayerImplInternal$PlaybackInfoUpdate`
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.source.rtsp.`RtspHeaders$Builder`
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.exoplayer2.source.rtsp.`RtspMessageUtil$RtspSessionHeader`
import com.google.android.exoplayer2.source.rtsp.c_2
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.internal.ads.tb_2
import com.google.android.material.R
import com.google.common.base.Joiner
import com.google.common.base.Preconditions
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalNotification
import com.google.common.collect.ImmutableCollection
import com.google.common.collect.ImmutableList
import com.google.common.eventbus.EventBus
import com.google.common.eventbus.SubscriberExceptionContext
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.inject.Provider
import com.cyveria.qrcode.activity.FavTemplateActivity
import com.cyveria.qrcode.activity.HistoryCreateActivity
import com.cyveria.qrcode.activity.HistoryCreateTask
import com.cyveria.qrcode.activity.HistoryScanActivity
import com.cyveria.qrcode.util.ListHolder
import components.LazySet
import components.OptionalProvider
import eventbus.Subscriber
import mediacodec.AsynchronousMediaCodecCallback
import motion.ViewTransition
import rtsp.RtspHeaders
import rtsp.RtspMessageUtil
import rtsp.RtspRequest
import rtsp.RtspSessionTiming
import rtsp.RtspTrackTiming
import rtsp.SessionDescriptionParser
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdLoader2
import src.ad.adapters.IAdAdapter
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.logging.Level

/**
 * All casts happen inside run(), so a target or payload of the wrong type surfaces as a
 * ClassCastException only when the Runnable executes, on whatever thread runs it.
 */
class TaskDispatcher(val target: Any?, val kind: Int, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 hands the cache removal notification straight to the listener on the
                // thread running this Runnable.
                val listener = target as RemovalListener<Any, Any>
                listener.onRemoval(payload as RemovalNotification<Any, Any>)
            }
            // Kinds 1 and 2 run the same try/finally with target and payload swapped. task.b() is
            // called even when the runnable throws, and that exception still propagates out of
            // run().
            1 -> {
                val runnable = payload as Runnable
                val task = target as androidx.appcompat.app.t_2
                try {
                    runnable.run()
                } finally {
                    task.b()
                }
            }
            2 -> {
                val runnable = target as Runnable
                val task = payload as androidx.appcompat.app.t_2
                try {
                    runnable.run()
                } finally {
                    task.b()
                }
            }
            // Kind 3 delivers an event to one subscriber. Only InvocationTargetException is
            // caught, and its cause is handed to the bus's exception handler with a context naming
            // the bus, event, subscriber and method.
            3 -> {
                target as Subscriber
                val event = payload
                try {
                    target.invokeSubscriberMethod(event)
                } catch (t: InvocationTargetException) {
                    val cause = t.cause
                    val subscriber = target.target
                    val method = target.method
                    val bus = target.bus
                    val context = SubscriberExceptionContext(bus, event, subscriber, method)
                    val handler = bus.exceptionHandler
                    Preconditions.checkNotNull(cause)
                    Preconditions.checkNotNull(context)
                    try {
                        handler.handleException(cause, context)
                    } catch (heavy: Throwable) {
                        EventBus.logger.log(Level.SEVERE, String.format(Locale.ROOT, "Exception %s thrown while handling exception: %s", heavy, cause), heavy)
                    }
                }
            }
            // Kinds 4 through 13 each forward target and payload to a single static method. The
            // payload casts are to nullable types, so a null payload is passed on to the callee.
            4 -> {
                ApsAdViewImpl.f(target as ApsAdViewImpl, payload as String?)
            }
            5 -> {
                ApsAdViewWebBridge.a(target as ApsAdViewWebBridge, payload as String?)
            }
            6 -> {
                AppLovinFullscreenActivity.c(target as AppLovinFullscreenActivity, payload as Long?)
            }
            7 -> {
                AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity, payload as h2_2?)
            }
            8 -> {
                com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2, payload as MotionEvent?)
            }
            9 -> {
                com.applovin.impl.adview.a_2.t(target as com.applovin.impl.adview.a_2, payload as WebView?)
            }
            10 -> {
                com.applovin.impl.adview.a_2.p(target as com.applovin.impl.adview.a_2, payload as AppLovinAd?)
            }
            11 -> {
                com.applovin.impl.sdk.nativeAd.b_2.e(target as com.applovin.impl.sdk.nativeAd.b_2, payload as AppLovinNativeAdImpl?)
            }
            12 -> {
                ImageViewUtils.b(target as ImageView, payload as Bitmap?)
            }
            13 -> {
                AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener, payload as AppLovinAd?)
            }
            14 -> {
                // Kind 14 subtracts this update's operationAcks from H and records the
                // discontinuity reason in I, the flag in J and the play-when-ready reason in K.
                // Example: with H at 3, an update carrying 3 acks brings H to 0 and the update is
                // applied now. With 2 acks H stays at 1, and only the reasons are kept.
                target as com.google.android.exoplayer2.a0_2
                val info = payload as `ExoPlayerImplInternal$PlaybackInfoUpdate`
                target.H -= info.operationAcks
                if (info.positionDiscontinuity) {
                    target.I = info.discontinuityReason
                    target.J = true
                }
                if (info.hasPlayWhenReadyChangeReason) {
                    target.K = info.playWhenReadyChangeReason
                }
                // The playback info is applied only once no acknowledgements remain outstanding.
                // Until then, updates only contribute their reasons and flags.
                if (target.H == 0) {
                    val timeline = info.playbackInfo.a
                    // Going from a non-empty current timeline to an empty new one resets x0 to -1
                    // and y0 to 0 before the new info is applied.
                    if (!target.w0.a.isEmpty() && timeline.isEmpty()) {
                        target.x0 = -1
                        target.y0 = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline must split into exactly as many child timelines as
                        // o has entries, or checkState throws. Each child is then assigned to the
                        // entry at the same index.
                        val timelines = Arrays.asList(*(timeline as com.google.android.exoplayer2.z0_2).h)
                        Assertions.checkState(timelines.size == target.o.size)
                        for (i in timelines.indices) {
                            (target.o[i] as com.google.android.exoplayer2.z_2).b = timelines[i]
                        }
                    }
                    var positionDiscontinuity = false
                    // Unset time (C.TIME_UNSET).
                    var discontinuityPositionUs = -9223372036854775807L
                    // A discontinuity is reported only if J was set and the period id or position
                    // (b, d) differ from the current info. For a non-ad period in a non-empty
                    // timeline, the period's offset in its window is added. For example, d of
                    // 2,000,000 µs plus an offset of 500,000 µs gives 2,500,000.
                    if (target.J) {
                        if (info.playbackInfo.b != target.w0.b || info.playbackInfo.d != target.w0.s) {
                            positionDiscontinuity = true
                            discontinuityPositionUs = if (timeline.isEmpty() || info.playbackInfo.b.isAd) {
                                info.playbackInfo.d
                            } else {
                                info.playbackInfo.d + timeline.getPeriodByUid(info.playbackInfo.b.periodUid, target.n).getPositionInWindowUs()
                            }
                        }
                    }
                    // J is cleared before w() is called, so this flag does not carry over into the
                    // next batch of updates.
                    target.J = false
                    target.w(info.playbackInfo, 1, target.K, false, positionDiscontinuity, target.I, discontinuityPositionUs, -1)
                }
            }
            // Kind 15 delivers a player message on the calling thread. An ExoPlaybackException is
            // logged and then rethrown wrapped in a RuntimeException, so it escapes run().
            15 -> {
                target as com.google.android.exoplayer2.h0_2
                val message = payload as PlayerMessage?
                try {
                    com.google.android.exoplayer2.h0_2.b(message)
                } catch (e: ExoPlaybackException) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            16 -> {
                // Kind 16 sets a three-line error on the layout: the invalid-format text, the
                // expected pattern taken from the payload, and today's date formatted with
                // target.c as an example.
                target as com.google.android.material.datepicker.i_2
                val layout = target.a
                val context = layout.context
                val invalidFormatString = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces become non-breaking spaces (U+00A0), so a pattern such as "MM dd yyyy" is
                // not wrapped at its spaces when the error is shown.
                val useFormatString = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), (payload as String).replace(' ', '\u00a0'))
                val exampleFormatString = context.getString(R.string.mtrl_picker_invalid_format_example)
                val today = com.google.android.material.datepicker.i0_2.h().timeInMillis
                val today_ = Date(today)
                val example = String.format(exampleFormatString, target.c.format(today_).replace(' ', '\u00a0'))
                layout.error = """$invalidFormatString
$useFormatString
$example"""
                target.a()
            }
            17 -> {
                (target as com.google.common.util.concurrent.i0_2).p(payload as ImmutableCollection<*>?)
            }
            // Kinds 18, 20 and 21 differ only in the activity type and the status method. Each
            // replaces the adapter's rows with the payload list; a null or empty payload sets
            // status 1003 and any other sets 1001.
            18 -> {
                target as FavTemplateActivity
                // A null adapter ends the run without touching the rows or the status.
                val adapter = target.adapter ?: return
                val newsInfos = payload as List<Any>?
                if (newsInfos == null || newsInfos.isEmpty()) {
                    val items: MutableList<Any> = mutableListOf()
                    // The diff is built from DiffCallback over the old and new lists before
                    // adapter.items is cleared. diff.a(adapter) is called only after the list has
                    // been refilled.
                    val diff = androidx.recyclerview.widget.t_2.c(DiffCallback(adapter.items, items, 0))
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    diff.a(adapter)
                    target.updateLoadStatus(1003)
                } else {
                    val diff = androidx.recyclerview.widget.t_2.c(DiffCallback(adapter.items, newsInfos, 0))
                    adapter.items.clear()
                    adapter.items.addAll(newsInfos)
                    diff.a(adapter)
                    target.updateLoadStatus(1001)
                }
            }
            19 -> {
                target as HistoryCreateActivity
                // Reading the binding fails fast when the view was never inflated.
                target.binding
                val activity = target
                // HistoryCreateTask(activity, 1) is posted with a 500 ms delay before the payload
                // is cast, so a payload of the wrong type still leaves the task scheduled.
                com.tiktok.appevents.a_2.v().a.postDelayed(HistoryCreateTask(activity, 1), 500L)
                val ad_ = payload as AdAdapter
                ad_.show(activity, "homepage_inter")
                // The placement loaded next depends on the shown ad's source: lovin sources load
                // "lovin_inter" and all others load "resultback_inter".
                if (ad_.adSource.equals(IAdAdapter.AdSource.lovin)) {
                    AdLoader2.get(activity, "lovin_inter").load(activity)
                } else {
                    AdLoader2.get(activity, "resultback_inter").load(activity)
                }
                // The current time is passed on right after the show call. The analytics event and
                // the ad-manager event both use the homepage_inter placement.
                com.tiktok.appevents.a_2.v().c().q(System.currentTimeMillis())
                AdAnalytics.logAdShow(com.bumptech.glide.d_2.q(), "homepage_inter")
                AdManager.getInstance().logEvent(ad_, "ad_homepage_inter_adshow")
            }
            20 -> {
                target as HistoryCreateActivity
                val adapter = target.adapter ?: return
                val newsInfos = payload as List<Any>?
                if (newsInfos == null || newsInfos.isEmpty()) {
                    val items: MutableList<Any> = mutableListOf()
                    val diff = androidx.recyclerview.widget.t_2.c(DiffCallback(adapter.items, items, 0))
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    diff.a(adapter)
                    target.updateLoadStatus(1003)
                } else {
                    val diff = androidx.recyclerview.widget.t_2.c(DiffCallback(adapter.items, newsInfos, 0))
                    adapter.items.clear()
                    adapter.items.addAll(newsInfos)
                    diff.a(adapter)
                    target.updateLoadStatus(1001)
                }
            }
            21 -> {
                target as HistoryScanActivity
                val adapter = target.adapter ?: return
                val newsInfos = payload as List<Any>?
                if (newsInfos == null || newsInfos.isEmpty()) {
                    val items: MutableList<Any> = mutableListOf()
                    val diff = androidx.recyclerview.widget.t_2.c(DiffCallback(adapter.items, items, 0))
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    diff.a(adapter)
                    target.updateLoadingState(1003)
                } else {
                    val diff = androidx.recyclerview.widget.t_2.c(DiffCallback(adapter.items, newsInfos, 0))
                    adapter.items.clear()
                    adapter.items.addAll(newsInfos)
                    diff.a(adapter)
                    target.updateLoadingState(1001)
                }
            }
            22 -> {
                target as com.google.android.exoplayer2.source.hls.playlist.b_2
                // Kind 22 clears the target's i flag before calling b with the payload URI, which
                // may be null.
                target.i = false
                target.b(payload as Uri?)
            }
            23 -> {
                target as ViewTransition
                val keyId = target.mSetsTag
                val views = payload as Array<View?>
                // Kind 23 stamps every view with System.nanoTime() under mSetsTag and then clears
                // mClearsTag on every view; a value of -1 skips either step. If both ids are
                // equal, the tag ends up null because clearing runs second. A null element in the
                // array throws.
                if (keyId != -1) {
                    for (view in views) {
                        view!!.setTag(target.mSetsTag, System.nanoTime())
                    }
                }
                if (target.mClearsTag != -1) {
                    for (view2 in views) {
                        view2!!.setTag(target.mClearsTag, null)
                    }
                }
            }
            24 -> {
                target as com.google.android.exoplayer2.source.rtsp.a_2
                // Kind 24 takes one received RTSP message as lines: the first line, the headers, a
                // blank line, and then the body lines.
                val result = payload as List<String>
                val session = target.b
                c_2.j(session, result)
                // A first line that matches the status-line pattern marks a response. Anything
                // else is parsed as a request sent by the server.
                val isResponse = RtspMessageUtil.STATUS_LINE_PATTERN.matcher(result[0]).matches()
                val sender = session.h
                if (isResponse) {
                    val matcher = RtspMessageUtil.STATUS_LINE_PATTERN.matcher(result[0])
                    Assertions.checkArgument(matcher.matches())
                    val statusCode = Integer.parseInt(Assertions.checkNotNull(matcher.group(1)))
                    // indexOf("") finds the first blank line, which must come after the first
                    // line. A message with no blank line (index -1) fails checkArgument. Example:
                    // the lines [status, "CSeq: 2", "", "a", "b"] give headers [CSeq: 2] and a
                    // body of "a" and "b" joined by CRLF.
                    val headerEndIndex = result.indexOf("")
                    Assertions.checkArgument(headerEndIndex > 0)
                    val headers = `RtspHeaders$Builder`().addAll(result.subList(1, headerEndIndex)).build()
                    val messageBody = Joiner.on(RtspMessageUtil.CRLF).join(result.subList(headerEndIndex + 1, result.size))
                    val response = ResourceWrapper(statusCode, headers, messageBody)
                    val responseHeaders = response.first as RtspHeaders
                    // CSeq links the response to a request sent earlier. A response with no
                    // pending entry for its CSeq is ignored, and a matched entry is removed, so a
                    // duplicate response is ignored as well.
                    val cSeq = Integer.parseInt(Assertions.checkNotNull(responseHeaders.get("CSeq")))
                    val previousRequest = c_2.i(session).get(cSeq) as RtspRequest?
                    if (previousRequest != null) {
                        c_2.i(session).remove(cSeq)
                        val status = response.code
                        val requestMethod = previousRequest.method
                        try {
                            // For 301 or 302, the Location header is followed. A 401 is handled
                            // once when k is set and q is false. Every other non-200 status, and a
                            // 401 that reaches this point again, passes an RtspPlaybackException
                            // to c_2.g.
                            if (status != 200) {
                                if (status != 401) {
                                    if (status == 301 || status == 302) {
                                        if (session.o != -1) {
                                            session.o = 0
                                        }
                                        val location = responseHeaders.get("Location")
                                        // A redirect without a Location header fails the timeline
                                        // request and stops. Otherwise the new URI is stored in i
                                        // without its user info, and the user info is stored in k.
                                        if (location == null) {
                                            session.a.onSessionTimelineRequestFailed("Redirection without new location.", null)
                                            return
                                        }
                                        val redirectUri = Uri.parse(location)
                                        session.i = RtspMessageUtil.removeUserInfo(redirectUri)
                                        session.k = RtspMessageUtil.parseUserInfo(redirectUri)
                                        c_2.e(session).c(c_2.f(session), session.l)
                                        return
                                    }
                                } else if (session.k != null && !session.q) {
                                    val authHeaders = responseHeaders.values("WWW-Authenticate")
                                    if (authHeaders.isEmpty()) {
                                        throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.", null)
                                    }
                                    // The loop stops at the first header whose mechanism is 2. If
                                    // none matches, n keeps the last header parsed.
                                    for (i in 0 until authHeaders.size) {
                                        session.n = RtspMessageUtil.parseWwwAuthenticateHeader(authHeaders[i])
                                        if (session.n.authenticationMechanism == 2) {
                                            break
                                        }
                                    }
                                    c_2.e(session).b()
                                    session.q = true
                                    return
                                }
                                val methodName = RtspMessageUtil.toMethodString(requestMethod)
                                // Example: a method string "PLAY" with status 404 produces the
                                // message "PLAY 404". The builder's capacity is the name length
                                // plus 12.
                                val errorMessage = StringBuilder(methodName.length + 12).append(methodName).append(" ").append(status).toString()
                                c_2.g(session, RtspMediaSource.RtspPlaybackException(errorMessage))
                            } else {
                                // On a 200 status, the reply is routed by the request's method
                                // number. Methods 1, 3, 7, 8, 9, 11 and 12 need no further step,
                                // and any unlisted method throws IllegalStateException.
                                when (requestMethod) {
                                    1, 3, 7, 8, 9, 11, 12 -> {
                                    }
                                    2 -> {
                                        // The method-2 body is parsed as a session description and
                                        // passed to target.a, wrapped with tag 11.
                                        val sessionDescription = SessionDescriptionParser.parse(response.second as String)
                                        target.a(TaggedHolder(11, sessionDescription))
                                    }
                                    4 -> {
                                        // The Public header is split on a comma plus optional
                                        // whitespace, so "OPTIONS, DESCRIBE,SETUP" gives three
                                        // entries, each mapped by parseMethodString. A missing
                                        // header gives an empty list.
                                        val publicHeader = responseHeaders.get("Public")
                                        val supportedMethods: ImmutableList<Int>
                                        if (publicHeader == null) {
                                            supportedMethods = ImmutableList.of()
                                        } else {
                                            val builder = ImmutableList.Builder<Int>()
                                            val methodStrings = Util.split(publicHeader, ",\\s?")
                                            for (methodString in methodStrings) {
                                                builder.add(RtspMessageUtil.parseMethodString(methodString))
                                            }
                                            supportedMethods = builder.build()
                                        }
                                        val optionsResponse = ListHolder(supportedMethods)
                                        // This step continues only while m is null. An empty
                                        // method list, or one containing 2, calls sender.c with i
                                        // and l. A non-empty list without 2 fails with "DESCRIBE
                                        // not supported."
                                        if (session.m == null) {
                                            val methods = optionsResponse.values as List<Int>
                                            if (!methods.isEmpty() && !methods.contains(2)) {
                                                session.a.onSessionTimelineRequestFailed("DESCRIBE not supported.", null)
                                            } else {
                                                sender.c(session.i, session.l)
                                            }
                                        }
                                    }
                                    5 -> {
                                        // Method 5 requires o to be 2, then sets it to 1 and
                                        // clears r. A pending seek in s, meaning anything other
                                        // than the unset time, is replayed through q in
                                        // milliseconds; for example, 1,500,000 µs becomes 1500 ms.
                                        Assertions.checkState(session.o == 2)
                                        session.o = 1
                                        session.r = false
                                        val pendingSeekPositionUs = session.s
                                        if (pendingSeekPositionUs != -9223372036854775807L) {
                                            session.q(Util.usToMs(pendingSeekPositionUs))
                                        }
                                    }
                                    6 -> {
                                        val rangeHeader = responseHeaders.get("Range")
                                        // A missing Range header gives the default timing. An
                                        // RTP-Info header that fails to parse becomes an empty
                                        // list and does not fail the session, unlike other
                                        // ParserExceptions.
                                        val timing = if (rangeHeader == null) RtspSessionTiming.DEFAULT else RtspSessionTiming.parseTiming(rangeHeader)
                                        val trackTimings: ImmutableList<RtspTrackTiming> = try {
                                            val rtpInfo = responseHeaders.get("RTP-Info")
                                            if (rtpInfo == null) ImmutableList.of() else RtspTrackTiming.parseTrackTiming(c_2.f(session), rtpInfo)
                                        } catch (e: ParserException) {
                                            ImmutableList.of()
                                        }
                                        target.b(tb_2(timing, trackTimings))
                                    }
                                    10 -> {
                                        val sessionHeaderString = responseHeaders.get("Session")
                                        val transportHeaderString = responseHeaders.get("Transport")
                                        // The Session and Transport headers are both required. The
                                        // matcher's second group is an optional timeout in
                                        // seconds, so "30" gives 30,000 ms; without it, 60,000 ms
                                        // is used. A value too large for an int fails as a
                                        // malformed manifest.
                                        if (sessionHeaderString == null || transportHeaderString == null) {
                                            throw ParserException.createForMalformedManifest("Missing mandatory session or transport header", null)
                                        }
                                        val sessionMatcher = RtspMessageUtil.SESSION_HEADER_PATTERN.matcher(sessionHeaderString)
                                        if (!sessionMatcher.matches()) {
                                            throw ParserException.createForMalformedManifest(sessionHeaderString, null)
                                        }
                                        val sessionId = Assertions.checkNotNull(sessionMatcher.group(1))
                                        val timeoutString = sessionMatcher.group(2)
                                        val timeoutMs = if (timeoutString != null) {
                                            try {
                                                Integer.parseInt(timeoutString) * 1000L
                                            } catch (e: NumberFormatException) {
                                                throw ParserException.createForMalformedManifest(sessionHeaderString, e)
                                            }
                                        } else {
                                            60000L
                                        }
                                        val header = `RtspMessageUtil$RtspSessionHeader`(sessionId, timeoutMs)
                                        // o must not be -1. It is set to 1, and the parsed session
                                        // id is kept in l before n() is called.
                                        Assertions.checkState(session.o != -1)
                                        session.o = 1
                                        session.l = header.sessionId
                                        session.n()
                                    }
                                    else -> throw IllegalStateException()
                                }
                            }
                        } catch (e: ParserException) {
                            // A ParserException from any branch above goes to c_2.g as an
                            // RtspPlaybackException and does not escape run(). Other exceptions
                            // are not caught here.
                            c_2.g(session, RtspMediaSource.RtspPlaybackException(e))
                        }
                    }
                } else {
                    // Requests sent by the server are answered with 405 Method Not Allowed.
                    val matcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher(result[0])
                    Assertions.checkArgument(matcher.matches())
                    // Parsing the method and the URI makes a malformed request line throw before
                    // any reply is built.
                    RtspMessageUtil.parseMethodString(Assertions.checkNotNull(matcher.group(1)))
                    Uri.parse(Assertions.checkNotNull(matcher.group(2)))
                    val headerEndIndex = result.indexOf("")
                    Assertions.checkArgument(headerEndIndex > 0)
                    val headers = `RtspHeaders$Builder`().addAll(result.subList(1, headerEndIndex)).build()
                    Joiner.on(RtspMessageUtil.CRLF).join(result.subList(headerEndIndex + 1, result.size))
                    // The reply reuses the request's CSeq together with the client's user agent
                    // and session id, and it carries an empty body.
                    val cSeq = Integer.parseInt(Assertions.checkNotNull(headers.get("CSeq")))
                    val client = sender.c
                    val userAgent = client.c
                    val sessionId = client.l
                    val replyHeaders = `RtspHeaders$Builder`(userAgent, sessionId, cSeq).build()
                    val reply = ResourceWrapper(405, replyHeaders, "")
                    val outgoingHeaders = reply.first as RtspHeaders
                    Assertions.checkArgument(outgoingHeaders.get("CSeq") != null)
                    val builder = ImmutableList.Builder<String>()
                    val status = reply.code
                    // The status text comes from a fixed table. A status outside the table throws
                    // IllegalArgumentException.
                    val statusText = when (status) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    // The reply is written as a status line, one "name: value" line for each
                    // header value, a blank line, and then the body. Here it starts with "RTSP/1.0
                    // 405 Method Not Allowed".
                    builder.add(Util.formatInvariant("%s %s %s", "RTSP/1.0", status, statusText))
                    val multimap = outgoingHeaders.asMultiMap()
                    val iterator = multimap.keySet().iterator()
                    while (iterator.hasNext()) {
                        val name = iterator.next() as String
                        val values = multimap.get(name)
                        for (i in 0 until values.size) {
                            builder.add(Util.formatInvariant("%s: %s", name, values[i]))
                        }
                    }
                    builder.add("")
                    builder.add(reply.second as String)
                    val lines = builder.build()
                    c_2.j(client, lines)
                    client.j.f(lines)
                    // sender.a is raised to at least one past the server's CSeq. For example, a
                    // CSeq of 7 makes it at least 8, and a larger existing value is kept.
                    sender.a = Math.max(sender.a, cSeq + 1)
                }
            }
            25 -> {
                target as String
                val v = payload as Violation
                // Kind 25 logs the violation with target as the context text and then rethrows it,
                // so the thread running this Runnable fails.
                android.util.Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $target", v)
                throw v
            }
            26 -> {
                target as AsynchronousMediaCodecCallback
                val codec = payload as MediaCodec?
                synchronized(target.lock) {
                    if (!target.shutDown) {
                        val pendingFlushCount = --target.pendingFlushCount
                        if (pendingFlushCount <= 0L) {
                            if (pendingFlushCount < 0L) {
                                target.setInternalException(IllegalStateException())
                            } else {
                                target.flushInternal()
                                if (codec != null) {
                                    // Start failures are recorded rather than thrown. Exceptions
                                    // other than IllegalStateException are wrapped in one.
                                    try {
                                        codec.start()
                                    } catch (e1: IllegalStateException) {
                                        target.setInternalException(e1)
                                    } catch (e2: Exception) {
                                        target.setInternalException(IllegalStateException(e2))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            27 -> {
                target as OptionalProvider<Any?>
                val provider = payload as Provider<Any?>
                // Kind 27 installs the provider once. While the delegate is still the empty
                // provider, the handler is taken and the delegate replaced under the target's
                // lock, and the saved handler is then called outside the lock. A later call
                // throws.
                if (target.delegate === OptionalProvider.EMPTY_PROVIDER) {
                    val toBeRemoved = synchronized(target) {
                        val t = target.handler
                        target.handler = null
                        target.delegate = provider
                        t
                    }
                    toBeRemoved!!.handle(provider)
                } else {
                    throw IllegalStateException("provide() can be called only once.")
                }
            }
            28 -> {
                target as LazySet<Any?>
                val provider = payload as Provider<Any?>
                // Until actualSet exists, providers are queued in providers. After that, each
                // provider is resolved at once with get() and its value added, with both paths
                // under the set's lock.
                synchronized(target) {
                    if (target.actualSet == null) {
                        target.providers.add(provider)
                    } else {
                        target.actualSet!!.add(provider.get())
                    }
                }
            }
            else -> {
                // Any other kind, including negative ones and those above 28, expects a map entry
                // whose key is the handler for the payload event.
                val eventHandlerEntry = target as Map.Entry<*, *>
                val eventHandler = eventHandlerEntry.key as EventHandler<Any?>
                val event = payload as Event<Any?>
                eventHandler.handle(event)
            }
        }
    }
}
