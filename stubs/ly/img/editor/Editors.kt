// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) photo and design editor screens: only what the first commit's files call. An editor first starts its engine with the configured licence; the stand-in engine accepts none, so the editor closes with that error before it shows anything.
package ly.img.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import ly.img.engine.Engine

@Composable
fun PhotoEditor(
    engineConfiguration: EngineConfiguration,
    configuration: EditorConfiguration<*>,
    onClose: (Throwable?) -> Unit,
) = StartEngine(engineConfiguration, onClose)

@Composable
fun DesignEditor(
    engineConfiguration: EngineConfiguration,
    configuration: EditorConfiguration<*>,
    onClose: (Throwable?) -> Unit,
) = StartEngine(engineConfiguration, onClose)

@Composable
private fun StartEngine(engineConfiguration: EngineConfiguration, onClose: (Throwable?) -> Unit) {
    val engine = remember { Engine(ubqId = 0) }
    LaunchedEffect(engine) {
        runCatching { engine.start(engineConfiguration.license) }.onFailure(onClose)
    }
}
