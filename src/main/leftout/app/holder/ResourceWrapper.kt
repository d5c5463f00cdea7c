/*
 * One class takes on unrelated roles chosen by constructor, records the role in kind, and
 * reinterprets the untyped source, target and index fields for each role. The roles are an
 * access-ordered bitmap cache capped by total kilobytes (kind 0), a sorted SparseArray lookup with
 * a moving cursor (kinds 4 and 12), and a color built from XML as a shader or ColorStateList (kind
 * 9). There are also two position searches over an input stream (kinds 2 and 3), plus dialog and
 * ad-load callbacks. Only toString, zza and zzb look at kind; every other method casts the fields
 * directly, so it must be called on an instance built by the matching constructor. In zza, kind 2
 * locates frames through findFrame, and any other kind scans buffered packets held in target.
 */
package app.holder

import adconfig.AdSource
import ads.AdManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.SparseArray
import android.util.Xml
import com.google.android.gms.internal.ads.zzacl
import com.google.android.gms.internal.ads.zzacm
import com.google.android.gms.internal.ads.zzadd
import com.google.android.gms.internal.ads.zzadg
import com.google.android.gms.internal.ads.zzadi
import com.google.android.gms.internal.ads.zzadj
import com.google.android.gms.internal.ads.zzadn
import com.google.android.gms.internal.ads.zzanw
import com.google.android.gms.internal.ads.zzek
import com.google.android.gms.internal.ads.zzer
import com.google.android.gms.internal.ads.zzeu
import com.google.android.gms.internal.ads.zzwm
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.DialogHandler
import compat.ColorStateListCompat
import compat.TypedArrayCompat
import dialog.ErrorDialog
import factory.PoolFactory
import kotlin.jvm.internal.Ref
import lookup.LookupOwner
import org.xmlpull.v1.XmlPullParserException
import pool.Pools
import res.Styleable
import resourceids.AppDialog
import shared.CodeDataChangedListener
import shared.PoolOwner
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdAdapterListener
import src.ad.adapters.AdLoader2
import java.io.IOException
import java.lang.ref.WeakReference

