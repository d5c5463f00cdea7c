package app.create

import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.OneDimensionalCodeWriter
import com.google.zxing.oned.UPCEReader
import com.google.zxing.oned.UPCEWriter

/**
 * The content this writer encodes for [content], or null when it can't encode it. EAN-13, EAN-8,
 * UPC-A and UPC-E content given without its check digit gets it appended; content with a check
 * digit must carry the right one. (zxing's writers have no such method: this is the app's.)
 */
fun OneDimensionalCodeWriter.getEncodeContent(content: String?): String? {
    if (content.isNullOrEmpty()) {
        return null
    }
    return try {
        val full = when (this) {
            is EAN13Writer -> if (content.length == 12) content + checkDigit(content) else content
            is UpcAWriter -> if (content.length == 11) content + checkDigit(content) else content
            is EAN8Writer -> if (content.length == 7) content + checkDigit(content) else content
            // UPC-E's check digit is the one of the UPC-A it expands to.
            is UPCEWriter -> if (content.length == 7) content + checkDigit(UPCEReader.convertUPCEtoUPCA(content + "0").dropLast(1)) else content
            else -> content
        }
        // encode throws IllegalArgumentException for content the format rejects.
        encode(full)
        full
    } catch (e: Exception) {
        null
    }
}

/** The standard UPC/EAN check digit of [digits]: weights 3 and 1 from the right. */
private fun checkDigit(digits: String): Int {
    var sum = 0
    for (i in digits.indices) {
        val digit = Character.digit(digits[digits.length - 1 - i], 10)
        require(digit >= 0) { "not a digit" }
        sum += if (i % 2 == 0) digit * 3 else digit
    }
    return (10 - sum % 10) % 10
}

/**
 * UPC-A as a one-dimensional writer (zxing's UPCAWriter is only a Writer): a UPC-A code is the
 * EAN-13 code of its digits with a leading 0.
 */
class UpcAWriter : OneDimensionalCodeWriter() {
    private val ean13 = EAN13Writer()

    override fun getSupportedWriteFormats(): Collection<BarcodeFormat> = listOf(BarcodeFormat.UPC_A)

    override fun encode(contents: String): BooleanArray = ean13.encode("0$contents")
}
