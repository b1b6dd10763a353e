// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) callback from its native core: only what the first commit's engine files in the build use.
package ly.img.engine.internal.api

interface NativeCallback<T, R>
