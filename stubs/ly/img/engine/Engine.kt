// Stand-in for the IMG.LY engine (ly.img.engine, a native renderer not served by the registry): only what the first commit's engine files in the build use; it takes no licence.
package ly.img.engine

class Engine(val ubqId: Int)
