/*
 * Finds Throwable's public addSuppressed(Throwable) method by reflection once, when the object is
 * initialized, and stores it in addSuppressedMethod. The field is null when no such method exists.
 * A second loop looks for getSuppressed and stops at the first match.
 */
package app.compat

import java.lang.reflect.Method

object SuppressedExceptions {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val throwableMethods = Throwable::class.java.methods
        var found: Method? = null
        for (method in throwableMethods) {
            if (method.name == "addSuppressed") {
                val parameterTypes = method.parameterTypes
                // Only the one-argument overload that takes exactly Throwable is accepted.
                if (parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                    found = method
                    break
                }
            }
        }
        addSuppressedMethod = found
        // The lookup result of getSuppressed is not kept.
        for (method in throwableMethods) {
            if (method.name == "getSuppressed") {
                break
            }
        }
    }
}
