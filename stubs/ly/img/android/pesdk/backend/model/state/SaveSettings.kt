// Stand-in for the PhotoEditor SDK's (ly.img.android.pesdk, not served by the registry) export settings: only what the first commit's files call.
package ly.img.android.pesdk.backend.model.state

class SaveSettings(val exportOperatorClasses: Array<Class<*>>)
