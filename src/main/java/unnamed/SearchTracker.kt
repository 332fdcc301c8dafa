/*
 * Sends search analytics events through EventTracker. There are results, suggestions and extra
 * pages, and each event carries the search unikey so its events can be linked. The helpers turn
 * result models into id and slug lists and the user flag into a search_params map. The object
 * keeps one piece of state, the last term whose suggestions were tracked, and shouldTrackSuggest
 * reads it.
 */
package unnamed

import com.dji.store.basic.ladder.model.search.SearchResultModel

/**
 * Search analytics: searches, suggestions and result pages, with the result ids and slugs.
 */
object SearchTracker {

    /**
     * This is set only by trackSuggestion. While it still holds the typed term, shouldTrackSuggest
     * returns false, and it decides by the term alone.
     */
    private var lastSuggested: String? = null

    fun trackSearch(term: String, searched: Boolean, userFlag: Boolean?, total: Int, ids: List<String>,
                    from: String?, unikey: String, slugs: List<String>) {
        // A null source is sent as an empty string, because the event map holds only non-null
        // values.
        EventTracker.trackEvent("search_result", hashMapOf<String, Any>(
            "search_term" to term, "is_search" to searched, "result_count" to total, "product_ids" to ids,
            "from" to (from ?: ""), "search_unikey" to unikey, "slugs" to slugs, "search_params" to buildParams(userFlag)))
    }

    fun trackSuggestion(term: String, hasResult: Boolean, userFlag: Boolean?, ids: List<String>, unikey: String,
                        slugs: List<String>) {
        lastSuggested = term
        EventTracker.trackEvent("search_suggestion", hashMapOf<String, Any>(
            "search_term" to term, "has_result" to hasResult, "product_ids" to ids, "search_unikey" to unikey,
            "slugs" to slugs, "search_params" to buildParams(userFlag)))
    }

    fun trackPage(term: String, page: Int, unikey: String) {
        // This event carries only the term, the page number and the unikey, with no result ids.
        EventTracker.trackEvent("search_page", hashMapOf<String, Any>("search_term" to term, "page" to page, "search_unikey" to unikey))
    }

    /** A term's suggestions are tracked once, not again while the same term stays typed. */
    fun shouldTrackSuggest(term: String, hasResult: Boolean): Boolean = term != lastSuggested

    /**
     * A null list gives an empty list, and models without an id are skipped, so the output can be
     * shorter than the input.
     */
    fun extractIds(models: List<SearchResultModel>?): List<String> = models.orEmpty().mapNotNull { it.id }

    fun extractSlugs(models: List<SearchResultModel>?): List<String> = models.orEmpty().mapNotNull { it.slug }

    /**
     * A null flag counts as false, the same as in SearchApi's request URL.
     */
    fun buildParams(userFlag: Boolean?): Map<String, Any> = mapOf("user_flag" to (userFlag == true))
}