class ResourceWrapper : zzacm, DialogHandler, AdAdapterListener {
    companion object {
        @JvmField
        var instance: ResourceWrapper? = null

        // Sentinel for a missing timestamp.
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Parses a color resource. It advances to the first start tag (2) or end of document (1)
         * and throws if no start tag exists. A selector root yields a kind 9 wrapper with a null
         * shader, a gradient root yields one with a shader and defaultColor 0, and any other root
         * tag throws.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun fromXml(
            resId: Int,
            theme: Resources.Theme?,
            resources: Resources
        ): ResourceWrapper {
            val xml = resources.getXml(resId)
            val attributeSet = Xml.asAttributeSet(xml)
            var next: Int
            do {
                next = xml.next()
            } while (next != 2 && next != 1)
            if (next != 2) {
                throw XmlPullParserException("No start tag found")
            } else {
                val name = xml.name
                if (name != "gradient") {
                    return when (name) {
                        "selector" -> {
                            val stateList = ColorStateListCompat.inflate(
                                resources,
                                xml,
                                attributeSet,
                                theme
                            )
                            // The state list's default color goes into index, and isStateful later
                            // reads the state list from target.
                            ResourceWrapper(
                                null,
                                stateList,
                                stateList.defaultColor
                            )
                        }
                        else -> {
                            val description = xml.positionDescription
                            throw XmlPullParserException("$description: unsupported complex color tag $name")
                        }
                    }
                } else {
                    val gradientName = xml.name
                    if (gradientName != "gradient") {
                        val gradientDescription = xml.positionDescription
                        throw XmlPullParserException("$gradientDescription: invalid gradient color tag $gradientName")
                    }
                    // Each attribute is read only when the tag names it and otherwise stays 0, so
                    // a gradient without startColor and endColor runs between two fully
                    // transparent colors.
                    val attrs = TypedArrayCompat.obtainAttributes(
                        resources,
                        theme,
                        attributeSet,
                        Styleable.GradientColor
                    )
                    val startX =
                        if (TypedArrayCompat.hasAttribute(xml, "startX")) attrs.getFloat(Styleable.GradientColor_android_startX, 0.0f) else 0.0f
                    val startY =
                        if (TypedArrayCompat.hasAttribute(xml, "startY")) attrs.getFloat(Styleable.GradientColor_android_startY, 0.0f) else 0.0f
                    val endX =
                        if (TypedArrayCompat.hasAttribute(xml, "endX")) attrs.getFloat(Styleable.GradientColor_android_endX, 0.0f) else 0.0f
                    val endY =
                        if (TypedArrayCompat.hasAttribute(xml, "endY")) attrs.getFloat(Styleable.GradientColor_android_endY, 0.0f) else 0.0f
                    val centerX =
                        if (TypedArrayCompat.hasAttribute(xml, "centerX")) attrs.getFloat(
                            Styleable.GradientColor_android_centerX,
                            0.0f
                        ) else 0.0f
                    val centerY =
                        if (TypedArrayCompat.hasAttribute(xml, "centerY")) attrs.getFloat(
                            Styleable.GradientColor_android_centerY,
                            0.0f
                        ) else 0.0f
                    val gradientType =
                        if (TypedArrayCompat.hasAttribute(xml, "type")) attrs.getInt(Styleable.GradientColor_android_type, 0) else 0
                    val startColor =
                        if (TypedArrayCompat.hasAttribute(xml, "startColor")) attrs.getColor(Styleable.GradientColor_android_startColor, 0) else 0
                    // Kept separately because the fallback stop list uses three colors whenever
                    // centerColor is present, even if its value is 0.
                    val hasCenterColor = TypedArrayCompat.hasAttribute(xml, "centerColor")
                    val centerColor =
                        if (TypedArrayCompat.hasAttribute(xml, "centerColor")) attrs.getColor(
                            Styleable.GradientColor_android_centerColor,
                            0
                        ) else 0
                    val endColor =
                        if (TypedArrayCompat.hasAttribute(xml, "endColor")) attrs.getColor(Styleable.GradientColor_android_endColor, 0) else 0
                    val tileMode =
                        if (TypedArrayCompat.hasAttribute(xml, "tileMode")) attrs.getInt(Styleable.GradientColor_android_tileMode, 0) else 0
                    val gradientRadius =
                        if (TypedArrayCompat.hasAttribute(xml, "gradientRadius")) attrs.getFloat(
                            Styleable.GradientColor_android_gradientRadius,
                            0.0f
                        ) else 0.0f
                    // Recycled after every value is copied out; the array must not be read after
                    // this.
                    attrs.recycle()
                    // Items count only as direct children of the gradient. Deeper start tags are
                    // passed over, and an end tag above innerDepth (the gradient's own close) ends
                    // the loop, as end of document also does.
                    val innerDepth = xml.depth + 1
                    val colors = ArrayList<Int>(20)
                    val offsets = ArrayList<Float>(20)
                    while (true) {
                        val eventType = xml.next()
                        if (eventType == 1) {
                            break
                        }
                        val depth = xml.depth
                        if (depth >= innerDepth || eventType != 3) {
                            if (eventType == 2 && depth <= innerDepth && xml.name == "item") {
                                val itemAttrs =
                                    TypedArrayCompat.obtainAttributes(resources, theme, attributeSet, Styleable.GradientColorItem)
                                val hasColor =
                                    itemAttrs.hasValue(Styleable.GradientColorItem_android_color)
                                val hasOffset =
                                    itemAttrs.hasValue(Styleable.GradientColorItem_android_offset)
                                // An item missing either attribute aborts the whole parse. Each
                                // accepted item adds one color and one offset, so the two lists
                                // always stay the same length.
                                if (hasColor && hasOffset) {
                                    colors.add(
                                        itemAttrs.getColor(
                                            Styleable.GradientColorItem_android_color,
                                            0
                                        )
                                    )
                                    offsets.add(
                                        itemAttrs.getFloat(
                                            Styleable.GradientColorItem_android_offset,
                                            0.0f
                                        )
                                    )
                                    itemAttrs.recycle()
                                } else {
                                    val itemDescription = xml.positionDescription
                                    throw XmlPullParserException(
                                        "$itemDescription: <item> tag requires a 'color' attribute and a 'offset' attribute!"
                                    )
                                }
                            }
                        } else {
                            break
                        }
                    }
                    // Explicit items take precedence. Without any items, the stops fall back to
                    // start, center and end colors when centerColor was given, and otherwise to
                    // start and end colors only.
                    val stops: CodeDataChangedListener = if (colors.size > 0) CodeDataChangedListener(colors, offsets) else null
                        ?: if (hasCenterColor) {
                            CodeDataChangedListener(
                                startColor,
                                centerColor,
                                endColor
                            )
                        } else {
                            CodeDataChangedListener(
                                startColor,
                                endColor
                            )
                        }
                    // Type 1 builds a RadialGradient and requires a positive radius, type 2 a
                    // SweepGradient around the center, and any other value a LinearGradient.
                    // tileMode 1 maps to REPEAT, 2 to MIRROR and anything else to CLAMP.
                    val shader = if (gradientType != 1) {
                        if (gradientType != 2) {
                            LinearGradient(
                                startX,
                                startY,
                                endX,
                                endY,
                                stops.colors as IntArray,
                                stops.offsets as FloatArray,
                                if (tileMode != 1) {
                                    if (tileMode != 2) {
                                        Shader.TileMode.CLAMP
                                    } else {
                                        Shader.TileMode.MIRROR
                                    }
                                } else {
                                    Shader.TileMode.REPEAT
                                }
                            )
                        } else {
                            SweepGradient(centerX, centerY, stops.colors as IntArray, stops.offsets as FloatArray)
                        }
                    } else if (gradientRadius > 0.0f) {
                        RadialGradient(
                            centerX,
                            centerY,
                            gradientRadius,
                            stops.colors as IntArray,
                            stops.offsets as FloatArray,
                            if (tileMode != 1) {
                                if (tileMode != 2) {
                                    Shader.TileMode.CLAMP
                                } else {
                                    Shader.TileMode.MIRROR
                                }
                            } else {
                                Shader.TileMode.REPEAT
                            }
                        )
                    } else {
                        throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                    }
                    // The shader goes into source, with no state list and defaultColor 0.
                    return ResourceWrapper(shader, null, 0)
                }
            }
        }

        /**
         * Returns whole kilobytes by integer division of the bitmap's byte count, e.g. 2,000,000
         * bytes gives 1953. key appears only in the error text, and value must be a Bitmap or the
         * cast throws.
         */
        @JvmStatic
        fun sizeFor(key: Any?, value: Any?): Int {
            val bitmap = value as Bitmap
            val kilobytes = (bitmap.byteCount / 1024)
            if (kilobytes < 0) {
                throw IllegalStateException("Negative size: $key=$value")
            }
            return kilobytes
        }
    }

