// Stand-in for androidx.renderscript (not served by the registry): only the members this app calls.
package androidx.renderscript

/** Pixel element type; only U8_4 (four unsigned bytes, i.e. ARGB_8888 pixels) is used. */
class Element private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun U8_4(rs: RenderScript): Element = Element("U8_4")
    }
}
