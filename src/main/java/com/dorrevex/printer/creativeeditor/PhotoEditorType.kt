/*
 * Defines two kinds of content a user can edit: a preview image or a scene archive Uri. Each kind
 * is made Parcelable by hand so it can pass between Android components. writeToParcel stores the
 * single field as a nested Parcelable, and a private constructor reads it back. The CREATOR object
 * connects that constructor to Android's unparceling.
 */
package com.dorrevex.printer.creativeeditor

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.dorrevex.printer.logic.main.data.PreviewImage

/**
 * Sealed class hierarchy defining the types of content the user can edit.
 */
sealed class PhotoEditorType : EditorType {
    /**
     * Editor for a static image ([PreviewImage]).
     */
    data class Image(
        val image: PreviewImage,
    ) : PhotoEditorType(), Parcelable {
        /**
         * Reads back the one value writeToParcel stored; the !! throws if that value comes back
         * null.
         */
        private constructor(parcel: Parcel) : this(parcel.readParcelable(Image::class.java.classLoader)!!)

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // Must stay in step with the private constructor, which reads exactly this one value.
            dest.writeParcelable(image, flags)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android looks up by name when
             * unparceling.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Image> {
                override fun createFromParcel(parcel: Parcel) = Image(parcel)

                override fun newArray(size: Int) = arrayOfNulls<Image?>(size)
            }
        }
    }

    /**
     * Editor for an archived scene ([Uri]).
     */
    data class SceneArchive(
        val sceneArchiveUri: Uri,
    ) : PhotoEditorType(), Parcelable {
        /**
         * Uses this class's loader to resolve the Uri, mirroring Image's read.
         */
        private constructor(parcel: Parcel) : this(parcel.readParcelable<Uri>(SceneArchive::class.java.classLoader)!!)

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(sceneArchiveUri, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SceneArchive> {
                override fun createFromParcel(parcel: Parcel) = SceneArchive(parcel)

                override fun newArray(size: Int) = arrayOfNulls<SceneArchive?>(size)
            }
        }
    }
}
