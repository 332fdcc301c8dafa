package unnamed

/**
 * The outcome of a payment as the Flutter side reads it.
 */
data class PayResult(val success: Boolean, val cancel: Boolean, val message: String, val code: String) {
    fun toList(): List<Any?> = listOf(success, cancel, message, code)
}
