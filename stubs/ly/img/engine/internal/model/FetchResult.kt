// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) resource fetch result: only what the first commit's engine files use.
package ly.img.engine.internal.model

import java.io.File

sealed class FetchResult(val key: Int) {
    class Pending(val progress: Int) : FetchResult(0)
    class Success(val file: File) : FetchResult(1)
    class Error(val error: Throwable) : FetchResult(2)
}
