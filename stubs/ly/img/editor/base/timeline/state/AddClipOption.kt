// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) timeline add-clip options: only what the first commit's files call.
package ly.img.editor.base.timeline.state

enum class AddClipOption { Camera, Gallery, Library }
