package com.cyveria.qrcode.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import com.cyveria.qrcode.R
import com.cyveria.qrcode.base.BaseActivity
import databinding.ActivitySelectPicBinding
import model.SizeHolder

/**
 * Crop screen for an image whose URI string arrives in the "img_uri" extra.
 */
class EditSelectPicActivity : BaseActivity() {

    private lateinit var binding: ActivitySelectPicBinding

    private var startTime = 0L

    private var sizeHolder: SizeHolder? = null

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
        sizeHolder = SizeHolder()
        startTime = System.currentTimeMillis()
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
        // Reset on every resume, so startTime counts from the latest return to the screen.
        startTime = System.currentTimeMillis()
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
                // Fresh SizeHolder for the new image, so sizes from the previous image do not
                // carry over.
                sizeHolder = SizeHolder()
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
