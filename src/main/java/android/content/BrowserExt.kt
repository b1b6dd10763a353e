/*
 * Opens a string as a link through an ACTION_VIEW intent and reports the outcome as a Result
 * instead of throwing.
 */
package android.content

import android.content.pm.PackageManager
import android.net.Uri

fun String.openLinkExternally(
    context: Context,
    forceBrowser: Boolean = false,
) = try {
    context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(this)).apply {
            if (forceBrowser) {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://"),
                )
                // Finds the default handler for a bare https link. If none resolves, packageName
                // is null and setPackage(null) leaves the intent unrestricted.
                val info = context.packageManager.resolveActivity(
                    browserIntent,
                    PackageManager.MATCH_DEFAULT_ONLY,
                )
                val packageName = info?.activityInfo?.packageName
                setPackage(packageName)
            }
        },
        null,
    ).let {
        Result.success(Unit)
    }
} catch (e: Throwable) {
    Result.failure(e)
}
