// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) tab row: only what the first commit's files call.
package ly.img.editor.base.components

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun <T : Any> Tabs(
    categories: List<TabItem<T>>,
    selectedTabIndex: Int,
    onTabSelected: (TabItem<T>, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    TabRow(selectedTabIndex = selectedTabIndex, modifier = modifier) {
        categories.forEachIndexed { index, item ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onTabSelected(item, index) },
                text = { Text(text = stringResource(item.titleRes)) },
            )
        }
    }
}
