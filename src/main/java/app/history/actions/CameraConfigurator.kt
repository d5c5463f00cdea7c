/*
 * Holds either a camera preview setup or the arguments of a history delete confirmation, depending
 * on which constructor built it. In the camera role, display must run before configure. display
 * turns screen rotation and sensor orientation into displayOrientation, measures the screen, and
 * picks bestPreviewSize and layoutSize. configure then reads bestPreviewSize and
 * displayOrientation, applies focus, flash, exposure, scene and area settings in one call, and
 * copies the accepted preview size back. In the dialog role, onDialogAction casts the same fields
 * back and hands them to a HistoryUpdateTask run through App.execute.
 */
package app.history.actions

import android.graphics.Point
import android.graphics.Rect
import android.hardware.Camera
import android.view.Surface
import android.view.WindowManager
import camera.CameraUtils
import com.cyveria.qrcode.qr.camera.open.OpenCamera
import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.ActivityActionListener
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.qr.camera.FrontLightMode
import com.cyveria.qrcode.qr.camera.open.CameraFacing
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogCallback
import java.util.Collections
import java.util.Objects
import kotlin.jvm.internal.Ref
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Configures the camera preview. When built with the second constructor, the same fields
 * carry the arguments of the delete confirmation instead.
 */
class CameraConfigurator : DialogCallback {
    /**
     * The App in the camera role, used to reach the window service; the shared Ref.BooleanRef
     * success flag in the dialog role.
     */
    val source: Any
    @JvmField
    var displayOrientation = 0
    @JvmField
    var screenResolution: Any? = null
    @JvmField
    var previewSize: Any? = null
    @JvmField
    var bestPreviewSize: Any? = null
    @JvmField
    var layoutSize: Any? = null

    /**
     * Camera role: only source is set here, and display fills the other fields.
     */
    constructor(app: App) {
        source = app
    }

