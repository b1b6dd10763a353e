package ly.img.engine

/**
 * Options for fetching assets from a source.
 * @param locale The locale for the request i.e. "en-US"
 */
data class FetchAssetOptions(
    val locale: String? = null
)
