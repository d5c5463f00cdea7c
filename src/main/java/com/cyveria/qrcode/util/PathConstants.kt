package com.cyveria.qrcode.util

import android.os.Environment
import java.io.File

/** Gallery folder (MediaStore RELATIVE_PATH) that saved codes go to; the same as ShareUtils.savePath. */
object PathConstants {
    @JvmField
    val RELATIVE_PATH: String = Environment.DIRECTORY_PICTURES + File.separator + "QRcode_generator" + File.separator
}
