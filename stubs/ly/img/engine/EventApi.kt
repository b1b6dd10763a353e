// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) event API: only what the first commit's files call.
package ly.img.engine

import kotlinx.coroutines.flow.Flow

interface EventApi {
    fun subscribe(blocks: List<DesignBlock>): Flow<List<DesignBlockEvent>>
}
