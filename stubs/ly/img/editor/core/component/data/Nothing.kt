// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) Nothing marker: only what the first commit's files call.
package ly.img.editor.core.component.data

/**
 * Last parameter of the component factories; it makes every other argument be passed by name.
 */
object Nothing

val nothing: Nothing = Nothing
