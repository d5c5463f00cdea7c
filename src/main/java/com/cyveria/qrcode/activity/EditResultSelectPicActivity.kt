package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import com.cyveria.qrcode.App
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.r3_2
import app.create.ClickActionListener
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import com.applovin.impl.x9_2
import com.google.android.gms.internal.ads.tb_2
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.util.CustomDialogBuilder
import common.PreferenceProperty
import databinding.EditResultSelectPicBinding
import ja.burhanrashid52.data.RedoActionItem
import ja.burhanrashid52.photoeditor.R
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.f_2
import ja.burhanrashid52.photoeditor.h_2
import ja.burhanrashid52.photoeditor.p_2

/**
 * Screen that shows the image from the "img_uri" extra and, when the intent carries a data URI,
 * adds that picture on top as one movable image layer.
 */
class EditResultSelectPicActivity : BaseActivity(), f_2 {

    private var photoEditor: h_2? = null
    private var imageUri: Uri? = null
    private lateinit var binding: EditResultSelectPicBinding
    var mStorageDenyCount = 0
    private var lastSaveTime: Long = 0

    override fun getResID() = LayoutIds.activity_result_select_pic

    override fun initView(view: View) {
        val binding = EditResultSelectPicBinding.bind(view.findViewById(ViewIds.binding_root))
        this.binding = binding

        binding.toolbar.setToolbarTitle(StringIds.add_to_picture)
        binding.toolbar.setWhiteStyle()
        binding.toolbar.setToolbarLeftResources(DrawableIds.ic_close_black_24dp)
        binding.toolbar.setToolbarRightBtnCheckShow(true)
        binding.toolbar.setToolbarRightBtnShow(false)
        binding.toolbar.setOnToolbarClickListener(EditResultSelectPicToolbarListener(this))
        binding.toolbar.setOnToolbarRightCheckClickListener { saveImg() }
        initStatusBar()
        initNavigationBar()

        imageUri = Uri.parse(intent.getStringExtra("img_uri"))
        try {
            // A ClassCastException is ignored, so the screen still opens without the background
            // image.
            this.binding.photoEditorView.source.setImageURI(imageUri)
        } catch (e: ClassCastException) {
        }

        val sp = PreferenceProperty(8, false)
        sp.context = this
        val photoEditorView = this.binding.photoEditorView
        sp.parentView = photoEditorView
        photoEditorView.source
        sp.brushDrawingView = photoEditorView.brushDrawingView
        val editor = h_2(sp)
        this.photoEditor = editor
        this.binding.photoEditorView.setEditor(editor)
        photoEditor?.e = this

        // With no data URI, no layer is added. The success event below is logged either way.
        val uri = intent.data
        if (uri != null) {
            // decodeStream returns null for data it cannot decode, leaving the layer's image
            // empty.
            val inputImageBitmap = BitmapFactory.decodeStream(
                contentResolver.openInputStream(uri)
            )

            photoEditor?.apply {
                // viewType is always IMAGE here, so only the IMAGE branch runs, rootView1 is
                // always set, and the !! below cannot fail.
                val viewType = ViewType.IMAGE
                var rootView1: View? = null
                when (viewType) {
                    ViewType.IMAGE -> rootView1 = a.inflate(R.layout.view_photo_editor_image, null)
                    ViewType.EMOJI -> {
                        rootView1 = a.inflate(R.layout.view_photo_editor_emoji, null)
                        val emojiTextView = rootView1.findViewById<TextView>(R.id.tvPhotoEditorText)
                        if (emojiTextView != null) {
                            emojiTextView.gravity = Gravity.CENTER
                            emojiTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        }
                    }

                    ViewType.TEXT -> {
                        rootView1 = a.inflate(R.layout.view_photo_editor_text, null)
                        val txtText = rootView1.findViewById<TextView>(R.id.tvPhotoEditorText)
                    }

                    else -> {
                    }
                }

                if (rootView1 != null) {
                    // The tag keeps the view type with the layer view.
                    rootView1.tag = viewType

                    val imgClose = rootView1.findViewById<ImageView>(R.id.imgPhotoEditorClose)
                    // The close button is hidden from the start, so the layer cannot be removed
                    // from this screen.
                    imgClose.visibility = View.GONE
                    imgClose.setOnClickListener(ClickActionListener(this, rootView1, viewType, 3))
                }
                val rootViewN = rootView1!!

                val imgPhotoEditorImage = rootViewN.findViewById<ImageView>(R.id.imgPhotoEditorImage)
                val frmBorder = rootViewN.findViewById<FrameLayout>(R.id.frmBorder)
                val imgSource = rootViewN.findViewById<ImageView>(R.id.imgPhotoEditorClose)
                val imgBtnEdix = rootViewN.findViewById<View>(R.id.imgEdit)
                imgBtnEdix.visibility = View.GONE
                val imgDrag = rootViewN.findViewById<View>(R.id.imgDrag)
                val desiredImage = inputImageBitmap
                // Add desired Image to imageview
                imgPhotoEditorImage.setImageBitmap(desiredImage)

                val multiTouchListener = p_2()
                multiTouchListener.a = 0.5F
                multiTouchListener.b = 10.0F
                multiTouchListener.c = PointF()
                multiTouchListener.d = PointF()
                multiTouchListener.e = PointF()
                multiTouchListener.f = PointF()
                multiTouchListener.g = PointF()
                multiTouchListener.h = PointF()
                multiTouchListener.i = PointF()
                multiTouchListener.j = PointF()
                multiTouchListener.q = f
                //设置最大最小缩放比例
                multiTouchListener.a = 0.5F
                // These later assignments win, so the final limits are 0.5 and 5.0, not the 0.5
                // and 10.0 set above.
                multiTouchListener.b = 5.0F
                multiTouchListener.r = r3_2(this, rootViewN, imgPhotoEditorImage, frmBorder, imgSource, imgBtnEdix, imgDrag)
                rootViewN.setOnTouchListener(multiTouchListener)
                val rootViewLayoutParams: RelativeLayout.LayoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // The new layer wraps its content and starts centered over the editor.
                rootViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                b()
                // With clipChildren off, a layer scaled or dragged past the editor bounds still
                // draws outside them.
                b.clipChildren = false
                b.addView(rootViewN, rootViewLayoutParams)
                c.add(rootViewN)
                g.apply {
                    // When the two lists differ in size, g becomes a copy of h before both get the
                    // new item. For example, if h holds 3 and g holds 1, both end with 4.
                    if (size != h.size) {
                        clear()
                        addAll(h)
                    }
                    h.add(RedoActionItem(rootViewN, 1))
                    add(RedoActionItem(rootViewN, 1))
                }
                // e was set to this activity above, so this calls its onAddViewListener, which
                // does nothing.
                e?.onAddViewListener(viewType, c.size)
            }
        }

        AdAnalytics.instance.logEvent("addtopic_load_pic_success")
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

    fun onEditTextChangeListener(rootView: View?, text: String?) {
    }

    override fun onAddViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
    }

