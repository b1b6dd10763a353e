// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) event API implementation: the stand-in engine never runs, so every call fails as on an engine that was not started.
package ly.img.engine.internal.api.event

import kotlinx.coroutines.flow.Flow
import ly.img.engine.DesignBlock
import ly.img.engine.DesignBlockEvent
import ly.img.engine.EventApi
import ly.img.engine.internal.api.engineNotRunning

internal class EventApiImpl : EventApi {
    override fun subscribe(blocks: List<DesignBlock>): Flow<List<DesignBlockEvent>> = engineNotRunning()
}