    /**
     * Payload whose type depends on kind: the access-ordered map (0), SparseArray (4, 12), shader
     * (9), zzadn (2), zzer (3), dialog (5), list (1), owner (6) or Context (10).
     */
    @JvmField
    val source: Any?

    @JvmField
    var target: Any? = null

    /**
     * Meaning depends on kind: the running total in kilobytes for the cache (0), the lookup cursor
     * starting at -1 (4, 12), the sync code (2), the pid handed to zzanw.zzb (3), the default
     * color (9) and the source position for ad loading (10).
     */
    @JvmField
    var index: Int = 0

    /**
     * Set once by each constructor; only toString, zza and zzb branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * The third LinkedHashMap argument, true, makes iteration follow access order, so the first
     * entry is always the least recently used one, which trimToSize depends on. index starts at 0
     * as the total size.
     */
    constructor() {
        kind = 0
        source = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
    }

    /**
     * Kind 3 search form: target gets a fresh zzek that zza fills as its read buffer and zzb
     * passes to zzJ.
     */
    constructor(pid: Int, timestampAdjuster: zzer?) {
        kind = 3
        this.index = pid
        source = timestampAdjuster
        target = zzek()
    }

    constructor(index: Int, dialog: ErrorDialog?, message: String?) {
        kind = 5
        this.index = index
        source = dialog
        target = message
    }

    constructor(index: Int, data: String?, codes: ArrayList<*>?) {
        kind = 1
        this.index = index
        target = data
        source = codes
    }

    constructor(shader: Shader?, state: ColorStateList?, defaultColor: Int) {
        kind = 9
        source = shader
        target = state
        index = defaultColor
    }

    /**
     * Kind 2 search form: index holds the code findFrame compares headers against, and target the
     * zzadi from which findFrame reads its result.
     */
    constructor(streamMetadata: zzadn?, syncCode: Int) {
        kind = 2
        source = streamMetadata
        index = syncCode
        target = zzadi()
    }

    /**
     * index -1 marks an unused cursor, which valueFor and floorValue reset to 0 on their first
     * call; target keeps the given zzwm.
     */
    constructor(format: zzwm?) {
        kind = 4
        source = SparseArray<Any?>()
        target = format
        index = -1
    }

