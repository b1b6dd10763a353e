// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) unsafeLazy: only what the first commit's files call.
package ly.img.editor.core.component.data

/**
 * A lazy value without synchronization.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
