// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) editable block property: only what the first commit's files call.
package ly.img.editor.base.engine

import androidx.annotation.StringRes

data class Property(
    @StringRes val titleRes: Int,
    val valueType: PropertyValueType,
)
