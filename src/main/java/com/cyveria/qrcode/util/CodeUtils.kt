/*
 * Draws styled QR code images on an Android canvas, and also holds the app's file, media,
 * permission and window helpers in one singleton. renderQrCode does most of the work. encodeQrCode
 * supplies the module matrix, and the frame template sets the outer rectangle and the code area
 * inside it. Then the modules, eyes, foreground fill, logo, caption and vCard text are drawn onto
 * one bitmap in that order. computeLayout and saveGifToGallery repeat the same frame and
 * module-size arithmetic, so their rectangles line up with what renderQrCode draws at scale 1. The
 * other helpers stand alone, apart from the shared fields defaultText, lastHistory and
 * cachedModuleSize.
 */
package com.cyveria.qrcode.util

import app.analytics.AdAnalytics
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.Result
import com.google.zxing.WriterException
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder
import com.google.zxing.qrcode.encoder.QRCode
import com.google.zxing.qrcode.encoder.QRCodeKinds
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.manager.TemplateManager
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.CodePointBean
import com.cyveria.qrcode.model.CodeStyleBean
import com.cyveria.qrcode.model.CodeVcardBean
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.view.CodeEditView
import gif.GifDecoder
import gif.GifEncoder
import app.ids.StringIds
import callbacks.PermissionCallback

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.URI
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

object CodeUtils {

    @JvmField
    var thumbWidth = 450

    @JvmField
    var baseSize = 800

    /**
     * Zero means not yet computed. getDefaultModuleSize replaces it with the sample code's module
     * count and keeps that value from then on.
     */
    @JvmField
    var cachedModuleSize = 0

    /** Set by the result screen when the interstitial after a creation replaces the rating prompt. */
    @JvmField
    var shouldShowGeneratorInterstitialAd = false

    @JvmStatic
    fun getStatusBarHeight(app: App): Int {
        val resources = app.resources
        // Looks up the platform's status_bar_height dimension by name in the android package and
        // returns it in pixels for the current density.
        return resources.getDimensionPixelSize(
            resources.getIdentifier("status_bar_height", "dimen", "android")
        )
    }

    /** Module count of a short sample code, computed once and cached. */
    @JvmStatic
    fun getDefaultModuleSize(): Int {
        // A failed encode leaves the cache at zero, so the next call tries again instead of
        // remembering the failure.
        if (cachedModuleSize == 0) {
            try {
                // The matrix width is a count of modules per side, not pixels, because
                // encodeQrCode returns the raw QRCode without rendering it.
                cachedModuleSize = encodeQrCode("Please give us 5 stars!").matrix.width
            } catch (e: Exception) {
            }
        }
        return cachedModuleSize
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Reads the size of the default display through the WindowManager and returns only its x
        // extent in pixels.
        val point = Point()
        wm.defaultDisplay.getSize(point)
        return point.x
    }

    @JvmField
    var pendingCount = 0

    /** Computes the frame bounds into [rect] and the code bounds into [outRect]. */
    @JvmStatic
    fun computeLayout(bean: CodeBean, matrixWidth: Int, rect: Rect, outRect: Rect) {
        // Repeats renderQrCode's frame and code layout at a fixed scale of 1. Everything is
        // computed into locals and copied to rect and outRect only at the very end, so a failed
        // template load or any other exception leaves both caller rectangles unchanged. The paint
        // created below is never used for drawing.
        try {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val frameRect = Rect(0, 0, 0, 0)
            val codeRect2 = Rect(0, 0, 0, 0)
            val outerRect = Rect(0, 0, 0, 0)

            if (bean.frame != null && !TextUtils.isEmpty(bean.frame.picName)) {
                val bmp = TemplateManager.loadTemplateBitmap(bean.frame.picName)
                val ratio = bmp.height * 1f / bmp.width
                // Only clearly non-square templates get a non-square frame. The short side is
                // pinned to 800: a 600x900 template has ratio 1.5 and becomes 800x1200, and a
                // 1000x500 template has ratio 0.5 and becomes 1600x800.
                if (ratio > 1.05f) {
                    frameRect.left = 0
                    frameRect.top = 0
                    frameRect.right = (800f * 1.0f).toInt()
                    frameRect.bottom = (800f * ratio * 1.0f).toInt()
                } else if (ratio < 0.95f) {
                    frameRect.left = 0
                    frameRect.top = 0
                    frameRect.right = (800f / ratio * 1.0f).toInt()
                    frameRect.bottom = (800f * 1.0f).toInt()
                }
            }
            // If the ratio lies between 0.95 and 1.05, or there is no template, the width stays
            // zero, and the frame falls back to the plain 800x800 square.
            if (frameRect.width() == 0) {
                frameRect.left = 0
                frameRect.top = 0
                frameRect.right = (800 * 1.0f).toInt()
                frameRect.bottom = frameRect.right
            }
            val frame = bean.frame
            if (frame != null) {
                // The code area is given as fractions of the frame. All four must be present and
                // frameRight non-zero, or else the code uses the whole frame. Example: an 800x1200
                // frame with left 0.125, top 0.25, right 0.875 and bottom 0.75 places the code
                // area from (100, 300) to (700, 900).
                if (frame.frameRight != null
                    && frame.frameLeft != null
                    && frame.frameTop != null
                    && frame.frameBottom != null && frame.frameRight.toFloat() != 0f
                ) {
                    codeRect2.left = (frameRect.left + frameRect.width() * frame.frameLeft).toInt()
                    codeRect2.top = (frameRect.top + frameRect.height() * frame.frameTop).toInt()
                    codeRect2.right = (frameRect.left + frameRect.width() * frame.frameRight).toInt()
                    codeRect2.bottom =
                        (frameRect.top + frameRect.height() * frame.frameBottom).toInt()
                } else {
                    codeRect2.left = frameRect.left
                    codeRect2.top = frameRect.top
                    codeRect2.right = frameRect.right
                    codeRect2.bottom = frameRect.bottom
                }
            } else {
                codeRect2.left = frameRect.left
                codeRect2.top = frameRect.top
                codeRect2.right = frameRect.right
                codeRect2.bottom = frameRect.bottom
            }
            // A 7% border is added only when the code fills the whole frame; a template that
            // defines its own code area gets no extra border. On the 800 square the padding is 56
            // px per side.
            val padding = if (codeRect2.width() == frameRect.width()
                && codeRect2.height() == frameRect.height()
            ) {
                frameRect.width() * 0.07f
            } else 0f
            // Pixels per module are truncated to an integer, so the matrix covers a whole number
            // of pixels. With 25 modules: (800 − 112) / 25 = 27.52, truncated to 27, so the code
            // is 675 px wide and sits (800 − 675) / 2 = 62 px in from each side.
            val moduleSize =
                ((min(codeRect2.width(), codeRect2.height()) - padding * 2) / matrixWidth).toInt()
            val codeWidth = matrixWidth * moduleSize
            val offsetX = (codeRect2.width() - codeWidth) / 2
            val offsetY = (codeRect2.height() - codeWidth) / 2
            // The centred matrix square ends up in outRect, and rect receives the frame rectangle
            // itself.
            outerRect.left = codeRect2.left + offsetX
            val codeTop = outerRect.left
            outerRect.top = codeRect2.top + offsetY
            val codeLeft = outerRect.top
            outerRect.right = codeRect2.left + offsetX + codeWidth
            val codeRight = outerRect.right
            outerRect.bottom = codeRect2.top + offsetY + codeWidth
            val codeBottom = outerRect.bottom
            outRect.left = codeTop
            outRect.top = codeLeft
            outRect.right = codeRight
            outRect.bottom = codeBottom
            rect.left = frameRect.left
            rect.top = frameRect.top
            rect.right = frameRect.right
            rect.bottom = frameRect.bottom
        } catch (ignored: Exception) {
        }
    }

    /**
     * Overwritten by toHistory with the record it has just built.
     */
    @JvmField
    var lastHistory: History? = null

    @JvmField
    var lastBitmap: Bitmap? = null

    /**
     * resolveContent returns this when the activity has no intent and the default it was given is
     * empty.
     */
    @JvmField
    var defaultText: String? = null

    @JvmField
    var hasLoaded = false

    /**
     * Each row holds an extension with its leading dot, a MIME type and a category word.
     * getMimeType reads only the first two columns.
     */
    @JvmField
    val mimeTypes = arrayOf(
        arrayOf(".3gp", "video/3gpp", "video"),
        arrayOf(".3gpp", "video/3gpp", "video"),
        arrayOf(".aiff", "audio/x-aiff", "other"),
        arrayOf(".apk", "application/vnd.android.package-archive", "other"),
        arrayOf(".apk.1", "application/vnd.android.package-archive", "other"),
        arrayOf(".asf", "video/x-ms-asf", "video"),
        arrayOf(".au", "audio/basic", "other"),
        arrayOf(".avi", "video/x-msvideo", "video"),
        arrayOf(".bin", "application/octet-stream", "other"),
        arrayOf(".bmp", "image/bmp", "fore"),
        arrayOf(".c", "text/plain", "other"),
        arrayOf(".class", "application/octet-stream", "other"),
        arrayOf(".conf", "text/plain", "other"),
        arrayOf(".cpp", "text/plain", "other"),
        arrayOf(".doc", "application/msword", "other"),
        arrayOf(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "other"),
        arrayOf(".dot", "application/msword", "other"),
        arrayOf(".dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template", "other"),
        arrayOf(".exe", "application/octet-stream", "other"),
        arrayOf(".flv", "video/x-flv", "video"),
        arrayOf(".gif", "image/gif", "fore"),
        arrayOf(".psd", "image/psd", "fore"),
        arrayOf(".raf", "image/x-fuji-raf", "fore"),
        arrayOf(".nef", "image/x-nikon-nef", "fore"),
        arrayOf(".kdc", "image/kdc", "fore"),
        arrayOf(".orf", "image/x-olympus-orf", "fore"),
        arrayOf(".dng", "image/dng", "fore"),
        arrayOf(".arw", "image/arw", "fore"),
        arrayOf(".webp", "image/webp", "fore"),
        arrayOf(".gtar", "application/x-gtar", "other"),
        arrayOf(".gz", "application/x-gzip", "other"),
        arrayOf(".h", "text/plain", "other"),
        arrayOf(".htm", "text/html", "other"),
        arrayOf(".html", "text/html", "other"),
        arrayOf(".mht", "text/html", "other"),
        arrayOf(".jar", "application/java-archive", "other"),
        arrayOf(".java", "text/plain", "other"),
        arrayOf(".jpeg", "image/jpeg", "fore"),
        arrayOf(".jpg", "image/jpeg", "fore"),
        arrayOf(".js", "application/x-javascript", "other"),
        arrayOf(".log", "text/plain", "other"),
        arrayOf(".m3u", "audio/x-mpegurl", "other"),
        arrayOf(".m4a", "audio/mp4a-latm", "other"),
        arrayOf(".m4b", "audio/mp4a-latm", "other"),
        arrayOf(".m4p", "audio/mp4a-latm", "other"),
        arrayOf(".m4u", "video/vnd.mpegurl", "video"),
        arrayOf(".m4v", "video/x-m4v", "video"),
        arrayOf(".mid", "audio/midi", "other"),
        arrayOf(".midi", "audio/midi", "other"),
        arrayOf(".mp1", "audio/mp1", "other"),
        arrayOf(".ra", "audio/x-realaudio", "other"),
        arrayOf(".ram", "audio/x-pn-realaudio", "other"),
        arrayOf(".ape", "audio/ape", "other"),
        arrayOf(".aac", "audio/aac", "other"),
        arrayOf(".aif", "audio/aiff", "other"),
        arrayOf(".cda", "audio/cda", "other"),
        arrayOf(".flac", "audio/flac", "other"),
        arrayOf(".mov", "video/quicktime", "video"),
        arrayOf(".mp2", "audio/x-mpeg", "other"),
        arrayOf(".mp3", "audio/x-mpeg", "other"),
        arrayOf(".mp4", "video/mp4", "video"),
        arrayOf(".webm", "video/webm", "video"),
        arrayOf(".ts", "video/MP2T", "video"),
        arrayOf(".rm", "video/rm", "video"),
        arrayOf(".f4v", "video/f4v", "video"),
        arrayOf(".3g2", "video/3gpp2", "video"),
        arrayOf(".navi", "video/navi", "video"),
        arrayOf(".mkv", "video/mkv", "video"),
        arrayOf(".mpc", "application/vnd.mpohun.certificate", "other"),
        arrayOf(".mpe", "video/mpeg", "video"),
        arrayOf(".mpeg", "video/mpeg", "video"),
        arrayOf(".mpg", "video/mpeg", "video"),
        arrayOf(".mpg4", "video/mp4", "video"),
        arrayOf(".mpga", "audio/mpeg", "other"),
        arrayOf(".msg", "application/vnd.ms-outlook", "other"),
        arrayOf(".ogg", "audio/ogg", "other"),
        arrayOf(".pdf", "application/pdf", "other"),
        arrayOf(".png", "image/png", "fore"),
        arrayOf(".pps", "application/vnd.ms-powerpoint", "other"),
        arrayOf(".ppt", "application/vnd.ms-powerpoint", "other"),
        arrayOf(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "other"),
        arrayOf(".prop", "text/plain", "other"),
        arrayOf(".rar", "application/rar", "other"),
        arrayOf(".rc", "text/plain", "other"),
        arrayOf(".rmvb", "application/vnd.rn-realmedia-vbr", "video"),
        arrayOf(".rtf", "application/rtf", "other"),
        arrayOf(".sh", "text/plain", "other"),
        arrayOf(".tar", "application/x-tar", "other"),
        arrayOf(".tif", "image/tiff", "fore"),
        arrayOf(".tiff", "image/tiff", "fore"),
        arrayOf(".tgz", "application/x-compressed", "other"),
        arrayOf(".txt", "text/plain", "other"),
        arrayOf(".v", "video/*", "video"),
        arrayOf(".wmv", "video/x-ms-wmv", "video"),
        arrayOf(".wav", "audio/x-wav", "other"),
        arrayOf(".wma", "audio/x-ms-wma", "other"),
        arrayOf(".wps", "application/vnd.ms-works", "other"),
        arrayOf(".xls", "application/vnd.ms-excel", "other"),
        arrayOf(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "other"),
        arrayOf(".xml", "text/xml", "other"),
        arrayOf(".xml", "text/plain", "other"),
        arrayOf(".z", "application/x-compress", "other"),
        arrayOf(".zip", "application/zip", "other"),
        arrayOf(".7z", "application/x-7z-compressed", "other"),
        arrayOf(".cab", "application/vnd.ms-cab-compressed", "other"),
        arrayOf(".vob", "video/x-ms-vob", "video"),
        arrayOf("", "*/*", "other")
    )

