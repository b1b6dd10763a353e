/*
 * Describes how a template editor opens: on a blank canvas of a given size, or from a scene
 * archive URI. Each case writes its field to a Parcel and has a CREATOR that reads the same field
 * back in the same order, so each writer and reader pair must change together.
 */
package com.dorrevex.printer.creativeeditor

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.dorrevex.printer.creativeeditor.templateeditor.CanvasSize

sealed class TemplateEditorType : EditorType {

    data class Blank(
        val size: CanvasSize,
    ) : TemplateEditorType(), Parcelable {
        /**
         * Rotation is offered only for non-square canvases; 1080x1920 gives true and 1000x1000
         * gives false, since rotating a square keeps its shape.
         */
        val allowRotation: Boolean
            get() {
                return size.width != size.height
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the size's own fields with no class marker, which is why createFromParcel
         * reads them straight back through CanvasSize.CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            size.writeToParcel(dest, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Blank> {

                override fun createFromParcel(parcel: Parcel): Blank {
                    return Blank(
                        size = CanvasSize.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<Blank?> = arrayOfNulls(size)

            }

        }

    }

    data class SceneArchive(
        val sceneArchiveUri: Uri,
    ) : TemplateEditorType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(sceneArchiveUri, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<SceneArchive> {

                @Suppress("DEPRECATION")
                override fun createFromParcel(parcel: Parcel): SceneArchive {
                    // The Uri is read with this class's loader, matching writeParcelable above; a
                    // null result makes the non-null assertion throw.
                    return SceneArchive(
                        sceneArchiveUri = parcel.readParcelable<Uri>(SceneArchive::class.java.classLoader)!!,
                    )
                }

                override fun newArray(size: Int): Array<SceneArchive?> = arrayOfNulls(size)

            }

        }
    }

}
