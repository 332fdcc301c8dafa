package unnamed

/**
 * A page for Flutter to push: its route url and the parameters that came with it.
 */
data class RouteRequest(val url: String, val params: Map<Any?, Any?>? = null) {
    fun toList(): List<Any?> = listOf(url, params?.mapKeys { it.key.toString() })
}
