/*
 * Runs one of several UI or storage jobs, chosen by an integer action code, and casts target to
 * the type that job needs. Codes 0 and 4 hide a view and recolor the status bar. Code 1 persists
 * an edited code design and opens the result screen. Code 2 renders and saves an edited picture, 3
 * starts a crop, and 5 stores a history row. Codes 6 and 7 close scan screens, and any other code
 * opens the main screen from a splash holder. Callers must pair each code with the matching target
 * type, because every branch casts without checking first.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.steelkiwi.cropiwa.CropIwaView
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig
import com.cyveria.qrcode.App
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.CodeFrameBean
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.model.HistoryRepositoryImpl
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.ShareUtils
import androidx.core.content.ContextCompat
import database.AppDatabase
import databinding.ActivitySelectPicBinding
import prefs.IntPrefs
import app.ids.ColorResources
import app.tasks.TaskRunnable
import java.util.UUID

/**
 * action selects the branch in run, and target must be the object that branch casts to; a mismatch
 * throws ClassCastException.
 */
class ActivityActionRunnable(
    val action: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val triple = target as TaskRunnable
                // A null first element skips both the hiding and the recoloring; third must be a
                // BarcodeInputActivity.
                val view = triple.first as View?
                if (view != null) {
                    view.visibility = View.GONE
                    CodeUtils.setStatusBarColor2(
                        triple.third as BarcodeInputActivity,
                        ContextCompat.getColor(
                            App.instance,
                            ColorResources.global_shadow_start
                        )
                    )
                }
            }
            1 -> { // EditActivity
                val activity = target as EditActivity
            // Everything in the save is inside this try, so any failure lands in the catch, which
            // closes the progress dialog and clears saving.
            try{
                val start = System.currentTimeMillis()

                // originalBean takes codeBean's contents, and originalBean is the object
                // serialized below, so the cleanup and path rewrites act on it.
                activity.originalBean.copy(activity.codeBean)
                // Gson skips null fields by default, so nulling each cell's list and bitmaps keeps
                // them out of the JSON built below.
                if (activity.originalBean.codePoint != null && activity.originalBean.codePoint?.matrix != null) {
                    for (bean in activity.originalBean.codePoint?.matrix!!) {
                        bean.list?.clear()
                        bean.list = null

                        bean.bitmap = null

                        bean.bitmap2 = null

                        bean.bitmap3 = null

                        bean.bitmap4 = null

                        bean.bitmap5 = null
                    }
                }
                // A foreground name starting with "fore/" is kept as is. Any other name is copied
                // to a new file under "custom/", and both beans get the returned uri string.
                if (activity.originalBean.foreground != null && !TextUtils.isEmpty(
                        activity.originalBean.foreground?.picName
                    )
                ) {
                    if (!activity.originalBean.foreground?.picName!!.startsWith("fore/")) {
                        val uri = CodeUtils.copyPngToFiles(
                            activity.originalBean.foreground?.picName!!,
                            "custom/" + System.currentTimeMillis() + UUID.randomUUID()
                        )
                        activity.originalBean.foreground?.picName = uri.toString()
                        activity.codeBean.foreground?.picName = uri.toString()
                    }
                }

                val one = System.currentTimeMillis()

                // Same rule as the foreground, keyed on the "logo/" prefix.
                if (activity.originalBean.logo != null && !TextUtils.isEmpty(
                        activity.originalBean.logo?.picName
                    )
                ) {
                    if (!activity.originalBean.logo?.picName!!.startsWith("logo/")) {
                        val uri = CodeUtils.copyPngToFiles(
                            activity.originalBean.logo?.picName!!,
                            "custom/" + System.currentTimeMillis() + UUID.randomUUID()
                        )
                        activity.originalBean.logo?.picName = uri.toString()
                        activity.codeBean.logo?.picName = uri.toString()
                    }
                }

                val two = System.currentTimeMillis()

                if (activity.originalBean.background != null && !TextUtils.isEmpty(
                        activity.originalBean.background?.picName
                    )
                ) {
                    // Same rule keyed on "back/". The copy is a GIF when the codeGif view holds a
                    // drawable, and a PNG otherwise.
                    if (!activity.originalBean.background?.picName!!.startsWith("back/")) {
                        var uri: Uri?
                            if (activity.binding.codeGif.drawable != null) {
                                // gif
                                uri = CodeUtils.copyToGifFile(
                                    activity.originalBean.background?.picName!!,
                                    "custom/" + System.currentTimeMillis() + UUID.randomUUID()
                                )
                            } else {
                                uri = CodeUtils.copyPngToFiles(
                                    activity.originalBean.background?.picName!!,
                                    "custom/" + System.currentTimeMillis() + UUID.randomUUID()
                                )
                            }
                        activity.originalBean.background?.picName = uri.toString()
                        activity.codeBean.background?.picName = uri.toString()
                    }
                }

                val three = System.currentTimeMillis()

                // A frame is created here because isGif and cover are written below through !!.
                if (activity.originalBean.frame == null) {
                    activity.originalBean.frame = CodeFrameBean()
                }
                val uri: Uri?
                if (activity.binding.codeGif.drawable != null) {
                    val uri2 = CodeUtils.saveGifToGallery(
                        activity,
                        activity.text!!,
                        activity.originalBean
                    )
                    uri = uri2?.let {
                        CodeUtils.copyToGifFile(
                            it.toString(),
                            "custom/" + System.currentTimeMillis() + UUID.randomUUID()
                        )
                    }
                    activity.originalBean.frame!!.isGif = true
                } else {
                    App.instance
                    // Static codes are rendered at scale 1 and go to the gallery only if rendering
                    // returned a bitmap, and so is the cover; a null bitmap leaves uri null.
                    val bitmap: Bitmap? = CodeUtils.renderQrCode(
                        activity.text!!,
                        activity.originalBean,
                        1f
                    )
                    bitmap?.let {
                        ShareUtils.saveImageToGallery(activity, it)
                    }
                    uri = bitmap?.let {
                        CodeUtils.saveCoverToFiles(
                            "" + System.currentTimeMillis() + UUID.randomUUID(),
                            it
                        )
                    }
                }

                val four = System.currentTimeMillis()
                // When uri is null, Kotlin's nullable toString stores the text "null" as the
                // cover.
                activity.originalBean.frame!!.cover = uri.toString()
                activity.sendDataEvent(activity.originalBean)

                // The same JSON becomes CodeUtils.defaultText and the extra passed to the result
                // screen.
                val gsonStr = Gson().toJson(activity.originalBean)
                CodeUtils.defaultText = gsonStr
                val c = App.instance
                CodeUtils.deleteRecursively(c.cacheDir)
                val end = System.currentTimeMillis()
                // If starting with the JSON extra throws, a second start is made without
                // code_bean_json. The JSON still stays in CodeUtils.defaultText.
                try {
                    val intent =
                        Intent(activity, EditResultActivity::class.java)
                    intent.putExtra("type", activity.type)
                    intent.putExtra("text", activity.text)
                    intent.putExtra("from", activity.from)
                    intent.putExtra("code_bean_json", gsonStr)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    val intent = Intent(activity, EditResultActivity::class.java)
                    intent.putExtra("type", activity.type)
                    intent.putExtra("text", activity.text)
                    intent.putExtra("from", activity.from)
                    activity.startActivity(intent)
                }
                activity.dismissProgressDialog()
                val l7 = System.currentTimeMillis()



                // firstSaveClick is cleared before logging, so save_first_click is logged at most
                // once, with creatTimes2 as a string under "key".
                val first =
                    App.instance
                        .userPrefs
                        .firstSaveClick
                if (first) {
                    App.instance
                        .userPrefs
                        .firstSaveClick = false
                    val createNum =
                        App.instance
                            .userPrefs.creatTimes2
                    AdAnalytics.instance
                    AdAnalytics.logEvent(
                        "save_first_click",
                        Bundle().apply { putString("key", createNum.toString()) })
                }

                // Both flags are reset only on success. The catch resets saving but leaves
                // hasChanges as it was.
                activity.saving = false
                activity.hasChanges = false

            }catch (e:Exception){
                // Messages of 99 or more characters are cut to their first 98. For example, 150
                // characters become 98, while a 98-character message is kept whole. A null message
                // becomes the empty string.
                val msg = if(e.message != null&& e.message!!.length>=99) { e.message?.substring(0,98) }else{ e.message }?:""
                activity.dismissProgressDialog()
                activity.saving = false
                AdAnalytics.instance.logEventWithParam("edit_change_save_error","reason",msg)
            } }
            2 -> {
                val activity = target as EditResultSelectPicActivity
                try {
                    // The editor's layers, helper boxes already cleared, drawn into one bitmap.
                    val editorView = activity.binding.photoEditorView
                    // The bitmap is sized to the view's current width and height. A zero size
                    // makes createBitmap throw, and the empty catch below swallows that.
                    var bitmap: Bitmap? =
                        Bitmap.createBitmap(editorView.width, editorView.height, Bitmap.Config.ARGB_8888)
                    editorView.draw(Canvas(bitmap!!))
                    val intent = Intent(
                        activity,
                        EditResultShowPicActivity::class.java
                    )
                    // The render goes into the cache under a fixed name, and that uri becomes the
                    // data of the intent.
                    intent.data =
                        CodeUtils.saveToCache("custom/result_bitmap_uri", bitmap)
                    // The result screen is started before the gallery save.
                    activity.startActivity(intent)
                    bitmap?.let {
                        ShareUtils.saveImageToGallery(
                            activity,
                            it
                        )
                    }
                } catch (e: Exception) {

                }
                // Reached whether or not the block above threw, so the dialog always closes in
                // this branch.
                activity.dismissProgressDialog()
            }
            3 -> {
                val activity = target as EditSelectPicActivity

                val binding: ActivitySelectPicBinding =
                    activity.binding
                // imageInfo must be set before this branch runs; this branch has no catch, so a
                // null throws out of run.
                val info: CropIwaSaveConfig = activity.imageInfo!!
                val cropIwaView: CropIwaView = binding.cropView
                // The view writes the selection to info's cache file, then calls one of these on
                // the main thread.
                cropIwaView.setCropSaveCompleteListener { uri ->
                    val intent = Intent()
                    intent.data = uri
                    // The cropped image's uri goes back to the caller as the result data.
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.dismissProgressDialog()
                    activity.finish()
                }
                cropIwaView.setErrorListener { e ->
                    e.printStackTrace()
                    // On a crop error the caller gets RESULT_CANCELED with no data, and the screen
                    // still closes.
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.dismissProgressDialog()
                    activity.finish()
                }
                cropIwaView.crop(info)
            }
            4 -> {
                val triple = target as TaskRunnable
                val view = triple.first as View?
                if (view != null) {
                    view.visibility = View.GONE
                    CodeUtils.setStatusBarColor2(
                        triple.third as InputActivity,
                        ContextCompat.getColor(
                            App.instance,
                            ColorResources.global_shadow_start
                        )
                    )
                }
            }
            5 -> {
                // When lastBitmap is null, no cover file is written and the bean keeps its default
                // frame cover.
                val bitmap = CodeUtils.lastBitmap
                val uri =
                    bitmap?.let { CodeUtils.saveCoverToFiles(System.currentTimeMillis().toString() + UUID.randomUUID().toString(), it) }

                val bean = CodeBean()
                if (uri != null) {
                    bean.frame.cover = uri.toString()
                }
                val gson = Gson()
                val json = gson.toJson(bean)
                val history = target as History
                history.details = json
                // blockingGet waits on the current thread for the insert, and the returned row id
                // is written back into history.
                history.id = (AppDatabase.getInstance().historyRepository as HistoryRepositoryImpl).insert(history).blockingGet() as Long
                // Posted only after the row id has been stored.
                IntPrefs.post(1005)
            }
            6 -> {
                val fragment = target as ScanResultActivity
                // The flag is set before finish, and the ad view, if any, is hidden first.
                fragment.finishing = true
                if (fragment.loadAdView != null) {
                    fragment.loadAdView!!.visibility = View.GONE
                }
                fragment.finish()
            }
            7 -> {
                val fragment = target as ScanWebActivity
                // Same steps as code 6, but for ScanWebActivity, which gets finishAfterAd instead
                // of finishing.
                fragment.finishAfterAd = true
                if (fragment.loadAdView != null) {
                    fragment.loadAdView!!.visibility = View.GONE
                }
                fragment.finish()
            }
            else -> {
                // Every code outside 0 to 7 ends here, so the target must be a SplashHolder. The
                // main screen is opened with from set to "splash", and the splash screen then
                // finishes.
                val holder = target as SplashHolder
                val intent =
                    Intent(holder.activity, MainActivity::class.java)
                intent.putExtra("from", "splash")
                holder.activity.startActivity(intent)
                holder.activity.finish()
            }
        }
    }

}
