// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) video timeline state: only what the first commit's files call (none of its members).
package ly.img.editor.base.timeline.state

class TimelineState