    override fun onRemoveViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
    }

    override fun onStartViewChangeListener(viewType: ViewType?) {
    }

    fun onStopViewChangeListener(viewType: ViewType?) {
    }

    override fun onTouchUp() {
        AdAnalytics.instance.logEvent("addtopic_change")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AdAnalytics.instance.logEvent("addtopic_back")
    }

    override fun transparent(): Boolean {
        return true
    }

    override fun onBrushUp() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen. Each child of the editor layout gets the rounded
        // border, hidden close and edit buttons, and a visible drag handle. The nullable lookups
        // skip children without these views.
        photoEditor?.let {
            for (i in 0 until it.b.childCount) {
                val v = it.b.getChildAt(i)
                val bgframe = v.findViewById<FrameLayout?>(R.id.frmBorder)
                bgframe?.setBackgroundResource(R.drawable.rounded_border_tv)
                val imgClose = v.findViewById<ImageView?>(R.id.imgPhotoEditorClose)
                imgClose?.visibility = View.GONE
                val imgEdit = v.findViewById<ImageView?>(R.id.imgEdit)
                val imgDrag = v.findViewById<ImageView?>(R.id.imgDrag)
                imgEdit?.visibility = View.GONE
                imgDrag?.visibility = View.VISIBLE
            }
        }
        // lastSaveTime is reset here and in initView, so a check tap within 500 ms of opening or
        // returning to the screen is ignored.
        lastSaveTime = System.currentTimeMillis()
    }

    // Ignores repeated save clicks within 500 ms of the last start or save
    private fun saveImg() {
        if (System.currentTimeMillis() - lastSaveTime >= 500L) {
            // The loading dialog is shown before the save work is handed to the executor.
            showLoadingDialog(this, App.instance.resources.getString(StringIds.edit_loading))
            photoEditor?.b()
            App.instance.execute(ActivityRunnable(2, this))
        }
    }

    fun showStorageDialog(activity: Activity) {
        // The dialog shows only on alternate calls: call 1 shows it (count 0 to 1), call 2 resets
        // the count to 0, call 3 shows it again. A finishing activity with count 0 shows nothing
        // and keeps the count at 0.
        if (mStorageDenyCount == 0 && !activity.isFinishing) {
            mStorageDenyCount++
            val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_permission, null, false)
            val permissionImg = view.findViewById<ImageView>(ViewIds.permission_img)
            val permissionTitle = view.findViewById<TextView>(ViewIds.permission_title)
            val permissionMsg = view.findViewById<TextView>(ViewIds.permission_msg)
            val permissionAllow = view.findViewById<TextView>(ViewIds.permission_allow)
            val permissionDeny = view.findViewById<TextView>(ViewIds.permission_deny)
            permissionImg.setImageResource(DrawableIds.ic_permission_sdcard)
            permissionTitle.setText(StringIds.permission_request_storage_title)
            permissionMsg.setText(StringIds.permission_request_storage_save_msg)
            // Set to true once the allow button was clicked
            val allowClicked = booleanArrayOf(false)
            val builder = CustomDialogBuilder()
            builder.hasContext = true
            builder.context = activity
            builder.hasView = true
            builder.view = view
            builder.canceledOnTouchOutside = true
            val showListener = com.bumptech.glide.manager.d_2(13)
            builder.hasShowListener = true
            builder.showListener = showListener
            val dismissListener = tb_2(this, 18, allowClicked)
            builder.hasDismissListener = true
            builder.dismissListener = dismissListener
            val dialog = builder.create()
            permissionAllow.setOnClickListener(x9_2(allowClicked, dialog, activity))
            permissionDeny.setOnClickListener(DialogClickListener(dialog, 2))
        } else if (mStorageDenyCount >= 1) {
            mStorageDenyCount = 0
        }
    }

}
