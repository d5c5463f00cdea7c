/*
 * Read-only list over an enum's values array that uses each constant's ordinal as its index, so
 * contains and indexOf each check one slot instead of scanning the array.
 */
package app.enums

import nf.AbstractListBase
import java.io.Serializable

@Suppress("IMPLEMENTED_DECLARATION_WITH_DEPRECATED_MEMBER_REQUIRING_OPT_IN")
internal class EnumEntriesList<T : Enum<T>>(@JvmField val values: Array<T>) : AbstractListBase<T>(),
    Serializable, EnumEntries<T> {

    override val size: Int
        get() = values.size

    /**
     * An element matches only if that exact instance sits at its ordinal. With [A, B], B has
     * ordinal 1 and values[1] === B gives true.
     */
    override fun contains(element: T) =
        element.ordinal.let { ordinal -> values.getOrNull(ordinal) === element }

    override operator fun get(index: Int): T {
        if (index in values.indices) return values[index]
        throw IndexOutOfBoundsException("index: $index, size: ${values.size}")
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (values.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Only the ordinal slot is checked, so the result always equals indexOf.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
