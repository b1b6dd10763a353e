/*
 * Renders the grid tile that lets a user add an asset to an upload source, either by picking
 * existing content or by capturing a new photo or video. Audio assets get a single list row that
 * opens the content picker. Other types get a square card that opens a menu with a pick entry and
 * a capture entry. Every picked or captured URI reaches the caller through onUriPick, together
 * with the source. Capture first inserts an entry into the media store and keeps its URI in
 * saveable state, then launches the camera, so the result callback can find that entry again.
 */
package ly.img.editor.core.ui.library.components.grid

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ly.img.editor.core.R
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.plus
import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.GradientCard
import ly.img.editor.core.ui.library.components.ClipMenuItem

@Composable
internal fun AssetGridUploadItemContent(
    uploadAssetSource: UploadAssetSourceType,
    assetType: AssetType,
    onUriPick: (UploadAssetSourceType, Uri) -> Unit,
) {
  // GetContent takes the MIME filter as its input. A null result, when the user backs out, is
  // dropped, so onUriPick only sees real selections.
  val pickMediaLauncher =
      rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
          maybeUri: Uri? ->
        maybeUri?.let { uri -> onUriPick(uploadAssetSource, uri) }
      }
  // The camera writes into a new media store entry, which a cancelled capture removes.
  val context = LocalContext.current
  val isVideo = uploadAssetSource.mimeTypeFilter.startsWith("video")
  // rememberSaveable keeps the pending capture URI across configuration changes while the camera
  // activity is in front, so the result can still be matched to its entry.
  var captureUri by rememberSaveable { mutableStateOf<Uri?>(null) }
  // The contract is chosen from isVideo. Both contracts report a Boolean success, which decides
  // between handing the URI on and deleting the entry.
  val captureLauncher =
      rememberLauncherForActivityResult(
          if (isVideo) ActivityResultContracts.CaptureVideo()
          else ActivityResultContracts.TakePicture()) { success ->
        captureUri?.let { uri ->
          if (success) onUriPick(uploadAssetSource, uri)
          else context.contentResolver.delete(uri, null, null)
        }
      }
  // The audio branch offers no capture option, only the picker.
  if (assetType == AssetType.Audio) {
    ListItem(
        modifier =
            Modifier.clickable { pickMediaLauncher.launch(uploadAssetSource.mimeTypeFilter) },
        leadingContent = {
          Icon(
              imageVector = IconPack.plus,
              contentDescription = null,
          )
        },
        headlineContent = {
          Text(text = stringResource(id = R.string.ly_img_editor_asset_library_button_add_audio))
        },
    )
  } else {
    // Plain remember is used here, so the menu's open state is not restored after recreation.
    var showMenu by remember { mutableStateOf(false) }
    GradientCard(
        modifier = Modifier.aspectRatio(1f),
        onClick = { showMenu = true }) {
          Column(
              modifier = Modifier.fillMaxSize(),
              verticalArrangement = Arrangement.Center,
              horizontalAlignment = Alignment.CenterHorizontally,
              content = {
                Icon(
                    modifier = Modifier,
                    imageVector = IconPack.plus,
                    contentDescription = null,
                )
                Text(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp),
                    text = stringResource(id = R.string.ly_img_editor_asset_library_button_add),
                    style = MaterialTheme.typography.titleSmall,
                )
              })
          // The menu is open while showMenu is true. Dismissing it or choosing either entry sets
          // it back to false.
          DropdownMenu(
              expanded = showMenu,
              onDismissRequest = { showMenu = false },
              content = {
                ClipMenuItem(
                    R.string.ly_img_editor_asset_library_button_choose_video.takeIf {
                      // takeIf yields the video string id only when isVideo is true; otherwise the
                      // elvis falls back to the photo string.
                      isVideo
                    }
                        ?: R.string.ly_img_editor_asset_library_button_choose_photo,
                    IconPack.plus) {
                      // Opens the content picker with the source's MIME filter, then closes the
                      // menu.
                      pickMediaLauncher.launch(uploadAssetSource.mimeTypeFilter)
                      showMenu = false
                    }
                ClipMenuItem(
                    R.string.ly_img_editor_asset_library_button_take_video.takeIf {
                      isVideo
                    }
                        ?: R.string.ly_img_editor_asset_library_button_take_photo,
                    IconPack.plus) {
                      // If insert returns null, captureUri stays null, no camera is launched, and
                      // the menu still closes.
                      captureUri =
                          context.contentResolver.insert(
                              if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                              else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                              ContentValues())
                      captureUri?.let { captureLauncher.launch(it) }
                      showMenu = false
                    }
              })
        }
  }
}
