/*
 * An abstract base whose four fields serve two roles. As an iterator over a kotlin MapBuilder,
 * they hold the scan position, the last returned slot and the expected modCount, and the
 * suppression gives access to MapBuilder's internal members. In setAccessibilityTag, index is a
 * view-tag key, map is a Class, lastIndex is an SDK level and expectedModCount is the value sent
 * to notifyStateChanged; readShort instead treats map as a ByteBuffer. The MapBuilder constructor
 * starts at the first present entry, while the no-argument one only ensures AdCallback.instance
 * exists.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package iterators

import accessibility.DelegateAdapter
import accessibility.DelegateCompat
import accessibility.ViewAccessibility
import android.os.Build
import android.view.View
import com.cyveria.qrcode.util.AdCallback
import java.nio.ByteBuffer
import java.util.ConcurrentModificationException
import kotlin.collections.builders.MapBuilder

abstract class TagIterator {
    var index: Int = 0
    var map: Any? = null
    var lastIndex: Int = 0
    var expectedModCount: Int = 0

    constructor() {
        if (AdCallback.instance == null) {
            AdCallback.instance = AdCallback(2)
        }
    }

    /**
     * Reads the short at position lastIndex + offset when offset is below expectedModCount, and
     * otherwise returns 0. For example, with lastIndex 10, offset 4 and expectedModCount 6, it
     * reads position 14.
     */
    fun readShort(offset: Int): Int {
        if (offset < expectedModCount) {
            return (map as ByteBuffer).getShort(lastIndex + offset).toInt()
        }
        return 0
    }

    constructor(map: MapBuilder<*, *>) {
        this.map = map
        // A lastIndex of -1 means no entry is current, so remove() fails its check until an entry
        // has been returned.
        this.lastIndex = -1
        this.expectedModCount = map.modCount
        skipAbsentEntries()
    }

    constructor(kind: Int)

    abstract fun getTagValue(view: View?): Any?

    abstract fun isTagChanged(oldValue: Any?, newValue: Any?): Boolean

    abstract fun setTagValue(view: View?, value: Any?)

    /**
     * When the device SDK is at least lastIndex, the abstract setter handles the value; otherwise
     * the value is stored as a view tag under the key index.
     */
    fun setAccessibilityTag(view: View, value: Any?) {
        if (Build.VERSION.SDK_INT >= lastIndex) {
            setTagValue(view, value)
        } else {
            val oldTag: Any?
            if (Build.VERSION.SDK_INT >= lastIndex) {
                oldTag = getTagValue(view)
            } else {
                val tag = view.getTag(index)
                // only a tag of the expected type counts as the old value
                oldTag = if ((map as Class<*>).isInstance(tag)) tag else null
            }
            // The delegate and tag are touched only when the value counts as changed.
            if (isTagChanged(oldTag, value)) {
                val delegate = ViewAccessibility.getAccessibilityDelegate(view)
                val compatInfo: DelegateCompat?
                if (delegate == null) {
                    compatInfo = null
                } else if (delegate is DelegateAdapter) {
                    compatInfo = delegate.compat
                } else {
                    compatInfo = DelegateCompat(delegate)
                }

                // A delegate is always installed, and a default DelegateCompat is used when the
                // view had none.
                ViewAccessibility.setAccessibilityDelegate(view, compatInfo ?: DelegateCompat())
                view.setTag(index, value)
                ViewAccessibility.notifyStateChanged(expectedModCount, view)
            }
        }
    }

    fun checkForComodification() {
        if ((this.map as MapBuilder<*, *>).modCount != this.expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    /**
     * A negative presenceArray value marks an absent slot; index advances past such slots until it
     * reaches a present one or the length.
     */
    fun skipAbsentEntries() {
        while (this.index < (this.map as MapBuilder<*, *>).length) {
            if ((this.map as MapBuilder<*, *>).presenceArray[this.index] >= 0) {
                return
            }

            index++
        }
    }

    operator fun hasNext(): Boolean {
        // This relies on skipAbsentEntries having moved index past absent slots, so any index
        // below length points at a present entry.
        return this.index < (this.map as MapBuilder<*, *>).length
    }

    fun remove() {
        checkForComodification()
        check(this.lastIndex != -1) { "Call next() before removing element from the iterator." }
        (this.map as MapBuilder<*, *>).checkIsMutable()
        (this.map as MapBuilder<*, *>).removeEntryAt(this.lastIndex)
        // Resetting lastIndex makes a second remove() without an entry in between fail. Re-reading
        // modCount keeps this iterator's own removal from tripping checkForComodification.
        this.lastIndex = -1
        this.expectedModCount = (this.map as MapBuilder<*, *>).modCount
    }
}