    /**
     * target holds a pool from Pools.create, whose factory receives this instance; source keeps
     * the owner.
     */
    constructor(owner: PoolOwner?) {
        kind = 6
        target = Pools.create(150, PoolFactory(12, this))
        source = owner
    }

    /**
     * Stores all four values unchanged with no role-specific setup, so the caller must supply
     * whatever the later casts expect.
     */
    constructor(source: Any?, index: Int, target: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.index = index
        this.target = target
    }

    /**
     * Same lookup setup as kind 4, with the owner kept in target instead.
     */
    constructor(owner: LookupOwner?) {
        kind = 12
        source = SparseArray<Any?>()
        target = owner
        index = -1
    }

    /**
     * Kind 10 ad form: target holds the loader, source the Context for loadNext, and index the
     * current source position.
     */
    constructor(loader: AdLoader2?, context: Context?, index: Int) {
        kind = 10
        target = loader
        this.index = index
        source = context
    }

    /**
     * Built entirely from constants: hits and misses are both 0, so the guard takes the zero
     * branch and the text always reads maxSize=4096, hits=0, misses=0, hitRate=0%.
     */
    @Synchronized
    private fun describeContents(): String {
        val accesses = 0 + 0
        val fraction: Int =
            if (accesses != 0) 0 * 100 / accesses
            else 0

        return String.format(
            "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
            4096, 0, 0,
            fraction
        )
    }

    private fun noop() {}

    /**
     * Returns the value for the greatest key not above key, moving the cursor in index from its
     * last position instead of searching from the start. With keys 0, 10 and 20 and the cursor at
     * 0, key 15 steps the cursor to 1 and returns the value for 10. A key below the first key
     * returns the first value.
     */
    fun valueFor(key: Int): Any? {
        if (index == -1) {
            index = 0
        }
        val values = source as SparseArray<*>
        while (index > 0 && key < values.keyAt(index)) {
            index--
        }
        while (index < values.size() - 1 && key >= values.keyAt(index + 1)) {
            index++
        }
        return values.valueAt(index)
    }

    /**
     * True only when there is no shader and the state list in target reports itself stateful, so
     * gradient instances always answer false.
     */
    fun isStateful(): Boolean = ((source as Shader?) == null) && (target as ColorStateList?)?.isStateful == true

    /**
     * The new size is added before the put and the replaced value's size subtracted after it, so
     * replacing a 100 KB entry with a 150 KB one raises the total by 50. A null key throws before
     * anything changes, and target must hold a HashSet of weak references.
     */
    fun put2(key: String?, value: Bitmap) {
        if (key == null) {
            throw NullPointerException("key == null || value == null")
        } else {
            synchronized(this) {
                index += sizeFor(key, value)

                val previous: Any? = (source as LinkedHashMap<Any?, Any?>).put(key, value)

                if (previous != null) {
                    index -= sizeFor(key, previous)
                }
            }

            // Trimming runs after the insert, so an entry over 4096 KB on its own is evicted too,
            // since eviction continues while the total exceeds 4096 and entries remain.
            trimToSize()
            (target as HashSet<WeakReference<Bitmap>>).add(WeakReference<Bitmap>(value))
        }
    }

    /**
     * Removes one entry per pass, taking the lock anew each time, until the total in index is at
     * most 4096 or the map is empty. A negative total, or an empty map with a nonzero total, means
     * sizeFor results disagreed, and it throws.
     */
    fun trimToSize() {
        while (true) {
            synchronized(this) {
                val map = source as LinkedHashMap<Any?, Any?>
                if (index < 0 || map.isEmpty() && index != 0) {
                    throw IllegalStateException(
                        javaClass.name + ".sizeOf() is reporting inconsistent results!"
                    )
                }
                if (index > 4096 && !map.isEmpty()) {
                    // Evict the least recently accessed entry.
                    val toEvict = map.entries.iterator().next()
                    val key = toEvict.key
                    val value = toEvict.value
                    map.remove(key)
                    index -= sizeFor(key, value)
                } else {
                    return
                }
            }
        }
    }

    /**
     * Performs the same cursor walk as valueFor over the same cursor in index, so calls to either
     * method move one shared position.
     */
    fun floorValue(key: Int): Any? {
        if (index == -1) {
            index = 0
        }
        val values = source as SparseArray<*>
        while (index > 0 && key < values.keyAt(index)) {
            index--
        }
        while (index < values.size() - 1 && key >= values.keyAt(index + 1)) {
            index++
        }
        return values.valueAt(index)
    }

