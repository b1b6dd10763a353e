// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) text input state: only what the first commit's engine files use.
package ly.img.engine.internal.text

data class TextInputData(
    val text: String,
    val selectionStart: Int,
    val selectionEnd: Int,
)