    @JvmField
    val typeNames = arrayOf(
        "Text",
        "Url",
        "Contact",
        "Wifi",
        "Whatsapp",
        "Instagram",
        "Facebook",
        "Youtube",
        "Phone",
        "Email",
        "Sms",
        "Calendar",
        "Crypto",
        "Tiktok",
        "Linkedin",
        "Paypal",
        "Spotify",
        "Twitter",
        "Messengar",
        "Telegram",
        "Viber",
        "Line"
    )

    @JvmStatic
    fun resolveContent(activity: BaseActivity, defValue: String?): String? {
        if (activity.isFinishing) return defValue
        // A finishing activity gets defValue back unchanged. Otherwise an existing intent always
        // decides the result, even if it has no code_bean_json extra, in which case the result is
        // null. defValue, and then defaultText, are used only when the activity has no intent at
        // all.
        return if (activity.intent != null) {
            activity.intent.getStringExtra("code_bean_json")
        } else {
            if (TextUtils.isEmpty(defValue)) {
                defaultText
            } else {
                defValue
            }
        }
    }

    @JvmStatic
    fun startOfDayMillis(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Calendar.set with six fields resets the hour, minute and second to zero in the default
        // time zone but leaves the millisecond field as it was.
        calendar.set(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
            0, 0, 0
        )

        // Dividing by 1000 and multiplying back drops the leftover milliseconds, so the result is
        // exactly local midnight.
        return calendar.timeInMillis / 1000 * 1000
    }

    @JvmStatic
    fun getNavigationBarHeight(activity: FragmentActivity?): Int {
        // Tries three sources in turn: window insets on Android 11 and later, then the gap between
        // the real and visible display heights, then the navigation_bar_height dimension. A later
        // step runs only when the earlier one produced nothing usable.
        if (activity == null) return 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = activity.window.decorView.rootWindowInsets
            // rootWindowInsets is null while the decor view is not attached, so an early call
            // drops to the fallbacks below.
            if (insets != null) {
                return insets.getInsets(WindowInsets.Type.navigationBars()).bottom
            }
        }

