// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.config

/** An asset registered by id; the stand-in keeps ids unversioned, so idWithoutVersion is the id. */
abstract class AbstractAsset(val id: String) {
    val idWithoutVersion: String
        get() = id
}
