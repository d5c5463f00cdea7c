/*
 * Lazily caches one value from source with double-checked locking. The sentinel lets a null result
 * be cached too, and source is cleared after use, so it must be set before the first get.
 */
package inject

import ve.Provider2

/**
 * Asks its source once and keeps the result for every later get().
 */
class ProviderSettings : Provider2 {
    @Volatile
    @JvmField
    var value: Any? = UNINITIALIZED

    @JvmField
    var source: Provider2? = null

    override fun get(): Any? {
        var result = value
        if (result === UNINITIALIZED) {
            synchronized(this) {
                result = value
                if (result === UNINITIALIZED) {
                    result = source!!.get()
                    value = result
                    source = null
                }
            }
        }
        return result
    }

    companion object {
        @JvmField
        val UNINITIALIZED = Any()
    }
}