    /**
     * Logs only when the BooleanRef in source is false. Index 1 logs the favorites cancel event;
     * index 0 logs the history cancel event only if the first entry has historyType 3, and a bad
     * or empty list is swallowed by the catch.
     */
    override fun handleDialog(dialog: AppDialog) {
        if (!(source as Ref.BooleanRef).element) {
            when (index) {
                1 -> {
                    com.bumptech.glide.d_2.q().logEvent("favorites_remove_cancle")
                }
                else -> {
                    try {
                        if (index == 0 && ((target as List<*>)[0] as History).historyType == 3) {
                            com.bumptech.glide.d_2.q().logEvent("create_history_remove_cancel")
                        }
                    } catch (e: Exception) {
                        // Missing or unexpected entries are ignored.
                    }
                }
            }
        }
    }

    /**
     * Stores the adapter under the key of the AdSource at index. Each URL download is skipped when
     * the file given by com.bumptech.glide.c_2.n for it already exists, and loadNext continues
     * from this index afterward regardless.
     */
    override fun onAdLoaded(adapter: AdAdapter) {
        val holder = (target as AdLoader2)
        val cache = holder.loadedAdapters
        val sources = holder.sources

        cache.put((sources.get(index) as AdSource).key, adapter)

        "${holder.slotName} ad loaded ${adapter.getAdKey()} index: $index"
        if (adapter.getImageUrl() != null) {
            "preload ${adapter.getImageUrl()}"
            val preloader = LightSensorListener.getInstance()
            val context = holder.context
            val url = adapter.getImageUrl()
            if (url != null && !com.bumptech.glide.c_2.n(context, url).exists()) {
                preloader.imageLoader.download(context.applicationContext, url)
            }
        }
        if (adapter.getIconUrl() != null) {
            "preload ${adapter.getIconUrl()}"
            val preloader = LightSensorListener.getInstance()
            val context = holder.context
            val url = adapter.getIconUrl()
            if (url != null && !com.bumptech.glide.c_2.n(context, url).exists()) {
                preloader.imageLoader.download(context.applicationContext, url)
            }
        }

        holder.loadNext(source as Context, index)
    }

    override fun onAdClicked(adapter: AdAdapter) {
        val listener = (target as AdLoader2).listener
    }

    // Scans forward for the next frame carrying the expected sync code and returns its sample number.
    @Throws(IOException::class)
    fun findFrame(input: zzadd): Long {
        // Both casts assume a kind 2 instance built with a zzadn and sync code.
        val sampleNumberHolder = target as zzadi
        val streamMetadata = source as zzadn
        // The loop runs only while zze() is more than 6 below zzd().
        while (input.zze() < input.zzd() + -6L) {
            val frameStart = input.zze()
            val header = ByteArray(2)
            input.zzh(header, 0, 2)
            // Combines the two bytes big-endian, masking each to 0..255 so that Byte sign
            // extension cannot leak into the result; bytes 0x12 and 0x34 give 0x1234 (4660).
            val syncCode = ((header[0].toInt() and 0xff) shl 8) or (header[1].toInt() and 0xff)
            val expected = index
            // On a mismatch it calls zzj, then zzg with the distance back to frameStart, and the
            // zzg(1) at the loop end precedes the next try.
            if (syncCode != expected) {
                input.zzj()
                input.zzg((frameStart - input.zzf()).toInt())
            } else {
                // A matching code copies the header into a 16-byte scratch buffer, reads 14 more
                // bytes through zzadg.zza, and passes that result to zzK; the loop breaks only if
                // zzadj.zzc accepts the frame.
                val scratch = zzek(16)
                System.arraycopy(header, 0, scratch.zzN(), 0, 2)
                scratch.zzK(zzadg.zza(input, scratch.zzN(), 2, 14))
                input.zzj()
                input.zzg((frameStart - input.zzf()).toInt())
                if (zzadj.zzc(scratch, streamMetadata, expected, sampleNumberHolder)) {
                    break
                }
            }
            input.zzg(1)
        }
        // Reaching the bound means no frame was accepted, so it calls zzg with the remaining
        // distance and returns the metadata's zzj; otherwise it returns zza from the holder handed
        // to zzadj.zzc.
        if (input.zze() >= input.zzd() + -6L) {
            input.zzg((input.zzd() - input.zze()).toInt())
            return streamMetadata.zzj
        }
        return sampleNumberHolder.zza
    }

