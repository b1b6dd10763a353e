package com.dorrevex.printer.logic.main.home

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.home.albums.AlbumsState
import com.dorrevex.printer.logic.main.home.camera.CameraState
import com.dorrevex.printer.logic.main.home.photos.PhotosState
import com.dorrevex.printer.logic.main.home.prints.MyPrintsState
import com.dorrevex.printer.logic.main.permissions.PermissionsState
import com.dorrevex.printer.logic.main.preview.PreviewState
import com.dorrevex.printer.logic.main.sharedimage.SharedImageState

class HomeState(
    override val commonS: CommonState,
    permissionS: PermissionsState
) : BaseState {
    /**
     * Built first because every screen state below takes it, so all of them share this one
     * PreviewState instance.
     */
    val previewS = PreviewState(commonS)
    /**
     * Only the camera state also receives the permissions state.
     */
    val cameraS = CameraState(commonS, previewS, permissionS)
    val photosS = PhotosState(commonS, previewS)
    val albumsS = AlbumsState(commonS, previewS)
    val myPrintsS = MyPrintsState(commonS, previewS)
    val sharedImageS = SharedImageState(commonS, previewS)
}