    /**
     * Dialog role: the arguments are stored by position in the camera fields so onDialogAction can
     * unpack them, so the field names do not describe their contents here.
     */
    constructor(
        success: Ref.BooleanRef,
        mode: Int,
        histories: List<History>,
        activity: BaseActivity,
        deleter: HistoryDeleter,
        listener: ActivityActionListener
    ) {
        source = success
        displayOrientation = mode
        screenResolution = histories
        previewSize = activity
        bestPreviewSize = deleter
        layoutSize = listener
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDialogAction(dialog: MaterialDialog) {
        val app = App.instance
        val listener = layoutSize as ActivityActionListener
        val success = source as Ref.BooleanRef
        val activity = previewSize as BaseActivity
        val mode = displayOrientation
        val histories = screenResolution as List<History>
        val deleter = bestPreviewSize as HistoryDeleter
        app.execute(HistoryUpdateTask(success, mode, histories, activity, deleter, listener, dialog))
    }

    /**
     * Maps Surface constants to degrees and combines them with the sensor angle; for a back camera
     * at 90 on a device turned to ROTATION_90, degrees becomes 450 and displayOrientation is (450
     * - 90) % 360 = 0.
     */
    fun display(info: OpenCamera) {
        val parameters = info.camera.parameters
        val display = ((source as App).getSystemService("window") as WindowManager).defaultDisplay
        var rotation = 0
        rotation = display.rotation
        when (rotation) {
            Surface.ROTATION_0 -> {
                rotation = 0
            }
            Surface.ROTATION_90 -> {
                rotation = 90
            }
            Surface.ROTATION_180 -> {
                rotation = 180
            }
            Surface.ROTATION_270 -> {
                rotation = 270
            }
            else -> {
                // Any other value is treated as raw degrees: it must be a multiple of 90, and
                // adding 360 before the modulo maps -90 to 270.
                if (rotation % 90 != 0) {
                    throw IllegalArgumentException("Bad rotation: $rotation")
                }
                rotation += 360
                rotation %= 360
            }
        }
        var degrees = 0
        degrees = info.orientation
        if (info.facing === CameraFacing.FRONT) {
            // Front cameras are mirrored, so the sensor angle is reversed: 270 becomes 90, and 0
            // stays 0 through the modulo.
            degrees = (360 - degrees) % 360
        }
        // Adding 360 keeps the difference below non-negative, since rotation is at most 270.
        degrees += 360
        displayOrientation = (degrees - rotation) % 360
        val theScreenResolution = Point()
        display.getSize(theScreenResolution)
        theScreenResolution.y = theScreenResolution.y + CodeUtils.getStatusBarHeight(App.instance)
        screenResolution = theScreenResolution
        screenResolution.toString()
        // previewSize and bestPreviewSize come from the same call with the same inputs; only
        // bestPreviewSize is read again, here and in configure.
        previewSize =
            CameraUtils.findBestPreviewSize(parameters, screenResolution as Point)
        previewSize.toString()
        bestPreviewSize =
            CameraUtils.findBestPreviewSize(parameters, screenResolution as Point)
        bestPreviewSize.toString()

        // Swap the preview size when its orientation differs from the screen's.
        val screenSize = screenResolution as Point
        val screenPortrait = screenSize.x < screenSize.y
        val bestSize = bestPreviewSize as Point
        val previewPortrait = bestSize.x < bestSize.y

        // A 1080x2400 portrait screen with a 1920x1080 landscape preview gives layoutSize
        // 1080x1920; when orientations already match, layoutSize is the very same Point as
        // bestPreviewSize.
        layoutSize =
            if (screenPortrait == previewPortrait) {
                bestSize
            } else {
                Point(bestSize.y, bestSize.x)
            }
        layoutSize.toString()
    }

    /**
     * When torch is set, only flash, focus and preview size are applied, focus is limited to plain
     * auto, and exposure, colour, scene, stabilisation, areas and the recording hint are left
     * unchanged.
     */
    fun configure(info: OpenCamera, torch: Boolean) {
        val camera = info.camera
        val parameters = camera.parameters ?: return
        parameters.flatten()
        val prefs = App.instance.userPrefs
        // Flash is requested when the front-light pref reads ON; torch is passed on so exposure
        // stays untouched.
        applyFlashAndExposure(parameters, FrontLightMode.readPref(prefs) == FrontLightMode.ON, torch)

        // And most of the rest of the config:
        val currentSetting = prefs.autoFocus
        val disableContinuousFocus = prefs.disableContinuousFocus
        var focusMode: String? = null
        val supportedFocusModes = parameters.supportedFocusModes
        // With auto-focus on, torch or the disable-continuous pref restrict the candidates to
        // auto; otherwise the two continuous modes are offered as well.
        if (currentSetting) {
            if (torch || disableContinuousFocus) {
                focusMode =
                    CameraUtils.findSettableValue(
                        supportedFocusModes,
                        Camera.Parameters.FOCUS_MODE_AUTO
                    )
            } else {
                focusMode =
                    CameraUtils.findSettableValue(
                        supportedFocusModes, "continuous-picture",
                        "continuous-video",
                        Camera.Parameters.FOCUS_MODE_AUTO
                    )
            }
        }

        // Maybe selected auto-focus but not available, so fall through here:
        if (!torch && focusMode == null) {
            focusMode = CameraUtils.findSettableValue(
                supportedFocusModes,
                Camera.Parameters.FOCUS_MODE_MACRO,
                 "edof"
            )
        }
        if (focusMode != null) {
            if (focusMode != parameters.focusMode) {
                parameters.focusMode = focusMode
            }
        }
        if (!torch) {
            // Inverted scanning asks for the negative colour effect, set only if the camera lists
            // it.
            if (prefs.invertScan) {
                if ("negative" != parameters.colorEffect) {
                    val colorMode =
                        CameraUtils.findSettableValue(
                            parameters.supportedColorEffects,
                            "negative"
                        )
                    if (colorMode != null) {
                        parameters.colorEffect = colorMode
                    }
                }
            }

            if (!prefs.disableBarcodeSceneMode) {
                if ("barcode" !=
                    parameters.sceneMode
                ) {
                    val sceneMode =
                        CameraUtils.findSettableValue(
                            parameters.supportedSceneModes,
                            "barcode"
                        )
                    if (sceneMode != null) {
                        parameters.sceneMode = sceneMode
                    }
                }
            }

            if (!prefs.disableMetering) {
                if (parameters.isVideoStabilizationSupported) {
                    if (!parameters.videoStabilization) {
                        parameters.videoStabilization = true
                    }
                }

                // Camera area coordinates span -1000..1000, so the rectangle -400..400 covers the
                // middle 40% of each axis, with weight 1, for both focus and metering.
                if (parameters.maxNumFocusAreas > 0) {
                    CameraUtils.checkAreas(
                        parameters.focusAreas
                    )
                    val middleArea =
                        Collections.singletonList(Camera.Area(Rect(-400, -400, 400, 400), 1))
                    CameraUtils.
                        checkAreas(middleArea)
                    parameters.focusAreas = middleArea
                }

                if (parameters.maxNumMeteringAreas > 0) {
                    Objects.toString(parameters.meteringAreas)
                    val middleArea =
                        Collections.singletonList(Camera.Area(Rect(-400, -400, 400, 400), 1))
                    CameraUtils.
                        checkAreas(middleArea)
                    parameters.meteringAreas = middleArea
                }
            }
            parameters.setRecordingHint(true)
        }

        val bestSize = bestPreviewSize as Point
        // Parameters are applied in a single call here; the driver may alter the preview size, so
        // it is read back below.
        parameters.setPreviewSize(bestSize.x, bestSize.y)
        camera.parameters = parameters
        camera.setDisplayOrientation(displayOrientation)
        val afterParameters =
            camera.parameters
        val afterSize = afterParameters.previewSize
        if (afterSize != null) {
            val currentSize = bestPreviewSize as Point
            if (currentSize.x != afterSize.width ||
                currentSize.y != afterSize.height
            ) {
                // Mutating the Point in place also changes layoutSize when display left both
                // fields sharing one object.
                currentSize.x = afterSize.width
                currentSize.y = afterSize.height
            }
        }
    }

    companion object {
        @JvmStatic
        fun applyFlashAndExposure(parameters: Camera.Parameters, flash: Boolean, torch: Boolean) {
            val supportedFlashModes = parameters.supportedFlashModes
            var flashMode: String?
            if (flash) {
                flashMode =
                    CameraUtils.findSettableValue(
                        supportedFlashModes,
                        Camera.Parameters.FLASH_MODE_TORCH,
                        Camera.Parameters.FLASH_MODE_ON
                    )
            } else {
                flashMode = CameraUtils.findSettableValue(
                    supportedFlashModes,
                    Camera.Parameters.FLASH_MODE_OFF
                )
            }
            if (flashMode != null) {
                if (flashMode != parameters.flashMode) {
                    parameters.flashMode = flashMode
                }
            }

            // Exposure changes only outside torch mode, only when the pref allows it, and only if
            // the camera reports a non-zero compensation range.
            if (!torch && !App.instance.userPrefs.disableExposure) {
                val minExposure = parameters.minExposureCompensation
                val maxExposure = parameters.maxExposureCompensation
                val step = parameters.exposureCompensationStep
                if (minExposure != 0 || maxExposure != 0) {
                    // calculate current exposure with step.
                    val desiredCompensation = if (!flash) 1.5f / step else 0.0f
                    if (step > 0.0f) {
                        var compensationSteps = Math.round(desiredCompensation)
                        compensationSteps = Math.max(Math.min(compensationSteps, maxExposure), minExposure)
                        if (parameters.exposureCompensation != compensationSteps) {
                            parameters.exposureCompensation = compensationSteps
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun getFlashMode(camera: Camera): Boolean {
            val parameters = camera.parameters
            if (parameters != null) {
                val flashMode = parameters.flashMode
                return (Camera.Parameters.FLASH_MODE_ON == flashMode ||
                        Camera.Parameters.FLASH_MODE_TORCH == flashMode)
            }
            return false
        }
    }
}
