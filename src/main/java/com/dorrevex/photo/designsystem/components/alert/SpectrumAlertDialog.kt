package com.dorrevex.photo.designsystem.components.alert

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.DialogProperties
import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * Creates an AlertDialog that uses Spectrum color and styling defaults.
 *
 * The dialog always has a confirm button. A dismiss button is shown only when
 * [dismissButtonText] is provided.
 *
 * The title of the dialog is optional and defined by initialising the [title] [String] parameter.
 *
 * The subtitle will display below the title and above the actions. The dialog subtitle is defined by
 * initialising the [subtitle] [String] parameter which is a required parameter.
 *
 * @param modifier [Modifier] to be applied to the layout of the dialog.
 * @param title The optional title to be displayed in the dialog. Defaults to null.
 * @param subtitle The subtitle of the dialog which is displayed below the title. This is a required
 * parameter.
 * @param confirmButtonText The text that goes inside the confirmation button. This is a required
 * parameter.
 * @param dismissButtonText The text that goes inside the dismiss button. Defaults to null.
 * @param onConfirmationClick Called when the user clicks the positive confirmation button in the
 * [SpectrumAlertDialog]. Defaults to an empty lambda.
 * @param onDismiss Called when the dialog is dismissed either by clicking the dismiss button or
 * outside the dialog. Defaults to an empty lambda.
 * @param properties [DialogProperties] for further customisation of this dialog's behavior.
 * Defaults to [DialogProperties] with its default values.
 */
@Composable
fun SpectrumAlertDialog(
  modifier: Modifier = Modifier,
  title: String? = null,
  subtitle: String,
  confirmButtonText: String,
  dismissButtonText: String? = null,
  onConfirmationClick: () -> Unit = {},
  onDismiss: () -> Unit = {},
  properties: DialogProperties = DialogProperties(),
) {
  // Starts open and is remembered with no keys, so once any button or dismiss request sets it
  // false the dialog stays hidden for as long as this call remains in composition, even if the
  // parameters change. To show it again, the caller must drop this composable and add it back.
  val openDialog = remember { mutableStateOf(true) }

  if (openDialog.value) {
    // A null dismissButtonText gives a null slot, so AlertDialog lays out no dismiss button at
    // all.
    val dismissButton: (@Composable () -> Unit)? =
      dismissButtonText?.let {
        @Composable {
          TextButton(
            onClick = {
              openDialog.value = false
              onDismiss()
            },
            modifier = Modifier.testTag(SpectrumAlertDialogDefaults.DismissButtonTestTag),
          ) {
            Text(text = it, color = SpectrumTheme.colors.textDefault)
          }
        }
      }

    // A null title likewise leaves the title slot empty.
    val titleContent: (@Composable () -> Unit)? =
      title?.let {
        @Composable {
          Text(text = it, style = SpectrumTheme.textStyles.title2(SpectrumTheme.colors.textDefault))
        }
      }

    // Every close path hides the dialog before calling the caller's lambda, so the dialog is
    // already marked closed when that callback runs. Whether back presses or outside taps reach
    // onDismissRequest is governed by properties.
    AlertDialog(
      modifier = modifier.testTag(SpectrumAlertDialogDefaults.DialogTestTag),
      onDismissRequest = {
        openDialog.value = false
        onDismiss()
      },
      confirmButton = {
        TextButton(
          onClick = {
            openDialog.value = false
            onConfirmationClick()
          },
          modifier = Modifier.testTag(SpectrumAlertDialogDefaults.ConfirmButtonTestTag),
        ) {
          Text(text = confirmButtonText, color = SpectrumTheme.colors.textDefault)
        }
      },
      dismissButton = dismissButton,
      title = titleContent,
      text = {
        Text(
          text = subtitle,
          style = SpectrumTheme.textStyles.subhead(SpectrumTheme.colors.textSecondary),
        )
      },
      containerColor = SpectrumTheme.colors.backgroundBgSecondary,
      properties = properties,
    )
  }
}
