// Stand-in for the PhotoEditor SDK's (ly.img.android.pesdk, not served by the registry) state handler: the first commit's files only name the type.
package ly.img.android.pesdk.backend.model.state.manager

class StateHandler
