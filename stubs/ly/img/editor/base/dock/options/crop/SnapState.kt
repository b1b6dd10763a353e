// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) scale picker haptic snap state: only what the first commit's files call.
package ly.img.editor.base.dock.options.crop

enum class SnapState { Armed, Disarmed }
