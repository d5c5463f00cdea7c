/*
 * Builds and shows the app's dialogs: a feedback form through DialogBuilder, a rating prompt
 * through ClipboardAndRating, and two VIP prompts through CustomDialog. Each method inflates its
 * layout, fills the views for the given type code and shows the dialog. Only after that does it
 * attach the click listener that receives the dialog. setupGifLayout sets the weights of four
 * spacer views around a template image from the code's computed layout.
 */
package com.cyveria.qrcode.util

import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import app.ids.ColorResources
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.ExitDialogListener
import com.cyveria.qrcode.activity.DismissDialogListener
import com.cyveria.qrcode.activity.EditActivity
import com.cyveria.qrcode.activity.FeedbackClickListener
import com.cyveria.qrcode.manager.TemplateManager
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.view.CustomDialog

object DialogHelper {

    @JvmStatic
    fun showFeedbackDialog(activity: FragmentActivity?) {
        // Nothing is inflated or shown for a null or finishing activity.
        if (null == activity || activity.isFinishing) return
        val rootView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_feedback, null, false)
        // The !! asserts the layout has these views; a missing id throws NullPointerException
        // here.
        val sendView = rootView.findViewById<TextView>(ViewIds.feedback_send)!!
        val cancelView = rootView.findViewById<TextView>(ViewIds.feedback_cancel)!!
        val inputEt = rootView.findViewById<EditText>(ViewIds.feedback_edit)
        // One-element array passed by reference to both the dismiss listener and the send
        // listener, so a flag one of them sets is seen by the other.
        val dismissLock = booleanArrayOf(false)
        val builder = DialogBuilder()
        builder.positiveEnabled = true
        builder.context = activity
        builder.showCustomView = true
        builder.customView = rootView
        builder.wrapCustomView = true
        // No title, message or buttons are shown; the form's own send and cancel views act as the
        // buttons.
        builder.showDismiss = true
        builder.dismissCallback = ExitDialogListener(dismissLock, 0)
        // May be null if build() fails; the listeners below get it as is.
        val dialog = builder.build()
        sendView.setOnClickListener(FeedbackClickListener(dismissLock, inputEt, dialog, 1))
        cancelView.setOnClickListener(DismissDialogListener(dialog, 5))
    }

    /**
     * The rating prompt (after a code is created): 1 to 4 stars open the feedback dialog, 5 the
     * store page.
     */
    @JvmStatic
    fun showFiveStarDialog(activity: FragmentActivity?, title: String?) {
        // Skipped for a null or finishing activity.
        if (activity != null && !activity.isFinishing) {
            ClipboardAndRating.showRateDialog(activity, title, RateDialogListener(activity))
        }
    }

    @JvmStatic
    fun showJoinVipDialogNew(activity: EditActivity, type: Int) {
        val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_join_vip_new,
            null, false)
        val showImg: ImageView = view.findViewById(ViewIds.vip_show_img)!!
        val titleText: TextView = view.findViewById(ViewIds.vip_title)!!
        val vipClick: View = view.findViewById(ViewIds.vip_btn)!!
        // Type 2 or 3 shows the logo text and image, and 14 the background ones. Any other type
        // shows the logo text and keeps the layout's own image.
        when (type) {
            2, 3 -> {
                titleText.setText(StringIds.vip_dialog_logo)
                showImg.setImageResource(DrawableIds.ic_vip_logo_bg)
            }
            14 -> {
                titleText.setText(StringIds.vip_dialog_background)
                showImg.setImageResource(DrawableIds.ic_vip_back_bg)
            }
            else -> titleText.setText(StringIds.vip_dialog_logo)

        }
        // Shown before the button listener is set, so the listener receives a dialog that is
        // already open; the close control only dismisses it.
        val dialog: CustomDialog = CustomDialog.Builder(activity)
                .setView(view)
                .setDismissListener(DismissOnCloseAltListener())
                .setCanceledOnTouchOutside(true).create()
        dialog.show()
        vipClick.setOnClickListener(EditVipClickListener(activity, type, dialog))
    }

    @JvmStatic
    fun showJoinVipDialog(activity: FragmentActivity, qrContent: String, codeBean: CodeBean, type: Int, source: String) {
        val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_join_vip, null, false)
        val gifImg: ImageView = view.findViewById(ViewIds.vip_img_gif)!!
        val showImg: ImageView = view.findViewById(ViewIds.vip_show_img)!!
        val titleText: TextView = view.findViewById(ViewIds.vip_title)!!
        val vipClick: TextView = view.findViewById(ViewIds.vip_btn)!!

        // Glide keeps no disk copy of the freshly rendered bitmaps, which exist only for this
        // dialog.
        val diskCacheStrategy = DiskCacheStrategy.NONE

        // Types 0 and 1 and types 6, 7, 10, 11 and 13 all render the code with the template layout
        // and differ only in title. Any other type shows the static logo image.
        when (type) {
            0, 1 -> {
                // The scale is min(600, 600) / 800 = 600 / 800 = 0.75.
                val bitmap = CodeUtils.renderQrCode(qrContent, codeBean, (Math.min(600, 600) * 1.0f) / 800)
                setupGifLayout(view, codeBean)
                titleText.setText(StringIds.vip_dialog_templates)
                val app = App.instance
                // Loaded with the application context, so the request is not tied to the
                // activity's lifecycle.
                Glide.with(app)
                        .load(bitmap)
                        .apply(RequestOptions().diskCacheStrategy(diskCacheStrategy))
                        .placeholder(ColorResources.global_background)
                        .into(showImg)
            }
            6, 7, 10, 11, 13 -> {
                val bitmap = CodeUtils.renderQrCode(qrContent, codeBean, (Math.min(600, 600) * 1.0f) / 800)
                setupGifLayout(view, codeBean)
                titleText.setText(StringIds.vip_dialog_all_features)
                val app = App.instance
                Glide.with(app)
                        .load(bitmap)
                        .apply(RequestOptions().diskCacheStrategy(diskCacheStrategy))
                        .placeholder(ColorResources.global_background)
                        .into(showImg)
            }
            else -> {
                showImg.setImageResource(DrawableIds.ic_vip_logo_bg)
                titleText.setText(StringIds.vip_dialog_logo)
            }
        }
        val dialog: CustomDialog = CustomDialog.Builder(activity)
                .setView(view)
                .setDismissListener(DismissOnCloseListener())
                .setCanceledOnTouchOutside(true).create()
        dialog.show()
        vipClick.setOnClickListener(VipClickListener(activity, type, source, dialog))
    }

    /**
     * Sets the weights of the four spacer views around the template image. They stay 0 unless the
     * bean has a background picture whose drawable loads and the computed code rect has nonzero
     * width.
     */
    @JvmStatic
    fun setupGifLayout(inflate: View, bean: CodeBean) {
        val gifImg: ImageView = inflate.findViewById(ViewIds.vip_img_gif)!!
        val leftView = inflate.findViewById<View>(ViewIds.vip_gif_holder_start)!!
        val rightView = inflate.findViewById<View>(ViewIds.vip_gif_holder_end)!!
        val topView = inflate.findViewById<View>(ViewIds.vip_gif_holder_top)!!
        val bottomView = inflate.findViewById<View>(ViewIds.vip_gif_holder_bottom)!!
        val leftParams = leftView.layoutParams as ConstraintLayout.LayoutParams
        val topParams = topView.layoutParams as ConstraintLayout.LayoutParams
        val rightParams = rightView.layoutParams as ConstraintLayout.LayoutParams
        val bottomParams = bottomView.layoutParams as ConstraintLayout.LayoutParams
        // Zero is the result for every early exit below.
        leftParams.horizontalWeight = 0f
        topParams.verticalWeight = 0f
        rightParams.horizontalWeight = 0f
        bottomParams.verticalWeight = 0f
        val background = bean.background
        if (background != null && !TextUtils.isEmpty(background.picName)) {
            val drawable = TemplateManager
                    .loadTemplateDrawable(background.picName)
            if (null != drawable) {
                val context = App.instance
                Glide.with(context)
                        .load(drawable)
                        .into(gifImg)
                val originRect = Rect()
                val qrRect = Rect()
                // Used below as the template's full size (originRect) and the code's area within
                // it (qrRect).
                CodeUtils.computeLayout(bean, CodeUtils.getDefaultModuleSize(), originRect, qrRect)
                // Guards the horizontal divisions against a zero-width rect.
                if (qrRect.width() != 0) {
                    // Each margin becomes a weight relative to the code's size. For originRect
                    // 1000x1000 and qrRect (200,200)-(800,800), width 600, left and right are
                    // 200/600 ≈ 0.33, and top and bottom are the same over height.
                    leftParams.horizontalWeight = (qrRect.left * 1.0f) / qrRect.width()
                    topParams.verticalWeight = (qrRect.top * 1.0f) / qrRect.height()
                    rightParams.horizontalWeight = ((originRect.width() - qrRect.right) * 1.0f) / qrRect.width()
                    bottomParams.verticalWeight = ((originRect.height() - qrRect.bottom) * 1.0f) / qrRect.height()
                }
            }
        }
        // Assigning the params back makes the views lay out again with the new weights.
        leftView.layoutParams = leftParams
        topView.layoutParams = topParams
        rightView.layoutParams = rightParams
        bottomView.layoutParams = bottomParams
    }
}
