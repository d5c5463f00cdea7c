package ve

/**
 * Supplies an object on request.
 */
interface Provider2 {
    fun get(): Any?
}