        try {
            val windowManager =
                activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager != null) {
                val display = windowManager.defaultDisplay
                val realMetrics = DisplayMetrics()
                // getRealMetrics is called through reflection. Any failure in this block is
                // swallowed, and the method moves on to the resource lookup.
                Class.forName("android.view.Display")
                    .getMethod("getRealMetrics", DisplayMetrics::class.java)
                    .invoke(display, realMetrics)

                val visibleMetrics = DisplayMetrics()
                display.getMetrics(visibleMetrics)

                val diff = realMetrics.heightPixels - visibleMetrics.heightPixels
                // A gap is accepted only if it is positive and under a third of the real height.
                // For a 2400 px real and 2270 px visible height the result is 130. A gap of 800 px
                // or more would be rejected.
                if (diff > 0 && diff < realMetrics.heightPixels / 3) {
                    return diff
                }
            }
        } catch (_: Exception) {
        }

        val res = activity.resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier yields 0 when the dimension is missing, and the height is then reported as
        // 0.
        return if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
    }

    @JvmStatic
    fun pickByApiLevel(api34: Array<String>, api33: Array<String>, legacy: Array<String>): Array<String> {
        // Chooses one of the three arrays by the running SDK level: 34 and above, exactly 33, or
        // anything older.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> api34
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> api33
            else -> legacy
        }
    }

    @JvmStatic
    fun getMimeType(file: File): String {
        var type = "*/*"
        val fileName = file.name
        val dotIndex = fileName.lastIndexOf(".")
        if (dotIndex < 0) {
            return type
        }
        val end = fileName.substring(dotIndex, fileName.length).lowercase()
        if ("" == end) return type
        for (i in mimeTypes.indices) {
            (if (end == mimeTypes[i][0]) mimeTypes[i][1].also { type = it } else "*/*")
        }
        return type
    }

    @JvmStatic
    @Throws(WriterException::class)
    fun encodeQrCode(
        input: String
    ): QRCode {
        // Encoding uses UTF-8 and error correction level M. The level is given both as a hint and
        // as the explicit argument to Encoder.encode.
        val hints = HashMap<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.M
        hints[EncodeHintType.MARGIN] = 0

        // Encoder.encode yields the raw QRCode whose matrix holds one byte per module, not a pixel
        // image.
        val code = Encoder.encode(input, ErrorCorrectionLevel.M, hints)
        // renderQrCode, saveGifToGallery and getDefaultModuleSize all get their codes through this
        // method. The matrices they read have therefore always been passed through
        // QRCodeKinds.mark first.
        QRCodeKinds.mark(code)
        return code
    }

    /** Renders a styled QR code bitmap for [input]; returns null when anything fails. */
    @JvmStatic
    fun renderQrCode(
        input: String,
        b: CodeBean?,
        scale: Float
    ): Bitmap? {
        // Any exception anywhere below, including a malformed colour string rejected by
        // Color.parseColor or a failed template load, is caught at the end, and the method returns
        // null.
        try {
            // A null bean renders with a freshly constructed default CodeBean.
            val bean = b ?: CodeBean()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val blankPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            blankPaint.color = Color.BLACK
            // foreRectPaint draws dark modules and later carries the foreground fill and the eye
            // tints. backRectPaint fills the code area and light modules, and it finally paints
            // the caption strip in drawCodeText.
            val foreRectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            foreRectPaint.color = Color.BLACK
            val backRectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            backRectPaint.color = Color.WHITE
            val frameRect = Rect(0, 0, 0, 0)
            val textRect = Rect(0, 0, 0, 0)
            val codeRect2 = Rect(0, 0, 0, 0)
            val eyeRect = Rect(0, 0, 0, 0)
            val moduleRect = Rect(0, 0, 0, 0)
            val src = Rect(0, 0, 0, 0)
            val bounds = RectF(0f, 0f, 0f, 0f)
            val outRect = Rect(0, 0, 0, 0)
            val contentRect = Rect(0, 0, 0, 0)
            val rotateRect = Rect(0, 0, 0, 0)
            // SRC_IN keeps new pixels only where the layer already has pixels, which is how
            // foreground images, logos and eye tints take the shape of what was drawn before.
            // CLEAR punches transparent holes.
            val xferClip = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            val xferClear = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            // A working list of point styles, rebuilt below in size order. The bitmaps loaded for
            // each style are stored on the bean's own style objects, not on copies.
            val codePoint = CodePointBean()
            val qrCode = encodeQrCode(input)
            val matrix = qrCode.matrix

            val frameBmp: Bitmap?
            if (bean.frame != null && !TextUtils.isEmpty(bean.frame.picName)) {
                val bmp = TemplateManager.loadTemplateBitmap(bean.frame.picName)
                frameBmp = bmp
                val ratio = bmp.height * 1f / bmp.width
                // Same sizing as computeLayout but multiplied by scale. At scale 0.5 the plain
                // square is 400x400, and a 600x900 template gives 400x600.
                if (ratio > 1.05f) {
                    frameRect.left = 0
                    frameRect.top = 0
                    frameRect.right = (800f * scale).toInt()
                    frameRect.bottom = (800f * ratio * scale).toInt()
                } else if (ratio < 0.95f) {
                    frameRect.left = 0
                    frameRect.top = 0
                    frameRect.right = (800f / ratio * scale).toInt()
                    frameRect.bottom = (800f * scale).toInt()
                }
            } else {
                frameBmp = null
            }
            if (frameRect.width() == 0) {
                frameRect.left = 0
                frameRect.top = 0
                frameRect.right = (800 * scale).toInt()
                frameRect.bottom = frameRect.right
            }

            val frame = bean.frame
            val rotation: Int
            if (frame != null) {
                if (frame.frameRight != null
                    && frame.frameLeft != null
                    && frame.frameTop != null
                    && frame.frameBottom != null && frame.frameRight.toFloat() != 0f
                ) {
                    codeRect2.left = (frameRect.left + frameRect.width() * frame.frameLeft).toInt()
                    codeRect2.top = (frameRect.top + frameRect.height() * frame.frameTop).toInt()
                    codeRect2.right = (frameRect.left + frameRect.width() * frame.frameRight).toInt()
                    codeRect2.bottom = (frameRect.top + frameRect.height() * frame.frameBottom).toInt()
                } else {
                    codeRect2.left = frameRect.left
                    codeRect2.top = frameRect.top
                    codeRect2.right = frameRect.right
                    codeRect2.bottom = frameRect.bottom
                }
                // The frame's rotate value is kept for later. The canvas is turned by it only
                // after the frame template has been drawn.
                rotation = frame.rotate
            } else {
                codeRect2.left = frameRect.left
                codeRect2.top = frameRect.top
                codeRect2.right = frameRect.right
                codeRect2.bottom = frameRect.bottom
                rotation = 0
            }

            // Padding and module size follow computeLayout exactly, so at scale 1 the module
            // square matches what computeLayout reports and what saveGifToGallery computes.
            val padding = if (codeRect2.width() == frameRect.width()
                && codeRect2.height() == frameRect.height()
            ) {
                frameRect.width() * 0.07f
            } else 0f
            val moduleSize =
                ((min(codeRect2.width(), codeRect2.height()) - padding * 2) / qrCode.matrix.width).toInt()
            val codeWidth = qrCode.matrix.width * moduleSize
            val offsetX = (codeRect2.width() - codeWidth) / 2
            val offsetY = (codeRect2.height() - codeWidth) / 2
            // eyeRect holds the pixel square of the whole matrix. Every module below sits at
            // eyeRect.left + column * moduleSize and eyeRect.top + row * moduleSize.
            eyeRect.left = codeRect2.left + offsetX
            eyeRect.top = codeRect2.top + offsetY
            eyeRect.right = codeRect2.left + offsetX + codeWidth
            eyeRect.bottom = codeRect2.top + offsetY + codeWidth
            // outRect, contentRect and rotateRect are the 7x7-module squares in the top-left,
            // top-right and bottom-left corners, where QR finder patterns sit. With 27 px modules
            // each is 189 px wide.
            outRect.left = eyeRect.left
            outRect.top = eyeRect.top
            outRect.right = eyeRect.left + moduleSize * 7
            outRect.bottom = eyeRect.top + moduleSize * 7
            contentRect.left = eyeRect.right - moduleSize * 7
            contentRect.top = eyeRect.top
            contentRect.right = eyeRect.right
            contentRect.bottom = eyeRect.top + moduleSize * 7
            rotateRect.left = eyeRect.left
            rotateRect.top = eyeRect.bottom - moduleSize * 7
            rotateRect.right = eyeRect.left + moduleSize * 7
            rotateRect.bottom = eyeRect.bottom
            // A template may place the caption by text fractions. Otherwise the caption strip
            // starts one padding above the frame bottom and ends one padding below it. On the 800
            // square it runs from 744 to 856, so contentSize = 112 * 0.4 = 44 px text.
            if (frame != null && frame.textBottom != null && frame.textBottom.toFloat() != 0f) {
                textRect.left = (frameRect.left + frameRect.width() * frame.textLeft).toInt()
                textRect.top = (frameRect.top + frameRect.height() * frame.textTop).toInt()
                textRect.right = (frameRect.left + frameRect.width() * frame.textRight).toInt()
                textRect.bottom = (frameRect.top + frameRect.height() * frame.textBottom).toInt()
            } else {
                textRect.left = 0
                textRect.top = (frameRect.bottom - padding).toInt()
                textRect.right = frameRect.width()
                textRect.bottom = (frameRect.height() + frameRect.width() * 0.07f).toInt()
            }
            val contentSize = (textRect.height() * 0.4f).toInt()
            frameRect.toString()
            codeRect2.toString()
            eyeRect.toString()

            var isMirror = false
            var eye0Bitmap: Bitmap? = null
            var codePointR: Bitmap? = null
            var codePointB: Bitmap? = null
            // Each eye colour is parsed only when its string is non-empty, and a flag records
            // that. Later steps test these flags rather than the colour values, since 0 is itself
            // a valid colour.
            var eyeInnerParse = false
            var eyeOuterParse = false
            var eyeInnerRParse = false
            var eyeOuterRParse = false
            var eyeInnerBParse = false
            var eyeOuterBParse = false
            var eyeInnerColor = 0
            var eyeOuterColor = 0
            var eyeInnerColorR = 0
            var eyeOuterColorR = 0
            var eyeInnerColorB = 0
            var eyeOuterColorB = 0
            val codeEye = bean.codeEye
            if (codeEye != null) {
                // With mirror set, the top-right and bottom-left eyes are derived from the
                // top-left image through CodeEditView.mirrorRotate, and the R and B images are not
                // used for drawing.
                isMirror = codeEye.mirror
                if (!TextUtils.isEmpty(codeEye.picName)) {
                    eye0Bitmap = TemplateManager.loadTemplateBitmap(codeEye.picName)
                }
                if (!TextUtils.isEmpty(codeEye.picNameR)) {
                    codePointR = TemplateManager.loadTemplateBitmap(codeEye.picNameR)
                }
                if (!TextUtils.isEmpty(codeEye.picNameB)) {
                    codePointB = TemplateManager.loadTemplateBitmap(codeEye.picNameB)
                }
                if (!TextUtils.isEmpty(codeEye.innerColor)) {
                    eyeInnerColor = Color.parseColor(codeEye.innerColor)
                    eyeInnerParse = true
                }
                if (!TextUtils.isEmpty(codeEye.outerColor)) {
                    eyeOuterColor = Color.parseColor(codeEye.outerColor)
                    eyeOuterParse = true
                }
                if (!TextUtils.isEmpty(codeEye.innerColorR)) {
                    eyeInnerColorR = Color.parseColor(codeEye.innerColorR)
                    eyeInnerRParse = true
                }
                if (!TextUtils.isEmpty(codeEye.outerColorR)) {
                    eyeOuterColorR = Color.parseColor(codeEye.outerColorR)
                    eyeOuterRParse = true
                }
                if (!TextUtils.isEmpty(codeEye.innerColorB)) {
                    eyeInnerColorB = Color.parseColor(codeEye.innerColorB)
                    eyeInnerBParse = true
                }
                if (!TextUtils.isEmpty(codeEye.outerColorB)) {
                    eyeOuterColorB = Color.parseColor(codeEye.outerColorB)
                    eyeOuterBParse = true
                }
            }

            // An empty or missing style list is replaced by one default CodeStyleBean, so the
            // module loop always has at least one style to try.
            val points = bean.codePoint
            codePoint.type = points.type
            codePoint.matrix.clear()
            if (points.matrix == null || points.matrix!!.size == 0) {
                codePoint.matrix.add(CodeStyleBean())
            } else {
                for (i in points.matrix!!.indices) {
                    var isAdd = true
                    val p = points.matrix!![i]
                    if (!TextUtils.isEmpty(p.picName)) {
                        p.bitmap = TemplateManager.loadTemplateBitmap(p.picName)
                    }
                    if (!TextUtils.isEmpty(p.picName2)) {
                        p.bitmap2 = TemplateManager.loadTemplateBitmap(p.picName2)
                    }
                    if (!TextUtils.isEmpty(p.picName3)) {
                        p.bitmap3 = TemplateManager.loadTemplateBitmap(p.picName3)
                    }
                    if (!TextUtils.isEmpty(p.picName4)) {
                        p.bitmap4 = TemplateManager.loadTemplateBitmap(p.picName4)
                    }
                    if (!TextUtils.isEmpty(p.picName5)) {
                        p.bitmap5 = TemplateManager.loadTemplateBitmap(p.picName5)
                    }
                    // Inserting 1x1, then 2x1, then 1x2 yields [2x1, 1x2, 1x1]. 2x1 beats 1x1 on
                    // its larger side. 1x2 ties 2x1 on both sides but loses the arrayX comparison,
                    // so it lands just before 1x1. Exactly equal styles never move ahead of each
                    // other, so they keep their input order.
                    val arrayX = p.arrayX
                    val arrayY = p.arrayY
                    val maxA = max(arrayX, arrayY)
                    val minA = min(arrayX, arrayY)
                    // styles are kept ordered from the largest block to the smallest
                    for (j in codePoint.matrix.indices) {
                        val item = codePoint.matrix[j]
                        val itemX = item.arrayX
                        val itemY = item.arrayY
                        val maxB = max(itemX, itemY)
                        val minB = min(itemX, itemY)
                        if (maxA > maxB
                            || maxA == maxB && minA > minB
                            || maxA == maxB && minA == minB && arrayX > itemX
                        ) {
                            // The module loop takes the first style that fits and then stops. This
                            // order lets larger blocks claim their modules before smaller styles
                            // are tried.
                            codePoint.matrix.add(j, p)
                            isAdd = false
                            break
                        }
                    }
                    if (isAdd) {
                        codePoint.matrix.add(p)
                    }
                }
            }

            // loadForegroundBitmap returns the foreground image, or a gradient the width of the
            // code area. Without a foreground it returns null after setting foreRectPaint to
            // black. The bitmap is applied only near the end, after the modules and eyes.
            val foreBgBitmap = loadForegroundBitmap(bean, foreRectPaint, codeRect2)
            val background = bean.background
            var gifDrawable: pl.droidsonroids.gif.GifDrawable? = null
            var forePicBitmap: Bitmap? = null
            var hasBackground = false
            // A background picture is tried first as an animated drawable and only then as a still
            // bitmap. A successful load of either sets hasBackground, which switches the modules
            // to the dotted style below. A plain colour background never sets it.
            if (background != null) {
                if (!TextUtils.isEmpty(background.picName)) {
                    gifDrawable =
                        TemplateManager.loadTemplateDrawable(background.picName)
                    if (gifDrawable != null) {
                        hasBackground = true
                    } else {
                        forePicBitmap = TemplateManager.loadTemplateBitmapOrUri(background.picName)
                        if (forePicBitmap == null) {
                            backRectPaint.color = Color.WHITE
                        } else {
                            hasBackground = true
                        }
                    }
                } else {
                    backRectPaint.color = Color.parseColor(background.color)
                }
            } else {
                backRectPaint.color = Color.WHITE
            }

            // The logo and the caption colour are prepared now but drawn only after the rotation
            // has been undone.
            val logoBitmap = loadLogoBitmap(bean)
            val textColor = getTextColor2(bean)
            val vCard: CodeVcardBean? = bean.vCard
            val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            iconPaint.color = Color.WHITE

            // The input string is parsed with ZXing's ResultParser as if it had been scanned. Only
            // an address book result feeds the contact layout; any other type leaves result null
            // and skips that layout.
            val parsed: ParsedResult = ResultParser.parseResult(
                Result(input, null, null, BarcodeFormat.QR_CODE, 0L)
            )
            val result: AddressBookParsedResult? =
                if (parsed.type == ParsedResultType.ADDRESSBOOK) {
                    parsed as AddressBookParsedResult
                } else {
                    null
                }

            var isHeadMultiLine = false
            var headRect: RectF? = null
            var secondRect: RectF? = null
            var contentRect2: RectF? = null
            var headLayout: StaticLayout? = null
            var companyLayout: StaticLayout? = null
            var colorFilter: PorterDuffColorFilter? = null
            var textSize1 = 0f
            var telBitmap: Bitmap? = null
            var emailBitmap: Bitmap? = null
            var addressBitmap: Bitmap? = null
            var companyBitmap: Bitmap? = null
            var layoutList: ArrayList<StaticLayout>? = null
            var leftList: ArrayList<RectF>? = null
            // Needs both the style's vCard flag and input that really parses as an address book
            // entry. Only the first name, phone, address and email of each list are used, and the
            // organisation serves as the company.
            if (vCard != null && vCard.isVcard && result != null) {
                val names = result.names
                val phones = result.phoneNumbers
                val addresses = result.addresses
                val emails = result.emails
                val name = if (names != null && names.size >= 1) names[0] else null
                val phone = if (phones != null && phones.size >= 1) phones[0] else null
                val address = if (addresses != null && addresses.size >= 1) addresses[0] else null
                val email = if (emails != null && emails.size >= 1) emails[0] else null
                var company: String? = result.org
                var contentColor = vCard.textColor
                if (TextUtils.isEmpty(contentColor)) {
                    contentColor = "#000000"
                }
                val imgColor = vCard.imgColor
                val iconColor = Color.parseColor(if (!TextUtils.isEmpty(imgColor)) imgColor else "#000000")
                colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                // All text sizes and rectangles are fractions of the frame height or width, so the
                // contact layout scales with the template. A frame 1200 px high with contentSize
                // 0.03 gives about 36 px body text.
                val textSize0 = frameRect.height() * vCard.contentSize
                textSize1 = frameRect.height() * vCard.imgSize
                val textSize2 = frameRect.height() * vCard.lineSpace
                headRect = RectF(
                    frameRect.left + frameRect.width() * vCard.headLeft,
                    frameRect.top + frameRect.height() * vCard.headTop,
                    frameRect.left + frameRect.width() * vCard.headRight,
                    frameRect.top + frameRect.height() * vCard.headBottom
                )
                secondRect = RectF(
                    frameRect.left + frameRect.width() * vCard.secondLeft,
                    frameRect.top + frameRect.height() * vCard.secondTop,
                    frameRect.left + frameRect.width() * vCard.secondRight,
                    frameRect.top + frameRect.height() * vCard.secondBottom
                )
                contentRect2 = RectF(
                    frameRect.left + frameRect.width() * vCard.contentLeft,
                    frameRect.top + frameRect.height() * vCard.contentTop,
                    frameRect.left + frameRect.width() * vCard.contentRight,
                    frameRect.top + frameRect.height() * vCard.contentBottom
                )
                var isCompanyHead = vCard.isCompanyHead
                // The head shows the company only when the template asks for it and a company
                // exists; otherwise it shows the first name. A zero-height head area shows
                // nothing. isCompanyHead is reset to what was actually chosen, because the row
                // assignment below depends on it.
                val headText: String?
                if (headRect.height() != 0f) {
                    if (vCard.isCompanyHead && !TextUtils.isEmpty(company)) {
                        headText = company
                        isCompanyHead = true
                    } else {
                        headText = name
                        isCompanyHead = false
                    }
                } else {
                    headText = ""
                }
                // The company goes into the second area only when that area has height, the
                // template enables it and a company exists. Otherwise it is blanked, and no
                // company layout is built.
                if (secondRect.height() == 0f || !vCard.isCompanySecond || TextUtils.isEmpty(company)) {
                    company = ""
                }
                if (!TextUtils.isEmpty(headText)) {
                    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                    textPaint.color = Color.parseColor(contentColor)
                    textPaint.textSize = headRect.height()
                    if (vCard.isHeadBold) {
                        textPaint.isFakeBoldText = true
                    }
                    val alignment =
                        if (vCard.isHeadCenter) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL
                    val headInitLayout = StaticLayout(
                        headText!!, textPaint,
                        headRect.width().toInt(), alignment, 1f, 0f,
                        true
                    )
                    // The first layout is only a measurement at full area height; its line count
                    // decides the final font size.
                    val lineCount = headInitLayout.lineCount
                    // shrink the font so that a long head fits into the head area
                    if (lineCount > 2) {
                        // Three or more lines share the height by pairs, using integer division. 3
                        // lines give (3 + 1) / 2 = 2, so half the height; 5 lines give 3, so a
                        // third.
                        textPaint.textSize = headRect.height() / ((lineCount + 1) / 2)
                        isHeadMultiLine = true
                    } else if (lineCount == 2) {
                        // With two lines, when the second line is shorter than half the first, the
                        // text gets two thirds of the area height; otherwise each line gets half.
                        if (headInitLayout.getLineMax(0) / 2f > headInitLayout.getLineMax(1)) {
                            textPaint.textSize = headRect.height() / 3f * 2f
                        } else {
                            textPaint.textSize = headRect.height() / 2f
                        }
                        // isHeadMultiLine marks a shrunk font. drawTextLayers uses it to push the
                        // head down by a quarter of its area when the text laid out again fits on
                        // one line.
                        isHeadMultiLine = true
                    }
                    // The layout is rebuilt with the reduced size, and the measurement layout is
                    // discarded.
                    headLayout = StaticLayout(
                        headText, 0, headText.length, textPaint,
                        headRect.width().toInt(), alignment, 1f, 0f,
                        true
                    )
                }
                if (!TextUtils.isEmpty(company)) {
                    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                    textPaint.color = Color.parseColor(contentColor)
                    textPaint.textSize = secondRect.height()
                    val alignment = Layout.Alignment.ALIGN_NORMAL
                    val lineCount = StaticLayout(
                        company!!, textPaint,
                        secondRect.width().toInt(), alignment, 1f, 0f,
                        true
                    ).lineCount
                    // The company text shrinks by the same pair rule as the head, but without the
                    // two-thirds case for a short second line.
                    if (lineCount > 2) {
                        textPaint.textSize = secondRect.height() / ((lineCount + 1) / 2)
                    } else if (lineCount == 2) {
                        textPaint.textSize = secondRect.height() / 2f
                    }
                    companyLayout = StaticLayout(
                        company, textPaint,
                        secondRect.width().toInt(), alignment, 1f, 0f,
                        true
                    )
                }

                // icon names and text lines of the contact rows
                var headS: String? = ""
                var telS: String? = ""
                var emailS: String? = ""
                var addressS: String? = ""
                var firstLine: String? = name
                var secondLine: String?
                var thirdLine: String? = email
                var fourthLine: String? = address
                // When the head shows the person's name, the name is not repeated below it. The
                // rows become phone, email and address with the tel, email and address icons, or
                // phone and address when there is no email. Otherwise the rows are name, phone,
                // email and address with their four icons. A missing email drops that row and
                // moves the address up with its icon.
                if (!TextUtils.isEmpty(headText) && !isCompanyHead) {
                    headS = vCard.telPic
                    if (!TextUtils.isEmpty(thirdLine)) {
                        telS = vCard.emailPic
                    } else {
                        telS = ""
                        thirdLine = ""
                    }
                    if (TextUtils.isEmpty(thirdLine)) {
                        telS = vCard.addressPic
                        secondLine = fourthLine
                        firstLine = phone
                        addressS = ""
                        thirdLine = ""
                        fourthLine = ""
                    } else {
                        emailS = vCard.addressPic
                        secondLine = thirdLine
                        firstLine = phone
                        addressS = ""
                        thirdLine = fourthLine
                        fourthLine = ""
                    }
                } else {
                    headS = vCard.namePic
                    telS = vCard.telPic
                    if (!TextUtils.isEmpty(thirdLine)) {
                        emailS = vCard.emailPic
                    } else {
                        emailS = ""
                        thirdLine = ""
                    }
                    if (!TextUtils.isEmpty(thirdLine)) {
                        addressS = vCard.addressPic
                        secondLine = phone
                    } else {
                        emailS = vCard.addressPic
                        thirdLine = fourthLine
                        secondLine = phone
                        addressS = ""
                        fourthLine = ""
                    }
                }
                // Icons are loaded in candidate-row order, so rowIcons[i] belongs to the i-th
                // candidate line before empty lines are removed.
                telBitmap = TemplateManager.loadTemplateBitmapOrUri(headS)
                emailBitmap = TemplateManager.loadTemplateBitmapOrUri(telS)
                addressBitmap = TemplateManager.loadTemplateBitmapOrUri(emailS)
                companyBitmap = TemplateManager.loadTemplateBitmapOrUri(addressS)

                // Empty lines are dropped here together with their icons, since drawTextLayers
                // matches icons to rows by position.
                val rowIcons = arrayOf(telBitmap, emailBitmap, addressBitmap, companyBitmap)
                val iconList = ArrayList<Bitmap?>()
                val vcardList = ArrayList<String>()
                if (!TextUtils.isEmpty(firstLine)) {
                    vcardList.add(firstLine!!)
                    iconList.add(rowIcons[0])
                }
                if (!TextUtils.isEmpty(secondLine)) {
                    vcardList.add(secondLine!!)
                    iconList.add(rowIcons[1])
                }
                if (!TextUtils.isEmpty(thirdLine)) {
                    vcardList.add(thirdLine!!)
                    iconList.add(rowIcons[2])
                }
                if (!TextUtils.isEmpty(fourthLine)) {
                    vcardList.add(fourthLine!!)
                    iconList.add(rowIcons[3])
                }
                // After filtering, the four icon variables hold the icons of the surviving rows in
                // order. For example, with an empty phone the email icon moves into telBitmap, so
                // it stays beside the first drawn row.
                telBitmap = iconList.getOrNull(0)
                emailBitmap = iconList.getOrNull(1)
                addressBitmap = iconList.getOrNull(2)
                companyBitmap = iconList.getOrNull(3)
                val paint2 = TextPaint(Paint.ANTI_ALIAS_FLAG)
                paint2.color = Color.parseColor(contentColor)
                paint2.textSize = textSize0
                val alignment = Layout.Alignment.ALIGN_NORMAL
                // Rows are indented by icon size plus line spacing, leaving a column for the
                // icons. When the first row's icon name is empty, the indent is dropped for every
                // row.
                var margin = (textSize1 + textSize2).toInt()
                if (TextUtils.isEmpty(headS)) {
                    margin = 0
                }
                // Starting at minus one line spacing makes n rows count n − 1 gaps. Three 30 px
                // rows with 10 px spacing total 110 px.
                var totalHeight = -textSize2
                layoutList = ArrayList()
                for (i in vcardList.indices) {
                    val lineLayout = StaticLayout(
                        vcardList[i], paint2,
                        contentRect2.width().toInt() - margin, alignment, 1f, 0f,
                        true
                    )
                    layoutList.add(lineLayout)
                    totalHeight = totalHeight + lineLayout.height + textSize2
                }
                leftList = ArrayList()
                // Rows that fit are centred vertically in the content area: with a 150 px area and
                // 110 px of rows, the first row starts 20 px down. Rows that do not fit start at
                // the top and run past the area.
                val offsetY0: Float = if (totalHeight >= contentRect2.height()) {
                    0f
                } else {
                    (contentRect2.height() - totalHeight) / 2
                }
                for (i in layoutList.indices) {
                    if (leftList.size == 0) {
                        leftList.add(
                            RectF(
                                contentRect2.left + margin,
                                contentRect2.top + offsetY0,
                                contentRect2.right,
                                contentRect2.top + offsetY0 + layoutList[i].height
                            )
                        )
                    } else {
                        // Each later row starts one line spacing below the previous row's bottom
                        // and keeps the same left and right edges.
                        val leftItem = leftList[i - 1]
                        leftList.add(
                            RectF(
                                leftItem.left,
                                leftItem.bottom + textSize2,
                                leftItem.right,
                                leftItem.bottom + textSize2 + layoutList[i].height
                            )
                        )
                    }
                }
            }

            // The bitmap grows below the frame only for a caption that has no template text
            // fractions. A plain 800 square with a caption is 800x856; otherwise the bitmap is
            // exactly the frame size.
            val frameTextRect: Int = if (frame != null && frame.textBottom != null && frame.textBottom.toFloat() != 0f) {
                frameRect.height()
            } else if (bean.text != null && !TextUtils.isEmpty(bean.text.text)) {
                (frameRect.height() + frameRect.width() * 0.07f).toInt()
            } else {
                frameRect.height()
            }
            val codeBitmap: Bitmap = Bitmap.createBitmap(
                frameRect.width(),
                frameTextRect,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(codeBitmap)
            // The draw filter turns on anti-aliasing and bitmap filtering for the draws on this
            // canvas, so scaled templates and icons are smoothed.
            canvas.setDrawFilter(
                PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                )
            )
            // The frame template is drawn first and unrotated, so everything after it lies on top
            // of it.
            if (frameBmp != null) {
                src.left = 0
                src.top = 0
                src.right = frameBmp.width
                src.bottom = frameBmp.height
                canvas.drawBitmap(frameBmp, src, frameRect, blankPaint)
            }
            // The rotation pivots on the centre of the module square. It is undone before the logo
            // and the texts, so those stay upright while the code area, modules and eyes turn.
            if (rotation != 0) {
                canvas.rotate(
                    rotation.toFloat(),
                    (eyeRect.left + eyeRect.width() / 2).toFloat(),
                    (eyeRect.top + eyeRect.height() / 2).toFloat()
                )
            }
            // The code area gets the background colour, or white; a picture background is drawn
            // over this fill.
            canvas.drawRect(codeRect2, backRectPaint)

            if (hasBackground) {
                foreRectPaint.alpha = 255
                backRectPaint.alpha = 255
                if (forePicBitmap != null) {
                    src.left = 0
                    src.top = 0
                    src.right = forePicBitmap.width
                    src.bottom = forePicBitmap.height
                    canvas.drawBitmap(forePicBitmap, src, eyeRect, paint)
                } else if (gifDrawable != null) {
                    // For an animated background the module square is cleared to transparent.
                    // saveGifToGallery later draws each GIF frame into the same square underneath
                    // this bitmap, so the animation shows through the hole.
                    backRectPaint.xfermode = xferClear
                    backRectPaint.alpha = 0
                    canvas.drawRect(eyeRect, backRectPaint)
                    backRectPaint.xfermode = null
                }

                foreRectPaint.color = Color.BLACK
                backRectPaint.color = Color.WHITE
                foreRectPaint.alpha = 255
                backRectPaint.alpha = 150
                // translucent plates behind the finder patterns and the other fixed modules
                canvas.drawRect(outRect, backRectPaint)
                canvas.drawRect(contentRect, backRectPaint)
                canvas.drawRect(rotateRect, backRectPaint)
                // Every cell that CodeEditView.isTarget accepts for -8 or -3 also gets its own
                // translucent plate, one module at a time, at the same alpha of 150.
                for (v in 0 until matrix.height) {
                    for (h in 0 until matrix.width) {
                        if (CodeEditView.isTarget(matrix, h, v, -8)
                            || CodeEditView.isTarget(matrix, h, v, -3)
                        ) {
                            moduleRect.left = h * moduleSize + eyeRect.left
                            moduleRect.top = v * moduleSize + eyeRect.top
                            moduleRect.right = (h + 1) * moduleSize + eyeRect.left
                            moduleRect.bottom = (v + 1) * moduleSize + eyeRect.top
                            canvas.drawRect(moduleRect, backRectPaint)
                        }
                    }
                }
                // Both paints are made opaque again, so the module drawing that follows is not
                // translucent.
                foreRectPaint.alpha = 255
                backRectPaint.alpha = 255
            }

            bounds.left = codeRect2.left.toFloat()
            bounds.top = codeRect2.top.toFloat()
            bounds.right = codeRect2.right.toFloat()
            bounds.bottom = codeRect2.bottom.toFloat()
            // Modules, eye images and the foreground fill all go into this layer, bounded by the
            // code area. The SRC_IN foreground step therefore touches only those pixels and not
            // the frame or background beneath. restoreToCount(saveCount) merges the layer back.
            val saveCount = canvas.saveLayer(bounds, foreRectPaint, Canvas.ALL_SAVE_FLAG)

            val codeSize = moduleSize.toFloat()
            // With a picture background, data modules become small centred squares. With 27 px
            // modules the inset is 8 px and the side 10 px, so each dot covers pixels 8 to 18 of
            // its cell.
            val glueInset = (codeSize * 0.3f).toInt()
            val faceInset = (codeSize * 0.4f).toInt()

            for (v in 0 until matrix.height) {
                for (h in 0 until matrix.width) {
                    // Cells that isTargetRange accepts for 7 to 8 never go through the style
                    // logic. They are drawn as plain squares only when there is no eye image,
                    // since an eye image is drawn over them later.
                    if (CodeEditView.isTargetRange(matrix, h, v, 7, 8)) {
                        if (eye0Bitmap == null) {
                            moduleRect.left = h * moduleSize + eyeRect.left
                            moduleRect.top = v * moduleSize + eyeRect.top
                            moduleRect.right = (h + 1) * moduleSize + eyeRect.left
                            moduleRect.bottom = (v + 1) * moduleSize + eyeRect.top
                            canvas.drawRect(moduleRect, foreRectPaint)
                        }
                        continue
                    }
                    if (hasBackground) {
                        // Tag 3 is drawn as a full dark square, tags 1 to 6 as a dark dot, and tag
                        // 0 as a light dot in backRectPaint, which was reset to opaque white
                        // above.
                        if (CodeEditView.isTarget(matrix, h, v, 3)) {
                            moduleRect.left = h * moduleSize + eyeRect.left
                            moduleRect.top = v * moduleSize + eyeRect.top
                            moduleRect.right = (h + 1) * moduleSize + eyeRect.left
                            moduleRect.bottom = (v + 1) * moduleSize + eyeRect.top
                            canvas.drawRect(moduleRect, foreRectPaint)
                        } else if (CodeEditView.isTargetRange(matrix, h, v, 1, 6)) {
                            moduleRect.left = eyeRect.left + h * moduleSize + glueInset
                            moduleRect.top = eyeRect.top + v * moduleSize + glueInset
                            moduleRect.right = eyeRect.left + h * moduleSize + glueInset + faceInset
                            moduleRect.bottom = eyeRect.top + v * moduleSize + glueInset + faceInset
                            canvas.drawRect(moduleRect, foreRectPaint)
                        } else if (CodeEditView.isTarget(matrix, h, v, 0)) {
                            moduleRect.left = eyeRect.left + h * moduleSize + glueInset
                            moduleRect.top = eyeRect.top + v * moduleSize + glueInset
                            moduleRect.right = eyeRect.left + h * moduleSize + glueInset + faceInset
                            moduleRect.bottom = eyeRect.top + v * moduleSize + glueInset + faceInset
                            canvas.drawRect(moduleRect, backRectPaint)
                        }
                    } else if (codePoint.type == 501 || codePoint.type == 502 || codePoint.type == 503) {
                        if (CodeEditView.isTargetArray(matrix, h, v, 1, 1, 1, 2, 3)) {
                            drawPatternModule(
                                matrix, h,
                                v, canvas, codePoint.type, eyeRect, xferClear, bounds,
                                moduleRect, moduleSize, paint, foreRectPaint
                            )
                        }
                    } else {
                        // Styles are tried from the largest block down. The first one that
                        // isTargetArray accepts at this cell is drawn over arrayX by arrayY
                        // modules, its block is passed to setTargetArrayUsed, and the search stops
                        // for this cell. A positive codeTarget draws with the dark paint; zero or
                        // negative draws with the light one.
                        for (k in 0 until codePoint.matrix.size) {
                            val style = codePoint.matrix[k]
                            val arrayX12 = style.arrayX
                            val arrayY12 = style.arrayY
                            val target1 = style.codeTarget
                            val targetWantArray = if (target1 > 0) 2 else -3
                            val targetValue = if (target1 > 0) 3 else target1
                            if (CodeEditView.isTargetArray(
                                    matrix, h, v,
                                    arrayX12, arrayY12, style.codeTarget, targetWantArray, targetValue
                                )
                            ) {
                                moduleRect.left = eyeRect.left + h * moduleSize
                                moduleRect.top = eyeRect.top + v * moduleSize
                                // The rectangle spans the whole block from this cell: a 2x1 style
                                // at column 4 with 27 px modules runs 54 px wide from eyeRect.left
                                // + 108.
                                moduleRect.right =
                                    arrayX12 * moduleSize + (eyeRect.left + h * moduleSize)
                                moduleRect.bottom =
                                    arrayY12 * moduleSize + (eyeRect.top + v * moduleSize)

                                val p = if (style.codeTarget > 0) foreRectPaint else backRectPaint

                                // Types 1, 101 and 102 draw the picture that getPic picks, or a
                                // plain rectangle when it has none. Type 2 draws squares. Type 3
                                // draws shapes rounded by half the shorter side. Type 4 draws the
                                // same shape shrunk by a tenth on each side, with corners of 40%
                                // of the shorter side.
                                if (codePoint.type != 1
                                    && codePoint.type != 101
                                    && codePoint.type != 102
                                ) {
                                    if (codePoint.type == 2) {
                                        canvas.drawRect(moduleRect, p)
                                    } else if (codePoint.type == 3) {
                                        val min = min(moduleRect.width(), moduleRect.height())
                                        bounds.left = moduleRect.left.toFloat()
                                        bounds.top = moduleRect.top.toFloat()
                                        bounds.right = moduleRect.right.toFloat()
                                        bounds.bottom = moduleRect.bottom.toFloat()
                                        canvas.drawRoundRect(
                                            bounds,
                                            min / 2f, min / 2f, p
                                        )
                                    } else if (codePoint.type == 4) {
                                        val min = min(moduleRect.width(), moduleRect.height())
                                        // The inset is about a tenth of the shorter side, roughly
                                        // 2.7 px for a single 27 px module.
                                        val inset = 0.099999994f * min
                                        bounds.left = moduleRect.left + inset
                                        bounds.top = moduleRect.top + inset
                                        bounds.right = moduleRect.right - inset
                                        bounds.bottom = moduleRect.bottom - inset
                                        canvas.drawRoundRect(
                                            bounds,
                                            min * 0.8f / 2f, min * 0.8f / 2f, p
                                        )
                                    }
                                } else {
                                    val pic = style.getPic(codePoint.type)
                                    if (pic != null) {
                                        src.left = 0
                                        src.top = 0
                                        src.right = pic.width
                                        src.bottom = pic.height
                                        canvas.drawBitmap(
                                            pic, src,
                                            moduleRect, p
                                        )
                                    } else {
                                        canvas.drawRect(
                                            moduleRect, p
                                        )
                                    }
                                }
                                CodeEditView.setTargetArrayUsed(
                                    matrix, h, v,
                                    arrayX12, arrayY12, style.codeTarget
                                )
                                break
                            }
                        }
                    }
                }
            }

            // Eye images go into the same layer after the modules. The top-left image is drawn
            // into outRect, then the right and bottom images, which fall back to the top-left
            // image when no separate image was loaded.
            if (eye0Bitmap != null) {
                src.left = 0
                src.top = 0
                src.right = eye0Bitmap.width
                src.bottom = eye0Bitmap.height

                canvas.drawBitmap(eye0Bitmap, src, outRect, foreRectPaint)
                val eye0Bitmap2: Bitmap
                val eye0Bitmap3: Bitmap
                if (isMirror) {
                    eye0Bitmap2 = CodeEditView.mirrorRotate(eye0Bitmap, true, false, 0, 0f)
                    eye0Bitmap3 = CodeEditView.mirrorRotate(eye0Bitmap, false, true, 0, 0f)
                } else {
                    eye0Bitmap2 = codePointR ?: eye0Bitmap
                    eye0Bitmap3 = codePointB ?: eye0Bitmap
                }
                canvas.drawBitmap(
                    eye0Bitmap2, src, contentRect, foreRectPaint
                )
                canvas.drawBitmap(
                    eye0Bitmap3, src, rotateRect, foreRectPaint
                )
            }
            // SRC_IN paints the foreground image or gradient only over pixels already in the
            // layer, so modules and eyes take its colours while the gaps stay empty. The step is
            // skipped with a picture background, where modules stay as black and white dots.
            if (!hasBackground && foreBgBitmap != null) {
                foreRectPaint.xfermode = xferClip
                src.left = 0
                src.top = 0
                src.right = foreBgBitmap.width
                src.bottom = foreBgBitmap.height
                canvas.drawBitmap(foreBgBitmap, src, eyeRect, foreRectPaint)
                foreRectPaint.xfermode = null
            }
            canvas.restoreToCount(saveCount)
            // Eye colours on eye images need a layer of their own. The images are drawn again, and
            // coloured rectangles are laid over them with SRC_IN, so only the image pixels are
            // tinted. Without an eye image, or with no outer or inner colour set, the per-module
            // path below is used instead.
            if (eye0Bitmap != null && (eyeOuterParse || eyeInnerParse)) {
                bounds.left = codeRect2.left.toFloat()
                bounds.top = codeRect2.top.toFloat()
                bounds.right = codeRect2.right.toFloat()
                bounds.bottom = codeRect2.bottom.toFloat()
                val count = canvas.saveLayer(bounds, foreRectPaint, Canvas.ALL_SAVE_FLAG)
                src.left = 0
                src.top = 0
                src.right = eye0Bitmap.width
                src.bottom = eye0Bitmap.height
                canvas.drawBitmap(eye0Bitmap, src, outRect, foreRectPaint)
                val eye0Bitmap2: Bitmap
                val eye0Bitmap3: Bitmap
                if (isMirror) {
                    eye0Bitmap2 = CodeEditView.mirrorRotate(eye0Bitmap, true, false, 0, 0f)
                    eye0Bitmap3 = CodeEditView.mirrorRotate(eye0Bitmap, false, true, 0, 0f)
                } else {
                    eye0Bitmap2 = codePointR ?: eye0Bitmap
                    eye0Bitmap3 = codePointB ?: eye0Bitmap
                }
                canvas.drawBitmap(eye0Bitmap2, src, contentRect, foreRectPaint)
                canvas.drawBitmap(eye0Bitmap3, src, rotateRect, foreRectPaint)
                // tint the eye images with the configured colours
                foreRectPaint.xfermode = xferClip
                // An eye without its own R or B colour takes the base colour.
                if (eyeOuterParse) {
                    // The outer colour covers each whole eye square. The top-right eye switches to
                    // the R colour and the bottom-left eye to the B colour when those are set;
                    // otherwise both keep the base colour.
                    foreRectPaint.color = eyeOuterColor
                    canvas.drawRect(outRect, foreRectPaint)
                    if (eyeOuterRParse) {
                        foreRectPaint.color = eyeOuterColorR
                    }
                    canvas.drawRect(contentRect, foreRectPaint)
                    foreRectPaint.color = if (eyeOuterBParse) eyeOuterColorB else eyeOuterColor
                    canvas.drawRect(rotateRect, foreRectPaint)
                }
                if (eyeInnerParse) {
                    foreRectPaint.color = eyeInnerColor
                    // The inner tint is drawn after the outer one and covers the middle of each
                    // eye, inset by 26% of the eye width on every side. A 189 px eye is inset
                    // about 49 px, leaving a square of about 91 px.
                    val inset = outRect.width() * 0.26f
                    bounds.left = outRect.left + inset
                    bounds.top = outRect.top + inset
                    bounds.right = outRect.right - inset
                    bounds.bottom = outRect.bottom - inset
                    canvas.drawRect(bounds, foreRectPaint)
                    bounds.left = contentRect.left + inset
                    bounds.top = contentRect.top + inset
                    bounds.right = contentRect.right - inset
                    bounds.bottom = contentRect.bottom - inset
                    if (eyeInnerRParse) {
                        foreRectPaint.color = eyeInnerColorR
                    }
                    canvas.drawRect(bounds, foreRectPaint)
                    bounds.left = rotateRect.left + inset
                    bounds.top = rotateRect.top + inset
                    bounds.right = rotateRect.right - inset
                    bounds.bottom = rotateRect.bottom - inset
                    foreRectPaint.color = if (eyeInnerBParse) eyeInnerColorB else eyeInnerColor
                    canvas.drawRect(bounds, foreRectPaint)
                }

                // The xfermode is cleared before the layer is merged, because foreRectPaint is
                // used again later.
                foreRectPaint.xfermode = null
                canvas.restoreToCount(count)
            } else {
                // without an eye image the finder modules are coloured one by one
                for (v in 0 until matrix.height) {
                    for (h in 0 until matrix.width) {
                        // Cells accepted for 8 take the outer colours and cells accepted for 7 the
                        // inner ones. The R colour is drawn over the rightmost seven columns and
                        // the B colour over the bottom seven rows; with 25 modules these are
                        // indices 18 to 24. These draws come after the layer merge, so they sit on
                        // top of any foreground fill.
                        if (CodeEditView.isTarget(matrix, h, v, 8)) {
                            moduleRect.left = h * moduleSize + eyeRect.left
                            moduleRect.top = v * moduleSize + eyeRect.top
                            moduleRect.right = (h + 1) * moduleSize + eyeRect.left
                            moduleRect.bottom = (v + 1) * moduleSize + eyeRect.top
                            if (eyeOuterParse) {
                                foreRectPaint.color = eyeOuterColor
                                canvas.drawRect(moduleRect, foreRectPaint)
                            }
                            if (eyeOuterRParse && h < matrix.width && h >= matrix.width - 7) {
                                foreRectPaint.color = eyeOuterColorR
                                canvas.drawRect(moduleRect, foreRectPaint)
                            }
                            if (eyeOuterBParse && v < matrix.height && v >= matrix.height - 7) {
                                foreRectPaint.color = eyeOuterColorB
                                canvas.drawRect(moduleRect, foreRectPaint)
                            }
                        } else if (CodeEditView.isTarget(matrix, h, v, 7)) {
                            moduleRect.left = h * moduleSize + eyeRect.left
                            moduleRect.top = v * moduleSize + eyeRect.top
                            moduleRect.right = (h + 1) * moduleSize + eyeRect.left
                            moduleRect.bottom = (v + 1) * moduleSize + eyeRect.top
                            if (eyeInnerParse) {
                                foreRectPaint.color = eyeInnerColor
                                canvas.drawRect(moduleRect, foreRectPaint)
                            }
                            if (eyeInnerRParse && h < matrix.width && h >= matrix.width - 7) {
                                foreRectPaint.color = eyeInnerColorR
                                canvas.drawRect(moduleRect, foreRectPaint)
                            }
                            if (eyeInnerBParse && v < matrix.height && v >= matrix.height - 7) {
                                foreRectPaint.color = eyeInnerColorB
                                canvas.drawRect(moduleRect, foreRectPaint)
                            }
                        }
                    }
                }
            }
            // The rotation is undone around the same pivot, so the logo, caption and contact text
            // are drawn upright.
            if (rotation != 0) {
                canvas.rotate(
                    -rotation.toFloat(),
                    (eyeRect.left + eyeRect.width() / 2).toFloat(),
                    (eyeRect.top + eyeRect.height() / 2).toFloat()
                )
            }
            // The logo is centred on the module square, whether or not the code was rotated.
            drawLogo(
                paint, eyeRect, moduleRect, bounds, xferClip,
                logoBitmap, canvas
            )
            // drawCodeText sets the shared paint back to FILL before drawing, which matters
            // because drawLogo leaves it in STROKE style after a logo.
            drawCodeText(
                bean, paint, backRectPaint, frameRect, textRect, textColor,
                contentSize, canvas
            )

            // The contact head, company and rows are drawn last, over everything else. The icon
            // paint is the white paint created above, and it receives the colour filter.
            drawTextLayers(
                src,
                bounds,
                headLayout,
                companyLayout,
                telBitmap,
                emailBitmap,
                addressBitmap,
                companyBitmap,
                isHeadMultiLine,
                textSize1,
                headRect,
                secondRect,
                contentRect2,
                colorFilter,
                layoutList,
                leftList,
                iconPaint,
                canvas
            )

            return codeBitmap
        } catch (e: Exception) {
            return null
        }
    }

    @JvmStatic
    fun loadForegroundBitmap(
        bean: CodeBean,
        textPaint: Paint,
        codeRect2: Rect
    ): Bitmap? {
        // A picture name wins over the gradient settings. Without any foreground, the paint passed
        // in is set to black as a side effect and null is returned.
        val foreground = bean.foreground
        return if (foreground != null) {
            if (!TextUtils.isEmpty(foreground.picName)) {
                TemplateManager.loadTemplateBitmapOrUri(foreground.picName)
            } else {
                TemplateManager.createGradientBitmap(foreground, codeRect2.width())
            }
        } else {
            textPaint.color = Color.BLACK
            null
        }
    }

    @JvmStatic
    fun loadLogoBitmap(bean: CodeBean): Bitmap? {
        // A logo entry's picName goes straight to the loader. Without a logo entry the result is
        // null, and drawLogo then draws nothing.
        val logo = bean.logo
        return if (logo != null) {
            TemplateManager.loadTemplateBitmapOrUri(logo.picName)
        } else {
            null
        }
    }

    @JvmStatic
    fun getTextColor2(bean: CodeBean): Int {
        return if (bean.text != null) {
            // An empty caption colour is written back into the bean as black before parsing, so
            // the bean itself is changed. Without a text entry the colour is transparent.
            if (TextUtils.isEmpty(bean.text.textColor)) {
                bean.text.textColor = "#000000"
            }
            Color.parseColor(bean.text.textColor)
        } else {
            Color.TRANSPARENT
        }
    }

    /** Draws one dark module of the connected styles 501–503, joined to its dark neighbours. */
    @JvmStatic
    fun drawPatternModule(
        matrix: ByteMatrix,
        h: Int,
        v: Int,
        canvas: Canvas,
        codePointType: Int,
        eyeRect: Rect,
        xferClear: PorterDuffXfermode,
        bounds: RectF,
        contentRect2: Rect,
        moduleSize: Int,
        paint: Paint,
        blankPaint: Paint
    ) {
        // Type 502 uses radius factor 0.8, 501 uses 0.5 and 503 uses 1.0. In drawRoundModule these
        // become corner radii of 0.4, 0.25 and 0.75 of a module.
        val bodyRadius = if (codePointType != 503) {
            if (codePointType == 502) {
                0.8f
            } else if (codePointType == 501) {
                0.5f
            } else {
                1.0f
            }
        } else {
            1.0f
        }
        // The paint arriving as blankPaint is the caller's module paint, and it is forced to black
        // here.
        blankPaint.color = Color.BLACK

        // Joins are drawn only towards the upper-right, right, lower-right and lower neighbours.
        // Each pair of dark modules is therefore joined once, from whichever of the two lies to
        // the left or above.
        if (v - 1 >= 0 && h + 1 < matrix.width && matrix.get(h + 1, v - 1) > 0) {
            // The diagonal join spans the 2x2 block from row v − 1 to row v and from column h to
            // column h + 1.
            contentRect2.left =
                eyeRect.left + h * moduleSize
            contentRect2.top =
                eyeRect.top + (v - 1) * moduleSize
            contentRect2.right = (h + 1) * moduleSize + eyeRect.left + moduleSize
            contentRect2.bottom = v * moduleSize + eyeRect.top + moduleSize
            drawCircleModule(
                canvas,
                bodyRadius,
                blankPaint,
                eyeRect,
                xferClear,
                bounds,
                contentRect2,
                moduleSize,
                paint
            )
        }
        // A right-hand neighbour gets one rounded bar two modules wide that covers both cells.
        if (h + 1 < matrix.width && matrix.get(h + 1, v) > 0) {
            contentRect2.left =
                eyeRect.left + h * moduleSize
            contentRect2.top =
                eyeRect.top + v * moduleSize
            contentRect2.right = (h + 1) * moduleSize + eyeRect.left + moduleSize
            contentRect2.bottom =
                eyeRect.top + v * moduleSize + moduleSize
            drawRoundModule(canvas, bodyRadius, blankPaint, bounds, contentRect2, moduleSize)
        }
        if (v + 1 < matrix.height && h + 1 < matrix.width && matrix.get(
                h + 1,
                v + 1
            ) > 0
        ) {
            contentRect2.left =
                eyeRect.left + h * moduleSize
            contentRect2.top =
                eyeRect.top + v * moduleSize
            contentRect2.right = (h + 1) * moduleSize + eyeRect.left + moduleSize
            contentRect2.bottom = (v + 1) * moduleSize + eyeRect.top + moduleSize
            drawCircleModule(
                canvas,
                bodyRadius,
                blankPaint,
                eyeRect,
                xferClear,
                bounds,
                contentRect2,
                moduleSize,
                paint
            )
        }
        // A lower neighbour gets one rounded bar two modules tall that covers both cells.
        if (v + 1 < matrix.height && matrix.get(h, v + 1) > 0) {
            contentRect2.left =
                eyeRect.left + h * moduleSize
            contentRect2.top =
                eyeRect.top + v * moduleSize
            contentRect2.right =
                eyeRect.left + h * moduleSize + moduleSize
            contentRect2.bottom = (v + 1) * moduleSize + eyeRect.top + moduleSize
            drawRoundModule(canvas, bodyRadius, blankPaint, bounds, contentRect2, moduleSize)
        }
        // The module itself is always drawn last as a single rounded cell, so an isolated module
        // still appears as a rounded square or circle.
        contentRect2.left =
            eyeRect.left + h * moduleSize
        contentRect2.top =
            eyeRect.top + v * moduleSize
        contentRect2.right =
            eyeRect.left + h * moduleSize + moduleSize
        contentRect2.bottom =
            eyeRect.top + v * moduleSize + moduleSize
        drawRoundModule(canvas, bodyRadius, blankPaint, bounds, contentRect2, moduleSize)
    }

    @JvmStatic
    fun drawRoundModule(
        canvas: Canvas,
        ratio: Float,
        blankPaint: Paint,
        bounds: RectF,
        contentRect2: Rect,
        moduleSize: Int
    ) {
        bounds.left = contentRect2.left.toFloat()
        bounds.top = contentRect2.top.toFloat()
        bounds.right = contentRect2.right.toFloat()
        bounds.bottom = contentRect2.bottom.toFloat()
        // Ratios of 0.9 and above get 0.5 added before use. For a 27 px module, ratio 1.0 gives a
        // radius of 13.5 * 1.5 = 20.25 px, while 0.5 gives 6.75 px.
        canvas.drawRoundRect(
            bounds,
            moduleSize / 2f * if (ratio >= 0.9f) ratio + 0.5f else ratio,
            moduleSize / 2f * if (ratio >= 0.9f) ratio + 0.5f else ratio,
            blankPaint
        )
    }

    /** Draws the diagonal joint between two modules by cutting the module corners out of an oval. */
    @JvmStatic
    fun drawCircleModule(
        canvas: Canvas,
        ratio: Float,
        paint: Paint,
        eyeRect: Rect,
        xferClear: PorterDuffXfermode,
        bounds: RectF,
        contentRect2: Rect,
        moduleSize: Int,
        blankPaint: Paint
    ) {
        // The work happens in a fresh layer over the module square, so the CLEAR steps erase only
        // the oval drawn here and not modules already on the canvas. The caller passes its module
        // paint as paint and its own paint as blankPaint, which serves only as the layer paint.
        val count = canvas.saveLayer(
            eyeRect.left.toFloat(),
            eyeRect.top.toFloat(),
            eyeRect.right.toFloat(),
            eyeRect.bottom.toFloat(),
            blankPaint, Canvas.ALL_SAVE_FLAG
        )
        // The oval covers the middle half of the 2x2 block. For 27 px modules the block is 54 px
        // and the oval runs from 13.5 to 40.5 px: a 27 px circle centred on the corner that the
        // two diagonal modules share.
        bounds.left = contentRect2.left + contentRect2.width() / 4f
        bounds.top = contentRect2.top + contentRect2.height() / 4f
        bounds.right =
            contentRect2.right - contentRect2.width() / 4f
        bounds.bottom =
            contentRect2.bottom - contentRect2.height() / 4f
        canvas.drawOval(bounds, paint)
        // Each of the four cells is then cleared with a rounded square whose radius is half a
        // module times ratio. What survives of the oval fills the notches between the rounded
        // corners and joins the two diagonal modules.
        paint.xfermode = xferClear

        bounds.left = contentRect2.left.toFloat()
        bounds.top = contentRect2.top.toFloat()
        bounds.right = (contentRect2.left + moduleSize).toFloat()
        bounds.bottom = (contentRect2.top + moduleSize).toFloat()
        canvas.drawRoundRect(
            bounds,
            moduleSize / 2f * ratio,
            moduleSize / 2f * ratio,
            paint
        )

        bounds.left = (contentRect2.left + moduleSize).toFloat()
        bounds.top = contentRect2.top.toFloat()
        bounds.right = contentRect2.right.toFloat()
        bounds.bottom = (contentRect2.top + moduleSize).toFloat()
        canvas.drawRoundRect(
            bounds,
            moduleSize / 2f * ratio,
            moduleSize / 2f * ratio,
            paint
        )

        bounds.left = contentRect2.left.toFloat()
        bounds.top = (contentRect2.top + moduleSize).toFloat()
        bounds.right = (contentRect2.left + moduleSize).toFloat()
        bounds.bottom = contentRect2.bottom.toFloat()
        canvas.drawRoundRect(
            bounds,
            moduleSize / 2f * ratio,
            moduleSize / 2f * ratio,
            paint
        )

        bounds.left = (contentRect2.left + moduleSize).toFloat()
        bounds.top = (contentRect2.top + moduleSize).toFloat()
        bounds.right = contentRect2.right.toFloat()
        bounds.bottom = contentRect2.bottom.toFloat()
        canvas.drawRoundRect(
            bounds,
            moduleSize / 2f * ratio,
            moduleSize / 2f * ratio,
            paint
        )
        // The xfermode must be removed before the layer is merged, because the same paint draws
        // the next module.
        paint.xfermode = null
        canvas.restoreToCount(count)
    }


    @JvmStatic
    fun drawLogo(
        logoPaint: Paint,
        rect0: Rect,
        bhBlank: Rect,
        blankRect: RectF,
        xferClip: PorterDuffXfermode,
        logo: Bitmap?,
        canvas: Canvas
    ) {
        // Nothing happens without a logo. The logo box spans 40% to 60% of the module square on
        // each axis: a 675 px square gives a 135 px box with 22.5 px corner radii.
        if (logo != null) {
            val width = rect0.width()
            val height = rect0.height()
            val logoWidth = logo.width
            val logoHeight = logo.height
            blankRect.left = (rect0.left + rect0.width() * 0.4f)
            blankRect.top = (rect0.top + rect0.height() * 0.4f)
            blankRect.right = (blankRect.left + rect0.width() * 0.2f)
            blankRect.bottom = (blankRect.top + rect0.height() * 0.2f)
            bhBlank.left = 0
            bhBlank.top = 0
            bhBlank.right = logoWidth
            bhBlank.bottom = logoHeight

            blankRect.toString()
            bhBlank.toString()
            logoPaint.style = Paint.Style.FILL
            // An opaque white rounded plate is drawn first, so modules under the logo are hidden
            // even where the logo itself is transparent.
            logoPaint.color = Color.WHITE
            canvas.drawRoundRect(
                blankRect,
                blankRect.width() / 6,
                blankRect.height() / 6, logoPaint
            )
            // In a separate layer the rounded shape is drawn again, and the logo is composited
            // onto it with SRC_IN. This trims the logo's corners to the same rounded shape.
            val count2 = canvas.saveLayer(
                rect0.left.toFloat(),
                rect0.top.toFloat(), rect0.right.toFloat(),
                rect0.bottom.toFloat(), logoPaint, Canvas.ALL_SAVE_FLAG
            )
            canvas.drawRoundRect(
                blankRect,
                blankRect.width() / 6,
                blankRect.height() / 6, logoPaint
            )
            logoPaint.xfermode = xferClip
            canvas.drawBitmap(logo, bhBlank, blankRect, logoPaint)
            logoPaint.xfermode = null
            canvas.restoreToCount(count2)
            // Finally a white outline one fifteenth of the box width, 9 px for a 135 px box, is
            // stroked around the logo. The paint is left in STROKE style with that width.
            logoPaint.style = Paint.Style.STROKE
            logoPaint.strokeWidth = blankRect.width() / 15
            canvas.drawRoundRect(
                blankRect,
                blankRect.width() / 6,
                blankRect.height() / 6, logoPaint
            )
        }
    }

    @JvmStatic
    fun drawCodeText(
        bean: CodeBean,
        logoPaint: Paint,
        paint1: Paint,
        rect0: Rect,
        bhBlank: Rect,
        codeColor: Int,
        contentSize: Int,
        canvas: Canvas
    ) {
        val text = bean.text
        // Draws only when the bean has a text entry with non-empty text; otherwise the canvas is
        // untouched.
        if (text != null) {
            if (!TextUtils.isEmpty(bean.text.text)) {
                // The strip is filled with backRectPaint only when its bottom lies below the
                // frame, which is the extra height added for a caption. A caption placed inside
                // the template by fractions is drawn straight onto the template.
                if (bhBlank.bottom > rect0.bottom) {
                    canvas.drawRect(bhBlank, paint1)
                }
                logoPaint.strokeWidth = (contentSize / 10).toFloat()
                logoPaint.style = Paint.Style.FILL
                logoPaint.textSize = contentSize.toFloat()
                logoPaint.textAlign = Paint.Align.CENTER
                logoPaint.color = codeColor
                val fm = logoPaint.fontMetrics
                // This baseline centres the text's full top-to-bottom box on the strip: half the
                // box height minus the descent below the baseline is added to the strip's centre.
                val baseline = bhBlank.centerY() + ((fm.bottom - fm.top) / 2 - fm.bottom)
                canvas.drawText(
                    bean.text.text, bhBlank.centerX().toFloat(),
                    baseline, logoPaint
                )
            }
        }
    }

    @JvmStatic
    fun drawTextLayers(
        src: Rect,
        bounds: RectF,
        headStaticLayout: StaticLayout?,
        textStaticLayout: StaticLayout?,
        telBitmap: Bitmap?,
        emailBitmap: Bitmap?,
        addressBitmap: Bitmap?,
        companyBitmap: Bitmap?,
        editTextCodeGen: Boolean,
        textSize1: Float,
        headRect: RectF?,
        secondRect: RectF?,
        contentRect2: RectF?,
        colorFilter: PorterDuffColorFilter?,
        layoutItems: ArrayList<StaticLayout>?,
        innerRect: ArrayList<RectF>?,
        paint: Paint,
        canvas: Canvas
    ) {
        // The head is drawn from its area's top-left corner. A shrunk head that ended up on one
        // line is moved down a quarter of the area height.
        if (headStaticLayout != null) {
            canvas.save()
            if (editTextCodeGen && headStaticLayout.getLineCount() == 1) {
                canvas.translate(headRect!!.left, headRect.top + headRect.height() / 4)
            } else {
                canvas.translate(headRect!!.left, headRect.top)
            }
            headStaticLayout.draw(canvas)
            canvas.restore()
        }
        // The company layout is drawn from the second area's top-left corner, with no vertical
        // adjustment.
        if (textStaticLayout != null) {
            canvas.save()
            canvas.translate(secondRect!!.left, secondRect.top)
            textStaticLayout.draw(canvas)
            canvas.restore()
        }
        // Row layouts and row rectangles are matched by index, and icons by positions 0 to 3, so
        // rows beyond the fourth get no icon.
        if (layoutItems != null && layoutItems.size > 0) {
            for (i in 0 until layoutItems.size) {
                val contentLayout = layoutItems[i]
                val contentRect3 = innerRect!![i]
                canvas.save()
                canvas.translate(contentRect3.left, contentRect3.top)
                contentLayout.draw(canvas)
                canvas.restore()
                val icon: Bitmap? = when (i) {
                    0 -> {
                        telBitmap
                    }

                    1 -> {
                        emailBitmap
                    }

                    2 -> {
                        addressBitmap
                    }

                    3 -> {
                        companyBitmap
                    }

                    else -> null
                }
                if (icon != null) {
                    src.left = 0
                    src.top = 0
                    src.right = icon.width
                    src.bottom = icon.height
                    // Each icon sits in the indent column at the content area's left edge. It is
                    // textSize1 square, aligned to its row's top and tinted through the colour
                    // filter, which stays set on the paint.
                    bounds.left = contentRect2!!.left
                    bounds.top = contentRect3.top
                    bounds.right = contentRect2.left + textSize1
                    bounds.bottom = contentRect3.top + textSize1
                    paint.colorFilter = colorFilter
                    canvas.drawBitmap(icon, src, bounds, paint)
                }
            }
        }
    }

    @JvmStatic
    fun saveToCache(name: String, bitmap: Bitmap): Uri? {
        var fos: OutputStream? = null
        try {
            // Writes name.png into the cache directory, replacing any file of that name, and
            // returns a file Uri. Any failure closes the stream and gives null. PNG is lossless,
            // so the quality value of 100 does not change the output.
            val file = File(App.instance.cacheDir.toString() + File.separator + name + ".png")
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            file.createNewFile()
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            return Uri.fromFile(file)
        } catch (e: Exception) {
            if (fos != null) {
                try {
                    fos.close()
                } catch (ignored: IOException) {
                }
            }
        }
        return null
    }

    /** Decodes the image at [uriString], subsampled so it roughly fits [width] x [height]. */
    @JvmStatic
    fun decodeSampledBitmap(width: Int, height: Int, uriString: String): Bitmap? {
        // Content URIs are opened through the resolver. Any other string must be an absolute URI
        // that java.net.URI and File accept; from API 24 the file is reopened through this app's
        // FileProvider authority. Any failure here leaves input null, and the method returns null.
        var input: InputStream? = null
        try {
            val uri = Uri.parse(uriString)
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                input = App.instance.contentResolver.openInputStream(uri)
            } else {
                val file = File(URI(uriString))
                if (Build.VERSION.SDK_INT >= 24) {
                    val fileUri = FileProvider.getUriForFile(App.instance, App.instance.packageName + ".fileprovider", file)
                    input = App.instance.contentResolver.openInputStream(fileUri)
                } else {
                    input = FileInputStream(file)
                }
            }
        } catch (ignored: Exception) {
        }
        if (input == null) {
            return null
        }
        // The whole stream is read into memory once, so the same bytes can be decoded twice: first
        // for the bounds only, then for the pixels.
        var bytes: ByteArray?
        try {
            val buffer = ByteArray(1024)
            val out = ByteArrayOutputStream()
            while (true) {
                val read = input.read(buffer)
                if (read == -1) {
                    break
                }
                out.write(buffer, 0, read)
            }
            bytes = out.toByteArray()
            out.close()
            input.close()
        } catch (e: Exception) {
            bytes = null
        }
        if (bytes == null) {
            return null
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        val outWidth = options.outWidth.toFloat()
        val outHeight = options.outHeight.toFloat()
        var targetWidth = width
        var targetHeight = height
        // landscape images are measured against the swapped target size
        if (outWidth > outHeight) {
            // A 4000x3000 photo with a 1000x2000 target is landscape, so the target becomes
            // 2000x1000. The ratios truncate to 2 and 3, and the larger one, 3, is used.
            val swap = targetHeight
            targetHeight = targetWidth
            targetWidth = swap
        }
        val widthF = targetWidth.toFloat()
        val heightF = targetHeight.toFloat()
        val sample = max(
            if (outWidth > widthF) (outWidth / widthF).toInt() else 1,
            if (outHeight > heightF) (outHeight / heightF).toInt() else 1
        )
        // BitmapFactory may round inSampleSize down to a power of two, so a value of 3 can decode
        // like 2.
        options.inSampleSize = if (sample > 0) sample else 1
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    @JvmStatic
    fun createBarcodeBitmap(content: String?, format: BarcodeFormat, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        // Empty or null content returns null without calling the writer. WriterException and
        // IllegalArgumentException from the writer also end in null.
        if (!TextUtils.isEmpty(content)) {
            val writer = MultiFormatWriter()
            try {
                val bitMatrix: BitMatrix = writer.encode(content, format, width, height, null)
                val matrixWidth = bitMatrix.width
                val matrixHeight = bitMatrix.height
                // MultiFormatWriter has already sized the BitMatrix to the requested width and
                // height, so each cell becomes one pixel, black when set and white when clear.
                val pixels = IntArray(matrixWidth * matrixHeight)
                for (y in 0 until matrixHeight) {
                    val offset = y * matrixWidth
                    for (x in 0 until matrixWidth) {
                        pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                    }
                }
                val created = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
                created.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
                bitmap = created
            } catch (e: WriterException) {
            } catch (e: IllegalArgumentException) {
            }
        }
        return bitmap
    }

    @JvmStatic
    fun saveCoverToFiles(name: String, bitmap: Bitmap): Uri? {
        // Same write as saveToCache but under a cover folder in the app's files directory, which
        // is created when absent.
        var fos: OutputStream? = null
        try {
            val file = File(App.instance.filesDir.toString() + File.separator + "cover/" + name + ".png")
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            file.createNewFile()
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            return Uri.fromFile(file)
        } catch (e: Exception) {
            if (fos != null) {
                try {
                    fos.close()
                } catch (ignored: IOException) {
                }
            }
        }
        return null
    }

    @JvmStatic
    fun copyPngToFiles(inputUri: String, name: String): Uri? {
        // Decodes whatever image the content resolver returns for the URI and re-encodes it as PNG
        // in the files directory, so non-PNG input is converted. A stream that cannot be opened or
        // decoded leads to null.
        var fos: OutputStream? = null
        try {
            val uri = Uri.parse(inputUri)
            val input = App.instance.contentResolver.openInputStream(uri)
            val bitmap = input.use { BitmapFactory.decodeStream(it) }
            val file = File(App.instance.filesDir.toString() + File.separator + name + ".png")
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            file.createNewFile()
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            return Uri.fromFile(file)
        } catch (e: Exception) {
            if (fos != null) {
                try {
                    fos.close()
                } catch (ignored: IOException) {
                }
            }
        }
        return null
    }

    @JvmStatic
    fun copyToGifFile(content: String, name: String): Uri? {
        // Copies the source bytes unchanged into name.gif in the files directory. Content URIs are
        // opened through the resolver; file URIs are opened directly or, from API 24, through this
        // app's FileProvider authority. Null means the copy did not finish.
        var input: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            val file = File(App.instance.filesDir.toString() + File.separator + name + ".gif")
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            file.createNewFile()
            val dstPath = file.path
            val uri = Uri.parse(content)
            val scheme = uri.scheme
            if ("content".equals(scheme, ignoreCase = true)) {
                input = App.instance.contentResolver.openInputStream(uri)
            } else {
                val isUri = URI(content)
                val isFile = File(isUri)
                if (Build.VERSION.SDK_INT >= 24) {
                    val result = FileProvider.getUriForFile(
                        App.instance,
                        App.instance.packageName + ".fileprovider",
                        isFile
                    )
                    input = App.instance.contentResolver.openInputStream(result)
                } else {
                    input = FileInputStream(isFile)
                }
            }
            fos = FileOutputStream(dstPath)
            val b = ByteArray(1024)
            var byteCount: Int
            while (input!!.read(b).also { byteCount = it } != -1) {
                fos.write(b, 0, byteCount)
            }
            input.close()
            fos.close()
            return Uri.fromFile(file)
        } catch (ignored: Exception) {
        }
        try {
            input?.close()
            fos?.close()
        } catch (ignored: Exception) {
        }
        return null
    }

    /** Puts the rendered code onto every frame of the background GIF and saves it to the gallery. */
    @JvmStatic
    fun saveGifToGallery(context: Context, content: String, b: CodeBean?): Uri? {
        @Suppress("UNUSED_VARIABLE") val startTime = System.currentTimeMillis()
        try {
            val bean = b ?: CodeBean()
            // The layout below repeats renderQrCode at scale 1, so codeRect equals the square that
            // renderQrCode clears for an animated background. Changing either calculation alone
            // would misplace the animation under the code.
            val adjustRect = Rect(0, 0, 0, 0)
            val codeRect2 = Rect(0, 0, 0, 0)
            val codeRect = Rect(0, 0, 0, 0)
            val adjustRectOne = Rect(0, 0, 0, 0)
            val qrCode = encodeQrCode(content)
            if (bean.frame != null && !TextUtils.isEmpty(bean.frame.picName)) {
                val frameBmp = TemplateManager.loadTemplateBitmap(bean.frame.picName)
                val ratio = frameBmp.height * 1f / frameBmp.width
                if (ratio > 1.05f) {
                    adjustRect.left = 0
                    adjustRect.top = 0
                    adjustRect.right = (800f * 1.0f).toInt()
                    adjustRect.bottom = (800f * ratio * 1.0f).toInt()
                } else if (ratio < 0.95f) {
                    adjustRect.left = 0
                    adjustRect.top = 0
                    adjustRect.right = (800f / ratio * 1.0f).toInt()
                    adjustRect.bottom = (800f * 1.0f).toInt()
                }
            }
            if (adjustRect.width() == 0) {
                adjustRect.left = 0
                adjustRect.top = 0
                adjustRect.right = (800 * 1.0f).toInt()
                adjustRect.bottom = adjustRect.right
            }
            val frame = bean.frame
            if (frame != null) {
                if (frame.frameRight != null
                    && frame.frameLeft != null
                    && frame.frameTop != null
                    && frame.frameBottom != null && frame.frameRight.toFloat() != 0f
                ) {
                    codeRect2.left =
                        (adjustRect.left + adjustRect.width() * frame.frameLeft).toInt()
                    codeRect2.top =
                        (adjustRect.top + adjustRect.height() * frame.frameTop).toInt()
                    codeRect2.right =
                        (adjustRect.left + adjustRect.width() * frame.frameRight).toInt()
                    codeRect2.bottom =
                        (adjustRect.top + adjustRect.height() * frame.frameBottom).toInt()
                } else {
                    codeRect2.left = adjustRect.left
                    codeRect2.top = adjustRect.top
                    codeRect2.right = adjustRect.right
                    codeRect2.bottom = adjustRect.bottom
                }
            } else {
                codeRect2.left = adjustRect.left
                codeRect2.top = adjustRect.top
                codeRect2.right = adjustRect.right
                codeRect2.bottom = adjustRect.bottom
            }

            val padding = if (codeRect2.width() == adjustRect.width()
                && codeRect2.height() == adjustRect.height()
            ) {
                adjustRect.width() * 0.07f
            } else {
                0f
            }

            val moduleSize =
                ((min(codeRect2.width(), codeRect2.height()) - padding * 2) / qrCode.matrix.width).toInt()
            val codeNum = qrCode.matrix.width
            val codeWidth = moduleSize * codeNum
            val offsetX = (codeRect2.width() - codeWidth) / 2
            val offsetY = (codeRect2.height() - codeWidth) / 2

            codeRect.left = codeRect2.left + offsetX
            codeRect.top = codeRect2.top + offsetY
            codeRect.right = codeRect2.left + offsetX + codeWidth
            codeRect.bottom = codeRect2.top + offsetY + codeWidth

            @Suppress("UNUSED_VARIABLE") val time1 = System.currentTimeMillis()
            // The code bitmap is rendered at scale 1, matching the 800-based sizes used for
            // codeRect. A null result fails at the first frame and ends in null.
            val qrBitmap = renderQrCode(content, bean, 1f)
            @Suppress("UNUSED_VARIABLE") val time2 = System.currentTimeMillis()
            TemplateManager.loadTemplateDrawable(bean.background.picName)
            @Suppress("UNUSED_VARIABLE") val time3 = System.currentTimeMillis()

            // The GIF source is resolved in order: the packaged asset under template/, then a file
            // of the same name under template/ in the files directory, which replaces the asset
            // stream, and finally the name treated as a content URI.
            var inputStream: InputStream? = null
            try {
                inputStream = App.instance.assets
                    .open("template/" + bean.background.picName)
            } catch (ignored: Exception) {
            }
            try {
                val file = File(
                    App.instance.filesDir.toString()
                            + File.separator
                            + "template/" + bean.background.picName
                )
                if (file.exists()) {
                    inputStream?.close()
                    inputStream = FileInputStream(file)
                }
            } catch (ignored: Exception) {
            }
            if (inputStream == null) {
                inputStream = context.contentResolver.openInputStream(
                    Uri.parse(
                        bean.background.picName
                    )
                )
            }
            val gifDecoder = GifDecoder()
            // The stream is closed after decoding, and any status other than 0 ends the method
            // with null.
            val status = inputStream.use { gifDecoder.read(it) }
            if (status != 0) {
                return null
            }
            val gifFrameList = gifDecoder.frames!!
            val frames = gifFrameList.toTypedArray()
            // centre square crop of the GIF frames
            if (frames.isNotEmpty()) {
                val gifFrame = frames[0]
                val frameWidth = gifFrame.bitmap.width
                val frameHeight = gifFrame.bitmap.height
                // The crop is taken from the first frame and reused for all frames. A 400x300 GIF
                // uses columns 50 to 350, and a 300x400 GIF uses rows 50 to 350.
                if (frameWidth < frameHeight) {
                    adjustRectOne.left = 0
                    adjustRectOne.top = (frameHeight - frameWidth) / 2
                    adjustRectOne.right = frameWidth
                    adjustRectOne.bottom = adjustRectOne.top + frameWidth
                } else {
                    adjustRectOne.left = (frameWidth - frameHeight) / 2
                    adjustRectOne.top = 0
                    adjustRectOne.right = adjustRectOne.left + frameHeight
                    adjustRectOne.bottom = frameHeight
                }
            }

            // Each frame is replaced by a new bitmap the size of the code image. The cropped frame
            // is scaled into codeRect, and the code bitmap is drawn over it, so the frame shows
            // only where the code bitmap is transparent. The decoded frame bitmap is recycled once
            // replaced.
            for (i in frames.indices) {
                val gifFrame = frames[i]
                val frameBitmap = gifFrame.bitmap
                val canvasBitmap = Bitmap.createBitmap(
                    qrBitmap!!.width,
                    qrBitmap.height,
                    Bitmap.Config.ARGB_8888
                )
                try {
                    val canvas = Canvas(canvasBitmap)
                    canvas.drawFilter = PaintFlagsDrawFilter(
                        0,
                        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                    )

                    canvas.drawBitmap(frameBitmap, adjustRectOne, codeRect, null)
                    canvas.drawBitmap(qrBitmap, 0f, 0f, null)
                    gifFrame.bitmap = canvasBitmap
                    frameBitmap.recycle()

                } catch (ignored: Exception) {
                    ignored.stackTrace
                }
            }
            // The code bitmap is recycled only after every frame has been composed from it.
            qrBitmap!!.recycle()
            @Suppress("UNUSED_VARIABLE") val time4 = System.currentTimeMillis()
            val myDate = formatDateName(Date()) + ".gif"
            // On Android 10 and later MediaStore places the file by relative path. Older versions
            // get an explicit path under Pictures/QRcode_generator, and the folder and an empty
            // file are created here when absent.
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, myDate)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/gif")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, PathConstants.RELATIVE_PATH)
                } else {
                    val dst =
                        File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            "QRcode_generator"
                        )
                    val dstFile = File(dst.absolutePath, myDate)
                    put(MediaStore.MediaColumns.DATA, dstFile.absolutePath)
                    try {
                        if (!dst.exists()) {
                            dst.mkdirs()
                        }
                        if (!dstFile.exists()) {
                            dstFile.createNewFile()
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

            // A null Uri from insert means no MediaStore entry was created, and the method returns
            // null.
            val contentUri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (contentUri == null) {
                return null
            } else {
                try {
                    context.contentResolver.openOutputStream(contentUri).use { outputStream ->
                    if (outputStream != null) {
                        // The encoder is prepared by setting its fields directly. The six-byte
                        // GIF89a signature is written by hand, started records whether that write
                        // succeeded, and repeat is set to 0 before any frame is added.
                        val gifEncoder = GifEncoder()
                        gifEncoder.repeat = -1
                        gifEncoder.delay = 0
                        gifEncoder.started = false
                        gifEncoder.usedEntry = BooleanArray(256)
                        gifEncoder.firstFrame = true
                        gifEncoder.sizeSet = false
                        gifEncoder.out = outputStream
                        var success = false
                        try {
                            for (i in 0..5) gifEncoder.out.write("GIF89a"[i].code)
                            success = true
                        } catch (e: IOException) {
                        }
                        gifEncoder.started = success
                        // use the second frame's delay when the first one differs from the rest
                        var delayMs = frames[0].delay
                        // The check needs at least four frames. For delays of 20, 100 and 100, the
                        // first frame's 20 is replaced by 100. The chosen delay is divided by 10
                        // and applies to every frame.
                        if (frames.size > 3) {
                            val delayMs2 = frames[1].delay
                            val delayMs3 = frames[2].delay
                            if (delayMs != delayMs2 && delayMs2 == delayMs3) {
                                delayMs = delayMs2
                            }
                        }
                        gifEncoder.delay = delayMs / 10
                        gifEncoder.repeat = 0
                        for (i in frames.indices) {
                            gifEncoder.addFrame(frames[i].bitmap)
                            @Suppress("UNUSED_VARIABLE") val time5 = System.currentTimeMillis()
                        }
                        // 0x3b is the GIF trailer byte that ends the stream. After it, the
                        // encoder's buffers are released and firstFrame is reset.
                        if (gifEncoder.started) {
                            gifEncoder.started = false
                            try {
                                gifEncoder.out.write(0x3b)
                                gifEncoder.out.flush()
                            } catch (e: IOException) {
                            }

                            gifEncoder.out = null
                            gifEncoder.image = null
                            gifEncoder.pixels = null
                            gifEncoder.indexedPixels = null
                            gifEncoder.colorTab = null
                            gifEncoder.firstFrame = true
                        }
                        // ToastTask with the file name is posted through runOnUiThread, and only
                        // when the context is an Activity.
                        if (context is Activity) {
                            context.runOnUiThread(ToastTask(myDate, 0))
                        }
                    }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            @Suppress("UNUSED_VARIABLE") val time6 = System.currentTimeMillis()
            return contentUri
        } catch (e: Exception) {
            return null
        }
    }

    @JvmStatic
    fun formatDateName(d: Date): String {
        // Non-positive timestamps produce the literal Invalid. Otherwise the US-locale pattern
        // gives the full month name, the unpadded day, then a 12-hour time with seconds and an
        // AM/PM marker, with no year.
        if (d.time <= 0L) {
            return "Invalid"
        }
        val pattern = "MMMMd-hhmmssa"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.US)
        return simpleDateFormat.format(d)
    }

    /** Deletes all files below [dir]; the directories themselves are kept. */
    @JvmStatic
    fun deleteRecursively(dir: File?) {
        if (dir != null) {
            if (dir.isDirectory) {
                val children = dir.list()
                for (i in children.indices) {
                    deleteRecursively(File(dir, children[i]))
                }
            } else {
                dir.delete()
            }
        }
    }

    @JvmStatic
    fun deleteUri(uri: Uri) {
        try {
            // file Uris are deleted on disk through deletePath, and any other scheme goes to the
            // content resolver. All failures are swallowed.
            if ("file" == uri.scheme) {
                deletePath(uri.path)
            } else {
                App.instance.contentResolver.delete(uri, null, null)
            }
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun deletePath(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val file = File(path!!)
        if (file.exists()) {
            // Children are removed before their directory, since a directory must be empty to be
            // deleted. A null listing leaves the directory and its contents in place.
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (f in files) {
                        deletePath(f.absolutePath)
                    }
                    file.delete()
                }
            } else {
                file.delete()
            }
        }
    }

    @JvmStatic
    fun requestCameraPermission(baseActivity: BaseActivity, requestCode: Int) {
        // The permission event is logged before the check, whatever the outcome turns out to be.
        AdAnalytics.instance.logEvent("permission_storage_show")
        // Picks the image once the storage permission is there; a refusal does nothing.
        baseActivity.checkCameraPermission(object : PermissionCallback {
            override fun onPermissionReady() = pickImage(baseActivity, requestCode)
            override fun onPermissionGranted() = pickImage(baseActivity, requestCode)
            override fun onPermissionResult(data: Intent) {}
        })
    }

    @JvmStatic
    fun pickImage(activity: Activity, requestCode: Int) {
        try {
            val getIntent = Intent()
            getIntent.action = Intent.ACTION_PICK
            getIntent.type = "image/*"
            activity.startActivityForResult(
                Intent.createChooser(getIntent, activity.getString(StringIds.title_choose_image)),
                requestCode
            )
        } catch (e: ActivityNotFoundException) {
            // When no activity can handle the chooser, a DialogBuilder is filled with the app name
            // as message, the intent failure text as title and an OK button without a callback,
            // and then built.
            val mIntentReceiver = DialogBuilder()
            mIntentReceiver.positiveEnabled = true
            mIntentReceiver.wrapCustomView = true
            mIntentReceiver.context = activity
            val appName = StringIds.app_name
            mIntentReceiver.showMessage = true
            mIntentReceiver.message = null
            var builderContext = mIntentReceiver.context
            var text: String? = null
            if (builderContext != null) {
                text = builderContext.getString(appName)
            }

            mIntentReceiver.message = text
            val msgIntentFailed = StringIds.msg_intent_failed
            mIntentReceiver.showTitle = true
            mIntentReceiver.title = null
            builderContext = mIntentReceiver.context
            text = null
            if (builderContext != null) {
                text = builderContext.getString(msgIntentFailed)
            }

            mIntentReceiver.title = text
            mIntentReceiver.showPositive = true
            mIntentReceiver.positiveEnabled = true
            mIntentReceiver.positiveText = null
            builderContext = mIntentReceiver.context
            text = null
            if (builderContext != null) {
                text = builderContext.getString(android.R.string.ok)
            }

            mIntentReceiver.positiveText = text
            mIntentReceiver.positiveCallback = null

            mIntentReceiver.build()
        }
    }

    @JvmStatic
    fun setStatusBarColor2(a: Activity, statusColor: Int) {
        val window = a.window
        // Sets the status bar colour on the window, then matches the icon style to that colour's
        // brightness.
        window.statusBarColor = statusColor
        applyStatusBarIconStyle(a, statusColor)
    }

    /** Switches to dark status bar icons on light colours and back on dark ones. */
    @JvmStatic
    fun applyStatusBarIconStyle(a: Activity, statusColor: Int) {
        val statusLuminance: Double = ColorUtils.calculateLuminance(statusColor)
        // A luminance of 0.5 or more asks for dark icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        // The flag is removed with xor, which toggles, so the check that it is set must come
        // first; without it a dark colour would switch the flag on.
        if (statusLuminance >= 0.5) {
            a.window.decorView.systemUiVisibility =
                a.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if ((a.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            > 0
        ) {
            a.window.decorView.systemUiVisibility =
                a.window.decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    @JvmStatic
    fun readAssetText(assetPath: String): String? {
        return try {
            // Reads the asset as UTF-8 in 1024-character chunks. A missing asset or read error is
            // printed and gives null.
            val buffer = CharArray(0x400)
            val out = StringBuilder()
            App.instance.assets.open(assetPath).use { inputStream ->
                val reader = InputStreamReader(inputStream, StandardCharsets.UTF_8)
                while (true) {
                    val read = reader.read(buffer, 0, buffer.size)
                    if (read == -1) break
                    out.append(buffer, 0, read)
                }
            }
            out.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun makeStatusBarTransparent(a: FragmentActivity) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from Android 8.0, so older versions
        // return untouched. The status bar colour is not changed here; the window is only set to
        // draw system bar backgrounds and to use dark navigation bar icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val window = a.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var vis: Int = window.decorView.systemUiVisibility
        vis = vis or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.decorView.systemUiVisibility = vis
    }

    @JvmStatic
    fun toHistory(result: Result): History {
        // Copies the text, the format name and the timestamp into a new History. It also stores
        // that History in lastHistory, replacing the previous one.
        val h = History()
        h.rawText = result.getText()
        h.format = result.getBarcodeFormat().toString()
        h.time = result.getTimestamp()
        lastHistory = h
        return h
    }

    @JvmStatic
    fun getCountryCode(context: App): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Prefers the network country, falls back to the SIM country, and returns an empty string
        // when TelephonyManager reports neither.
        var countryCode = manager.networkCountryIso
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = manager.simCountryIso
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = ""
        }
        return countryCode
    }

    @JvmStatic
    fun showToast(resId: Int) {
        val mApp = App.instance
        // Shows a short toast with the application context, so it works without an activity.
        Toast.makeText(mApp, mApp.getText(resId), Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun openAppStore(activity: Activity, packageName: String) {
        try {
            // The Play Store details page is opened with a referrer query naming the campaign. If
            // no activity handles it, the web fallback below is used.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "market://details?id=" + packageName + "&referrer=utm_source%3DQRcode%26utm_campaign%3DQRcode"
                )
            )
            // The intent is bound to the Play Store app. Without it, the browser fallback opens the
            // same package's page.
            intent.setPackage("com.android.vending")
            activity.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // The web fallback carries no referrer, and a failure to open it is silently ignored.
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + packageName
                    )
                )
                activity.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean {
        // Reports whether an active network exists and is connected. No ConnectivityManager or no
        // active network counts as offline.
        val cm = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = cm?.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }
}
