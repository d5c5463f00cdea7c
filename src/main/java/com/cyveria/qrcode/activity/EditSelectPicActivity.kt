package com.cyveria.qrcode.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import com.cyveria.qrcode.R
import com.cyveria.qrcode.base.BaseActivity
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig
import databinding.ActivitySelectPicBinding
import java.io.File

/**
 * Crop screen for an image whose URI string arrives in the "img_uri" extra.
 */
class EditSelectPicActivity : BaseActivity() {

    lateinit var binding: ActivitySelectPicBinding

    @JvmField
    var lastClickTime = 0L

    var imageInfo: CropIwaSaveConfig? = null

    /**
     * Where the crop goes: a PNG under cacheDir/custom, named by the time, so each crop has its
     * own cache entry. The size stays 0, which keeps the size of the selection.
     */
    private fun newSaveConfig(): CropIwaSaveConfig {
        val file = File(cacheDir, "custom/" + System.currentTimeMillis() + ".png")
        file.parentFile?.mkdirs()
        return CropIwaSaveConfig.Builder(Uri.fromFile(file))
            .setCompressFormat(Bitmap.CompressFormat.PNG)
            .setQuality(100)
            .build()
    }

    override fun getResID(): Int {
        return R.layout.activity_edit_select_pic
    }

    override fun initView(view: View) {
        initNavigationBar()
        initStatusBar()
        binding = ActivitySelectPicBinding.bind(view.findViewById(R.id.binding_root))
        binding.toolbar.setToolbarTitle("")
        binding.toolbar.setWhiteStyle()
        binding.toolbar.setToolbarRightBtnShow(true)
        binding.toolbar.setToolbarRightBtnText(getString(R.string.edit_select_crop))
        binding.toolbar.setOnToolbarClickListener(EditSelectPicToolbarListener(this))
        // Uri.parse rejects null, so the "img_uri" extra must be present.
        binding.cropView.setImageUri(Uri.parse(intent.getStringExtra("img_uri")))
        imageInfo = newSaveConfig()
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * Back always ends the screen with RESULT_CANCELED and never reaches super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so lastClickTime counts from the latest return to the screen.
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * Request 1105 with RESULT_OK swaps in the returned image. OK with null data is ignored.
     * Everything else goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1105 &&
            resultCode == RESULT_OK) {
            data?.let {
                binding.cropView.setImageUri(data.data)
                data.data
                // Fresh save config for the new image, so settings from the previous image do not
                // carry over.
                imageInfo = newSaveConfig()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun transparent(): Boolean {
        return true
    }

    override fun isEditResultActivity(): Boolean {
        return true
    }
}
