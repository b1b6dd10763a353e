// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) timeline configuration: only what the first commit's files call.
package ly.img.editor.base.timeline.state

object TimelineConfiguration {
    val addClipOptions: List<AddClipOption> = AddClipOption.entries
}
