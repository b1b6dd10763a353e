// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.constant

/** EXPORT_IF_NECESSARY returns the source when nothing was edited; EXPORT_ALWAYS always writes the output. */
enum class OutputMode { EXPORT_IF_NECESSARY, EXPORT_ALWAYS }
