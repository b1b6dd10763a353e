// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EventsHandler: only what the first commit's files call.
package ly.img.editor.core.ui

/**
 * The scope the editor's event handlers run in; the first commit's files call none of its members.
 */
class EventsHandler
