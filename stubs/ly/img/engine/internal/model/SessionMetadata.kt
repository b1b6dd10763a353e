// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) session metadata: only what the first commit's engine files use.
package ly.img.engine.internal.model

class SessionMetadata(
    val apiKey: String,
    val userId: String?,
    val deviceId: String?,
)
