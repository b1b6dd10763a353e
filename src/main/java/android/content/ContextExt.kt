/*
 * Wraps common Context chores: reading settings, getting system services and resources, opening
 * settings and email screens, and keeping MediaStore in step with JPEG files the app saves. On
 * Android 10 and later the picture helpers run in order. notifyAboutNewPicture inserts a pending
 * row and returns its Uri, write streams the bitmap into that Uri, and notifyFileWritten publishes
 * the row. Before Android 10 the row holds the file path, write goes to the file and
 * notifyFileWritten does nothing.
 */
package android.content

import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.isAtLeast29_Android10_QuinceTart
import android.os.isAtLeast33_Android13_Tiramisu
import android.provider.MediaStore
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.location.LocationManagerCompat
import java.io.ByteArrayOutputStream
import java.io.File

private const val MAIL_TO = "mailto:"

fun Context.systemString(key: String): String {
    return Settings.System.getString(this.contentResolver, key)
}

fun Context.secureString(key: String): String {
    return Settings.Secure.getString(this.contentResolver, key)
}

inline val Context.bluetoothManager: BluetoothManager
    get() = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

inline val Context.locationManager: LocationManager
    get() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

fun Context.isLocationEnabledCompat(): Boolean {
    return LocationManagerCompat.isLocationEnabled(locationManager)
}

inline val Context.areNotificationsEnabledCompat: Boolean
    get() = NotificationManagerCompat.from(this).areNotificationsEnabled()

fun Context.checkSelfPermissionCompat(permissionName: String): Int {
    return ContextCompat.checkSelfPermission(this, permissionName)
}

/**
 * Opens this app's page in system settings; NEW_TASK lets it start from a non-Activity context,
 * and EXCLUDE_FROM_RECENTS keeps that screen out of recents.
 */
fun Context.openAppDetails() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.data = Uri.parse("package:$packageName")
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    startActivity(intent)
}

fun Context.toImageUri(@DrawableRes drawableResId: Int): Uri = Uri.Builder()
    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
    .authority(resources.getResourcePackageName(drawableResId))
    .appendPath(resources.getResourceTypeName(drawableResId))
    .appendPath(resources.getResourceEntryName(drawableResId))
    .build()

fun Context.getDrawableCompatOrNull(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(this, resId)

inline val Context.appIcon: Drawable
    get() {
        return packageManager.getApplicationIcon(packageName)
    }

/**
 * @param subject Email subject.
 * @param body Email content.
 * @param email Email address.
 */
fun Context.openEmailApp(
    subject: String,
    body: String,
    email: String
) {
    // ACTION_SENDTO with bare mailto: data matches only email handlers; EXTRA_EMAIL takes an array
    // because it holds a list of recipients.
    Intent(Intent.ACTION_SENDTO)
        .apply {
            data = Uri.parse(MAIL_TO)
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
            startActivity(this)
        }
}

/**
 * Returns launch intents for every app handling mailto:, with the default handler first; from
 * Android 13 the query calls take a ResolveInfoFlags object instead of an int.
 */
fun Context.queryEmailAppLaunchIntents(): List<Intent> {

    val packageManager = packageManager

    val intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse(MAIL_TO)

    // Null when no activity resolves, in which case the partition below keeps the query order.
    val defaultEmailApp =
        when {
            isAtLeast33_Android13_Tiramisu() -> packageManager.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
            else -> packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }?.activityInfo?.packageName

    val resolveInfos =
        when {
            isAtLeast33_Android13_Tiramisu() -> packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()))
            else -> packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
        }

    val emailAppPackageNames = resolveInfos.mapNotNull { it.activityInfo?.packageName }
    // distinct keeps one entry per app even if it has several matching activities; apps without a
    // launch intent are dropped.
    val emailApps = emailAppPackageNames.distinct().mapNotNull(packageManager::getLaunchIntentForPackage)

    // The default email app goes first, the other supported apps follow
    val (defaultApps, supportedApps) = emailApps.partition { it.component?.packageName == defaultEmailApp }

    return defaultApps + supportedApps
}

/**
 * Does nothing for an empty list and starts a single intent directly. Otherwise it shows a chooser
 * based on the first intent and offers the rest as alternates.
 */
