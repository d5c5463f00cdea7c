/*
 * Shows a picture in a photo editor, lays a second picture from the intent data over it as a
 * movable layer, and handles a storage permission dialog and a throttled save. initView sets up
 * the toolbar, loads the background from the "img_uri" extra, builds the PhotoEditor and adds the
 * overlay, and onResume restyles every layer. The toolbar check button calls
 * requestStoragePermission, while saveImg passes the saving work to the app executor through
 * ActivityActionRunnable. initView, onResume and saveImg all update lastSaveTime to throttle
 * saves, and mStorageDenyCount makes showStorageDialog show its dialog only on alternate calls.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import com.cyveria.qrcode.App
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdListener2
import app.create.ClickActionListener
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.util.DialogBuilder
import databinding.EditResultSelectPicBinding
import android.view.MotionEvent
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.R
import ja.burhanrashid52.photoeditor.ViewType

class EditResultSelectPicActivity : BaseActivity(), OnPhotoEditorListener {

    /**
     * Null until initView builds it, and onResume skips restyling the layers while it is null.
     */
    var photoEditor: PhotoEditor? = null
    private var imageUri: Uri? = null
    lateinit var binding: EditResultSelectPicBinding
    /**
     * Moves between 0 and 1 in showStorageDialog, where 0 means the next call shows the dialog.
     */
    var mStorageDenyCount = 0
    /**
     * The time in milliseconds of the last view setup, resume or accepted save, which saveImg
     * checks against.
     */
    private var lastSaveTime: Long = 0

    override fun getResID() = LayoutIds.activity_result_select_pic

    override fun initView(view: View) {
        // Binds the layout's binding_root view and stores the binding in the lateinit field before
        // anything reads it.
        val binding = EditResultSelectPicBinding.bind(view.findViewById(ViewIds.binding_root))
        this.binding = binding

        binding.toolbar.setToolbarTitle(StringIds.add_to_picture)
        binding.toolbar.setWhiteStyle()
        binding.toolbar.setToolbarLeftResources(DrawableIds.ic_close_black_24dp)
        binding.toolbar.setToolbarRightBtnCheckShow(true)
        binding.toolbar.setToolbarRightBtnShow(false)
        binding.toolbar.setOnToolbarClickListener(EditResultSelectPicToolbarListener(this))
        binding.toolbar.setOnToolbarRightCheckClickListener { requestStoragePermission() }
        initStatusBar()
        initNavigationBar()

        imageUri = Uri.parse(intent.getStringExtra("img_uri"))
        try {
            // A ClassCastException while loading the image is swallowed, so the editor still opens
            // with an empty source.
            this.binding.photoEditorView.source.setImageURI(imageUri)
        } catch (e: ClassCastException) {
        }

        // Built after the source is set, and the editor adds its layers as children of
        // photoEditorView.
        val editor = PhotoEditor.Builder(this, this.binding.photoEditorView).build()
        this.photoEditor = editor
        editor.setOnPhotoEditorListener(this)

        val uri = intent.data
        if (uri != null) {
            // decodeStream returns null for data it cannot decode; then no layer is added.
            val inputImageBitmap: Bitmap? = contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it)
            }
            // The picture becomes one layer that can be dragged and pinch-scaled, centred over
            // the editor; onResume hides its close button.
            inputImageBitmap?.let { photoEditor?.addImage(it) }
            // Lets the layer draw past the editor's bounds when it is dragged or scaled beyond an
            // edge, and is set only when an intent data URI is present.
            this.binding.photoEditorView.clipChildren = false
        }

        AdAnalytics.instance.logEvent("addtopic_load_pic_success")
        // Starts the 500 ms save window, so a save click right after setup is ignored.
        lastSaveTime = System.currentTimeMillis()
    }

    fun requestStoragePermission() {
        binding.photoEditorView.setBackgroundColor(Color.TRANSPARENT)
        AdAnalytics.instance.logEvent("permission_storage_show")
        checkCameraPermission(ActivityActionListener(3, this))
    }


    override fun isEditResultActivity(): Boolean {
        return true
    }

    /**
     * Of the editor callbacks, only onStopViewChangeListener does anything, and this one and the
     * other empty ones ignore their events.
     */
    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
    }

    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
    }

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
    }

    override fun onStartViewChangeListener(viewType: ViewType) {
    }

    // A drag or pinch of the layer has ended.
    override fun onStopViewChangeListener(viewType: ViewType) {
        AdAnalytics.instance.logEvent("addtopic_change")
    }

    override fun onTouchSourceImage(event: MotionEvent) {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AdAnalytics.instance.logEvent("addtopic_back")
    }

    override fun transparent(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // initView sets binding before photoEditor, so a non-null editor means binding is ready.
        // Children without frmBorder or imgPhotoEditorClose are left as they are, because the
        // nullable findViewById results are skipped.
        photoEditor?.let {
            val layers = binding.photoEditorView
            for (i in 0 until layers.childCount) {
                val v = layers.getChildAt(i)
                val bgframe = v.findViewById<FrameLayout?>(R.id.frmBorder)
                bgframe?.setBackgroundResource(R.drawable.rounded_border_tv)
                val imgClose = v.findViewById<ImageView?>(R.id.imgPhotoEditorClose)
                imgClose?.visibility = View.GONE
            }
        }
        // Resuming restarts the save window: after a resume at 1000 ms, a save at 1300 ms is
        // ignored (300 < 500) and one at 1600 ms goes ahead.
        lastSaveTime = System.currentTimeMillis()
    }

    // Ignores repeated save clicks within 500 ms of the last start or save
    fun saveImg() {
        if (System.currentTimeMillis() - lastSaveTime >= 500L) {
            lastSaveTime = System.currentTimeMillis()
            showProgressDialog(this, App.instance.resources.getString(StringIds.edit_loading))
            // Hides the layers' selection frames before the background task starts.
            photoEditor?.clearHelperBox()
            // The task runs on App.instance's executor, so saveImg returns without waiting for it.
            App.instance.execute(ActivityActionRunnable(2, this))
        }
    }

    fun showStorageDialog(activity: Activity) {
        // Calls alternate. The first shows the dialog and sets the count to 1, the second only
        // resets it to 0, and the third shows it again. A finishing activity with a count of 0
        // gets no dialog and the count stays 0.
        if (mStorageDenyCount == 0 && !activity.isFinishing) {
            mStorageDenyCount++
            val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_permission, null, false)
            // The inflated layout must contain all five ids, or !! throws a NullPointerException.
            val permissionImg = view.findViewById<ImageView>(ViewIds.permission_img)!!
            val permissionTitle = view.findViewById<TextView>(ViewIds.permission_title)!!
            val permissionMsg = view.findViewById<TextView>(ViewIds.permission_msg)!!
            val permissionAllow = view.findViewById<TextView>(ViewIds.permission_allow)!!
            val permissionDeny = view.findViewById<TextView>(ViewIds.permission_deny)!!
            permissionImg.setImageResource(DrawableIds.ic_permission_sdcard)
            permissionTitle.setText(StringIds.permission_request_storage_title)
            permissionMsg.setText(StringIds.permission_request_storage_save_msg)
            // Set to true once the allow button was clicked
            val allowClicked = booleanArrayOf(false)
            val builder = DialogBuilder()
            builder.context = activity
            builder.showCustomView = true
            builder.customView = view
            val showListener = AdListener2(13)
            builder.showClose = true
            builder.closeCallback = showListener
            val dismissListener = DialogActionDispatcher(18, this, allowClicked)
            builder.showDismiss = true
            builder.dismissCallback = dismissListener
            val dialog = builder.build()
            // The button listeners are attached after build so they can hold the built dialog.
            permissionAllow.setOnClickListener(ClickActionListener(allowClicked, dialog, activity))
            permissionDeny.setOnClickListener(DismissDialogListener(dialog, 2))
        } else if (mStorageDenyCount >= 1) {
            mStorageDenyCount = 0
        }
    }

}
