// Stand-in for the ObservableSource channel helpers of kotlinx-coroutines-rx2 (hidden in the served 1.10.2): only the members this app calls.
package kotlinx.coroutines.rx2

import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

/**
 * Subscribes to this source and returns a channel of its items; the source's error or completion
 * closes the channel, and cancelling the channel disposes the subscription.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T : Any> ObservableSource<T>.openSubscription(): ReceiveChannel<T> {
    val channel = Channel<T>(Channel.UNLIMITED)
    subscribe(object : Observer<T> {
        override fun onSubscribe(d: Disposable) {
            channel.invokeOnClose { d.dispose() }
        }

        override fun onNext(t: T) {
            channel.trySend(t)
        }

        override fun onError(e: Throwable) {
            channel.close(e)
        }

        override fun onComplete() {
            channel.close()
        }
    })
    return channel
}

/** Runs [action] for every item until the source completes; rethrows the source's error. */
suspend inline fun <T : Any> ObservableSource<T>.consumeEach(action: (T) -> Unit) =
    openSubscription().consumeEach(action)
