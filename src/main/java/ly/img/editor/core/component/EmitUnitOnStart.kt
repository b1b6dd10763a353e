/*
 * Emits one Unit, used to seed a flow before upstream values arrive.
 */
package ly.img.editor.core.component

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitUnitOnStart() = emit(Unit)
