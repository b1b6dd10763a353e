/*
 * Provides Material 3 buttons that show an optional icon and an optional label in one tint colour.
 * IconTextButton stacks the icon above the label, and IconTextRowButton puts them side by side.
 * Both choose a plain icon-only IconButton when no label slot is given, and a text-styled Button
 * when one is. A second IconTextButton overload builds the slots from an EditorIcon and a string,
 * then hands them to the slot version.
 */
package ly.img.editor.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ly.img.editor.core.component.data.EditorIcon

/**
 * With no label, contentPadding goes on the modifier outside the IconButton. With a label it
 * becomes the Button's inner padding, so the default of 4 dp across and 10 dp down spaces the two
 * forms differently.
 */
@Composable
fun IconTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 10.dp),
    tint: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    // The branch depends only on text, so a call with neither icon nor text also lands here: the
    // IconButton has no content but still takes clicks.
    if (text == null) {
        // Disabled content keeps the tint's hue and scales its alpha, so an opaque tint drops to
        // 0.38 and one at 0.8 drops to about 0.30.
        IconButton(
            onClick = onClick,
            modifier = modifier.padding(contentPadding),
            enabled = enabled,
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = tint,
                disabledContentColor = tint.copy(alpha = tint.alpha * 0.38f)
            )
        ) { icon?.invoke() }
    } else {
        // textButtonColors leaves the container unfilled, and the disabled alpha is halved, so an
        // opaque tint becomes 0.5.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = ButtonDefaults.textButtonColors(
                contentColor = tint,
                disabledContentColor = tint.copy(alpha = tint.alpha * 0.5f)
            ),
            contentPadding = contentPadding
        ) {
            // This 4 dp adds to the Button's horizontal padding, giving 8 dp per side by default.
            Column(
                modifier = Modifier.padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                icon?.invoke()
                text()
            }
        }
    }
}

@Composable
fun IconTextRowButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 10.dp),
    tint: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    // Uses the same branch rule and colours as IconTextButton; only the labelled layout differs.
    if (text == null) {
        IconButton(
            onClick = onClick,
            modifier = modifier.padding(contentPadding),
            enabled = enabled,
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = tint,
                disabledContentColor = tint.copy(alpha = tint.alpha * 0.38f)
            )
        ) { icon?.invoke() }
    } else {
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = ButtonDefaults.textButtonColors(
                contentColor = tint,
                disabledContentColor = tint.copy(alpha = tint.alpha * 0.5f)
            ),
            contentPadding = contentPadding
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                icon?.invoke()
                // The spacer is added even when icon is null, so a label-only button has its text
                // shifted 8 dp.
                Spacer(Modifier.width(8.dp))
                text()
            }
        }
    }
}

// Builds the icon and label slots from an EditorIcon and a plain string.
@Composable
fun IconTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: EditorIcon? = null,
    text: String? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 10.dp),
    tint: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    // The explicit let type arguments make the wrapped lambda a composable function type. A null
    // text stays null and selects the icon-only branch.
    IconTextButton(
        onClick = onClick,
        modifier = modifier,
        icon = icon?.let<EditorIcon, @Composable () -> Unit> { { EditorIcon(icon) } },
        text = text?.let {
            {
                // The top padding separates the label from the icon above it.
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        },
        enabled = enabled,
        contentPadding = contentPadding,
        tint = tint
    )
}

/**
 * Each preview passes empty slots, so text is non-null and the labelled branch renders with
 * nothing visible inside.
 */
@Preview(showBackground = true)
@Composable
internal fun DefaultPreview() {
    IconTextRowButton(onClick = {}, icon = {}, text = {}, enabled = true)
}

@Preview(showBackground = true)
@Composable
internal fun PreviewDisabled() {
    IconTextButton(onClick = {}, icon = {}, text = {}, enabled = false)
}

@Preview(showBackground = true)
@Composable
internal fun DefaultRowButtonPreview() {
    IconTextButton(onClick = {}, icon = {}, text = {}, enabled = true)
}

@Preview(showBackground = true)
@Composable
internal fun PreviewRowButtonDisabled() {
    IconTextRowButton(onClick = {}, icon = {}, text = {}, enabled = false)
}
