// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.constant

/** AUTO keeps the source's format. */
enum class ImageExportFormat { AUTO, PNG }
