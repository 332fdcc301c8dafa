package unnamed

/**
 * A forum thread's like state, as a native screen changed it.
 */
data class ThreadPraisedRequest(val tid: String, val praised: Boolean, val praise: Long) {
    fun toList(): List<Any?> = listOf(tid, praised, praise)
}