fun Context.openSupportedEmailApp(intents: List<Intent>) {
    when {
        intents.isEmpty() -> return
        intents.size == 1 -> startActivity(intents.first())
        else ->
            startActivity(Intent.createChooser(intents.first(), null).apply {
                putExtra(Intent.EXTRA_ALTERNATE_INTENTS, intents.drop(1).toTypedArray())
            })
    }
}

/**
 * Returns the new row's Uri, or null if the insert fails. On Android 10 and later, IS_PENDING = 1
 * hides the row from other apps until notifyFileWritten clears it.
 */
fun Context.notifyAboutNewPicture(imageFile: File): Uri? {
    val contentValues = ContentValues().apply {
        put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        if (isAtLeast29_Android10_QuinceTart()) {
            put(MediaStore.Images.Media.RELATIVE_PATH, "${imageFile.parentFile?.path}/")
            put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.name)
            put(MediaStore.Images.Media.IS_PENDING, 1)
        } else {
            put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
        }
    }

    return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
}

/**
 * On Android 10 and later, uri comes from notifyAboutNewPicture and a null uri writes nothing. The
 * JPEG is compressed in memory and then copied to the resolver's stream, which use closes. quality
 * runs from 0 to 100.
 */
fun Context.write(bitmap: Bitmap, uri: Uri?, originalPath: File, quality: Int = 100) {
   if (isAtLeast29_Android10_QuinceTart()) {
       uri?.let {
           ByteArrayOutputStream().run {
               bitmap.compress(Bitmap.CompressFormat.JPEG, quality, this)
               contentResolver.openOutputStream(uri)?.use { writeTo(it) }
           }
       }
   } else {
       bitmap.writeTo(originalPath)
   }
}

/**
 * Call after write: IS_PENDING = 0 publishes the row, and SIZE comes from file.length(), which is
 * 0 if the file is absent.
 */
fun Context.notifyFileWritten(uri: Uri?, file: File) {
    if (isAtLeast29_Android10_QuinceTart()) {
        if (uri != null) {
            val updateValues = ContentValues().apply {
                put(MediaStore.Images.Media.IS_PENDING, 0)
                put(MediaStore.Images.Media.SIZE, file.length())
            }
            contentResolver.update(uri, updateValues, null, null)
        }
    }
}

/**
 * Updates every image row whose DATA equals oldPath; the path is bound as a selection argument.
 */
fun Context.notifyAboutPictureRename(oldPath: String, newPath: String) {
    val contentValues = ContentValues().apply { put(MediaStore.Images.Media.DATA, newPath) }
    contentResolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues, "${MediaStore.Images.Media.DATA}=?", arrayOf(oldPath))
}

fun Context.notifyAboutPictureRemoved(path: String) {
    contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${MediaStore.Images.Media.DATA}=?", arrayOf(path))
}

/**
 * Physical display size including system bars, unlike resources.displayMetrics.
 */
val Context.realDisplayMetrics: DisplayMetrics get() {
    val displayMetrics = DisplayMetrics()
    val wm = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.getRealMetrics(displayMetrics)
    return displayMetrics
}

fun Context.dimen(@DimenRes resId: Int): Int = resources.getDimension(resId).toInt()

fun Context.string(@StringRes resId: Int): String {
    return getString(resId)
}

fun Context.quantityString(resId: Int, quantity: Int): String {
    return resources.getQuantityString(resId, quantity)
}

@ColorInt
fun Context.color(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

/**
 * toBitmap draws the drawable at its intrinsic size; a drawable that can't be loaded throws
 * instead of returning null.
 */
fun Context.getBitmap(@DrawableRes resId: Int): Bitmap {
    ResourcesCompat.getDrawable(resources, resId, theme)?.toBitmap()?.let { return it }
    throw IllegalArgumentException("Could not find drawable with id $resId")
}

fun Context.getDrawableCompat(@DrawableRes resId: Int): Drawable {
    ContextCompat.getDrawable(this, resId)?.let { return it }
    throw IllegalArgumentException("Could not find drawable with id $resId")
}

fun Context.getFont(@FontRes resId: Int): Typeface = resources.getFont(resId)

/**
 * The -1 default covers a missing setting, so only an explicit scale of 0 reports animations as
 * disabled.
 */
val Context.areAnimationsEnabled: Boolean get() =
    Settings.Global.getFloat(contentResolver,Settings.Global.ANIMATOR_DURATION_SCALE,-1F) != 0F
