/*
 * Composable debug menu taking a modifier plus version, branch and commit strings.
 */
package ly.img.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun DebugMenu(
    modifier: Modifier = Modifier,
    versionInfo: String,
    branchName: String,
    commitId: String,
) {
}