    /**
     * Only the cache form (kind 0) has a custom description; every other kind uses the inherited
     * text.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> describeContents()
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    override fun zza(input: zzadd, targetTime: Long): zzacl {
        when (kind) {
            // Finds a first frame, calls zzg with the larger of 6 and the metadata's zzc, then
            // finds a second frame. With samples 1000 and 5000 and a target of 3000, it returns
            // zze at the first frame's peek position. A target at or past 5000 returns zzf with
            // the second frame, and a target below 1000 returns zzd with the first sample and
            // startPosition.
            2 -> {
                val startPosition = input.zzf()
                val firstSample = findFrame(input)
                val firstPeek = input.zze()
                input.zzg(Math.max(6, (source as zzadn).zzc))
                val secondSample = findFrame(input)
                val secondPeek = input.zze()
                return if (firstSample <= targetTime && secondSample > targetTime) {
                    zzacl.zze(firstPeek)
                } else if (secondSample <= targetTime) {
                    zzacl.zzf(secondSample, secondPeek)
                } else {
                    zzacl.zzd(firstSample, startPosition)
                }
            }
            else -> {
                // Expects the kind 3 fields: it reads at most 112800 bytes, fewer when less
                // remains before zzd(), into the zzek held in target.
                val startPosition = input.zzf()
                val bytesToSearch = Math.min(112800L, input.zzd() - startPosition).toInt()
                val buffer = target as zzek
                buffer.zzI(bytesToSearch)
                input.zzh(buffer.zzN(), 0, bytesToSearch)
                val limit = buffer.zzd()
                // lastTime stays TIME_UNSET until a packet yields a timestamp, and that state
                // decides between the zzd, zze and zzf results below.
                var lastPacketEnd = -1L
                var lastTime = TIME_UNSET
                var lastPacketStart = -1L
                // Walk 188-byte transport packets looking for the timestamp around the target.
                while (buffer.zza() >= 188) {
                    val packetStart = zzanw.zza(buffer.zzN(), buffer.zzc(), limit)
                    val packetEnd = packetStart + 188
                    // A packet reaching past the bytes read ends the scan, leaving the result to
                    // the last timestamp seen.
                    if (packetEnd > limit) {
                        break
                    }
                    // index holds the pid from the kind 3 constructor; packets for which zzanw.zzb
                    // returns TIME_UNSET are passed over.
                    val pcr = zzanw.zzb(buffer, packetStart, index)
                    if (pcr != TIME_UNSET) {
                        val time = (source as zzer).zzb(pcr)
                        // On overshooting the target, with no earlier timestamp it returns zzd
                        // with this time; otherwise it returns zze at the start of the previous
                        // packet that had a timestamp.
                        if (time > targetTime) {
                            if (lastTime == TIME_UNSET) {
                                return zzacl.zzd(time, startPosition)
                            }
                            return zzacl.zze(startPosition + lastPacketStart)
                        }
                        lastPacketStart = packetStart.toLong()
                        // Landing within 100000 below the target also ends the search: target
                        // 500000 and time 450000 give 550000, which exceeds 500000, so it returns
                        // zze at this packet's start.
                        if (100000L + time > targetTime) {
                            return zzacl.zze(startPosition + lastPacketStart)
                        }
                        lastTime = time
                    }
                    // The end of this packet goes to zzL before the next search and is kept for
                    // the zzf result.
                    buffer.zzL(packetEnd)
                    lastPacketEnd = packetEnd.toLong()
                }
                // If timestamps were seen but none passed the target, it returns zzf with the last
                // time and the end of the last full packet; if none were seen at all, it returns
                // zzacl.zza.
                return if (lastTime != TIME_UNSET) zzacl.zzf(lastTime, startPosition + lastPacketEnd) else zzacl.zza
            }
        }
    }

    /**
     * Kind 2 holds no buffer; every other kind passes the zzek in target to zzJ, so those
     * instances need the buffer the kind 3 constructor creates.
     */
    override fun zzb() {
        when (kind) {
            2 -> Unit
            else -> (target as zzek).zzJ(zzeu.zzc, 0)
        }
    }

    /**
     * Logs the failing AdSource's name and still calls loadNext from the same index, so one
     * failure does not stop the chain.
     */
    override fun onAdError(message: String) {
        val holder = target as AdLoader2
        val sources = holder.sources

        AdManager.log("Load current source ${(sources.get(index) as AdSource).name} error : $message")

        holder.loadNext(source as Context, index)
    }
}
