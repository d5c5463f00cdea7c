package com.steelkiwi.cropiwa.config;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A stand-in for com.steelkiwi:cropiwa's CropIwaSaveConfig (the library is not served by any
 * registry here): where the crop is written, in which format and quality, and at which size (0 keeps
 * the size of the cropped region).
 */
public class CropIwaSaveConfig {
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int quality = 90;
    private int width;
    private int height;
    private Uri dstUri;

    public CropIwaSaveConfig(Uri dstPath) {
        this.dstUri = dstPath;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getQuality() {
        return quality;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Uri getDstUri() {
        return dstUri;
    }

    public static class Builder {
        private final CropIwaSaveConfig saveConfig;

        public Builder(Uri dstPath) {
            saveConfig = new CropIwaSaveConfig(dstPath);
        }

        public Builder setSize(int width, int height) {
            saveConfig.width = width;
            saveConfig.height = height;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            saveConfig.compressFormat = compressFormat;
            return this;
        }

        public Builder setQuality(int quality) {
            saveConfig.quality = quality;
            return this;
        }

        public CropIwaSaveConfig build() {
            return saveConfig;
        }
    }
}
