// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) codec helpers: only what the first commit's codec files use.
package ly.img.engine.internal.android.codec

import android.media.MediaCodecList
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.max

fun Int.butMin(min: Int) = max(this, min)

// A lock and its condition, for a thread that sleeps until another hands it work.
class AtomicSleep {
    val lock = ReentrantLock(true)
    val condition = lock.newCondition()
}

enum class DecoderSupportStatus { DECODING_SUPPORTED, DECODING_UNSUPPORTED }

abstract class BaseMediaCodecState(private val encoding: Boolean) {
    // The first codec of the device, encoder or decoder as this state is, for the mime type that passes the test.
    protected fun internalGetNextCodecName(mimeType: String, toTest: (String) -> Boolean): String? =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { it.isEncoder == encoding && it.supportedTypes.any { type -> type.equals(mimeType, ignoreCase = true) } }
            .map { it.name }
            .firstOrNull(toTest)
}
