// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorException: only what the first commit's files call.
package ly.img.editor

/**
 * An error that closes the editor, with its cause given by [code].
 */
class EditorException(val code: Code) : Exception(code.name) {
    enum class Code { NO_INTERNET }
}
