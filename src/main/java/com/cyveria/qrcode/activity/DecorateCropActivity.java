/*
 * Shows the image named by the "img_uri" intent extra in a crop view and keeps a CropRequest for
 * whichever image is on screen. Clicks on the white-style toolbar, including its right button, are
 * handled by DecorateCropToolbarListener, which is given this activity. A successful result for
 * request code 1105 replaces both the shown image and the request. The back key ends the screen as
 * cancelled, and startTime is reset on both setup and resume.
 */
package com.cyveria.qrcode.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import app.crop.image.config.CropRequest;
import app.qr.core.listener.DecorateCropToolbarListener;

import com.steelkiwi.cropiwa.CropIwaView;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.view.ToolbarView;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public final class DecorateCropActivity extends BaseActivity {
    public long startTime;

    public Uri imageUri;

    public CropRequest cropRequest;

    @Override
    public int getResID() {
        return R.layout.a5;
    }

    @Override
    public void initView(View view) {
        ((ToolbarView) findViewById(R.id.toolbar)).setToolbarTitle("");
        ((ToolbarView) findViewById(R.id.toolbar)).setWhiteStyle();
        ((ToolbarView) findViewById(R.id.toolbar)).setToolbarRightBtnShow(true);
        ((ToolbarView) findViewById(R.id.toolbar)).setToolbarRightBtnText(getString(R.string.dg));
        ((ToolbarView) findViewById(R.id.toolbar)).setOnToolbarClickListener(new DecorateCropToolbarListener(this));

        // The caller must supply "img_uri", because Uri.parse rejects a null string.
        imageUri = Uri.parse(getIntent().getStringExtra("img_uri"));
        ((CropIwaView) findViewById(R.id.crop_view)).setImageUri(imageUri);
        // The request is built from the same URI as the crop view, so the two match until
        // onActivityResult replaces both.
        cropRequest = new CropRequest(imageUri);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for 1105 is handled here, and it changes nothing when data is null.
        // Any other 1105 result goes to super.
        if (requestCode == 1105 && resultCode == RESULT_OK) {
            if (data != null) {
                ((CropIwaView) findViewById(R.id.crop_view)).setImageUri(data.getData());
                cropRequest = new CropRequest(data.getData());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is consumed here, so it returns true, and the caller receives RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume makes startTime count from the latest return to the
        // foreground, not from creation.
        startTime = System.currentTimeMillis();
    }
}
