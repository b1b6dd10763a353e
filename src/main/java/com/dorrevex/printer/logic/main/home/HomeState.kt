/*
 * Gathers the home screen's state into one object. Every sub-state built here gets the same
 * CommonState and the same PreviewState instance, so camera, photos, albums, my prints, shared
 * image and templates all work on one preview. Relays made with createState hold the home lists
 * and flags, starting empty or false. The templates state also gets the printer status and the
 * printsS relay itself, so it reads the same prints list.
 */
package com.dorrevex.printer.logic.main.home

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.home.albums.AlbumsState
import com.dorrevex.printer.logic.main.home.camera.CameraState
import com.dorrevex.printer.logic.main.home.photos.PhotosState
import com.dorrevex.printer.logic.main.home.prints.MyPrintsState
import com.dorrevex.printer.logic.main.permissions.PermissionsState
import com.dorrevex.printer.logic.main.preview.PreviewState
import com.dorrevex.printer.logic.main.network.HomeScreenItem
import com.dorrevex.printer.logic.main.sharedimage.SharedImageState
import com.dorrevex.printer.logic.main.status.PrinterStatusState
import com.dorrevex.printer.logic.main.templates.TemplatesState
import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * If previewS is not passed, a new PreviewState is built from commonS. The secondary constructor
 * only takes the same arguments in a different order and delegates here.
 */
class HomeState(
    override val commonS: CommonState,
    permissionS: PermissionsState,
    val printerStatusS: PrinterStatusState = PrinterStatusState(),
    previewS: PreviewState = PreviewState(commonS)
) : BaseState {
    /**
     * The other version's form (RootState's): its preview and the app's printer status.
     */
    constructor(
        commonS: CommonState,
        previewS: PreviewState,
        permissionS: PermissionsState,
        printerStatusS: PrinterStatusState
    ) : this(commonS, permissionS, printerStatusS, previewS)

    /**
     * Keeps the passed or default preview as a property, the same instance handed to each
     * sub-state below.
     */
    val previewS = previewS
    /**
     * Only the camera state receives permissionS; it is not stored anywhere else.
     */
    val cameraS = CameraState(commonS, previewS, permissionS)
    val photosS = PhotosState(commonS, previewS)
    val albumsS = AlbumsState(commonS, previewS)
    val myPrintsS = MyPrintsState(commonS, previewS)
    val sharedImageS = SharedImageState(commonS, previewS)

    /**
     * The other version's home screen: prints, the CMS home items and its sheets.
     */
    val printsS: BehaviorRelay<List<Print>> = createState(emptyList())
    val homeScreenItemsS: BehaviorRelay<List<HomeScreenItem>> = createState(emptyList())
    /**
     * The loading and error flags start false until something puts a new value.
     */
    val isLoadingHomeItemsS: BehaviorRelay<Boolean> = createState(false)
    val errorS: BehaviorRelay<Boolean> = createState(false)
    val unsupportedFormatShowS: BehaviorRelay<Boolean> = createState(false)
    val turnOnNotificationsShowS: BehaviorRelay<Boolean> = createState(false)
    /**
     * Must stay below printsS: property initializers run in declaration order, so moving this line
     * up would pass printsS before it is created.
     */
    val templatesS = TemplatesState(commonS, previewS, printerStatusS, printsS)
}
