/*
 * Sets up the application process at startup: it initializes the date-time library, Firebase and
 * Crashlytics, then builds the app's services and stores a provider for each on DI or on a global
 * function variable. Services that must follow activities are created eagerly and registered as
 * activity lifecycle callbacks before any activity starts; the others are built inside memoize
 * when first requested. Some providers call other DI providers, so the order of assignments in
 * onCreate matters. Temporary files go under the external files directory and saved prints under
 * internal storage.
 */
package com.dorrevex.printer.main.core

import android.app.Application
import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.dorrevex.printer.R
import com.dorrevex.printer.common.logger
import com.dorrevex.printer.common.memoize
import com.dorrevex.printer.common.refreshDebugData
import com.dorrevex.printer.common.throwableLogger
import com.dorrevex.printer.logic.main.RegionResolverImpl
import com.dorrevex.printer.logic.main.analytics.PrintingTimeLoggerImpl
import com.dorrevex.printer.logic.main.analytics.analyticsLogger
import com.dorrevex.printer.logic.main.provideNotifier
import com.dorrevex.printer.main.analytics.AnalyticsLoggerImpl
import com.dorrevex.printer.main.home.ImagesRepositoryImpl
import com.dorrevex.printer.main.home.prints.PrintsRepositoryImpl
import com.dorrevex.printer.main.home.camera.NativeCameraImpl
import com.dorrevex.printer.main.menu.AppSharingImpl
import com.dorrevex.printer.main.menu.FeedbackProviderImpl
import com.dorrevex.printer.main.menu.SoftwareCreditsImpl
import com.dorrevex.printer.main.menu.rate.GooglePlayOpenerImpl
import com.dorrevex.printer.main.permissions.BluetoothRequesterImpl
import com.dorrevex.printer.main.permissions.PermissionHandlerImpl
import com.dorrevex.printer.main.permissions.PermissionsRepositoryImpl
import com.dorrevex.printer.main.preview.ImageValidatorImpl
import com.dorrevex.printer.main.printer.BitmapPreprocessorImpl
import com.dorrevex.printer.main.printer.BluetoothStatusProviderImpl
import com.dorrevex.printer.main.printer.FileWriterImpl
import com.dorrevex.printer.main.printer.ImagePreprocessorImpl
import com.dorrevex.printer.main.printer.MagickImageProcessorImpl
import com.dorrevex.printer.main.printer.PrintServiceWrapper
import com.dorrevex.printer.main.printer.PrinterDiscovererImpl
import com.dorrevex.printer.main.printer.PrinterManagerImpl
import com.dorrevex.printer.main.printer.PrinterRawStatusProviderImpl
import com.dorrevex.printer.main.printer.StatsRepositoryImpl
import com.dorrevex.printer.main.printer.applyBlur
import com.dorrevex.printer.main.printer.firmware.AssetFileReaderImpl
import com.dorrevex.printer.main.printer.firmware.BundledFirmwareRepositoryImpl
import com.dorrevex.printer.main.printer.firmware.CurrentFirmwareRepositoryImpl
import com.dorrevex.printer.main.utils.BitmapCacheImpl
import com.dorrevex.printer.main.utils.ImageUtilsImpl
import com.dorrevex.printer.main.animation.PrintAnimationDataProviderImpl
import com.dorrevex.printer.main.onboarding.OnboardingRepositoryImpl
import com.dorrevex.printer.photoeditor.PhotoEditorImpl
import com.calravio.ppvp.P2PService
import java.io.File
import org.threeten.bp.Clock
import java.util.Locale

internal const val PUBLIC_DIR_NAME = "HiPrint"
/**
 * Subfolder of internal filesDir where PrintsRepositoryImpl keeps saved prints.
 */
internal const val PRINTS_DIR_NAME = "Prints"
/**
 * Subfolder of the external files directory shared by the photo editor, file writer and asset
 * reader.
 */
internal const val TEMPORARY_DIR_NAME = "tmp"

class PolaroidPrinterApp : Application() {

    @Suppress("LongMethod")
    override fun onCreate() {
        super.onCreate()
        // Initialized first so that Clock and other date-time types used below are ready.
        AndroidThreeTen.init(this)

        // Firebase must be initialized before the Crashlytics and Analytics instances are taken
        // below.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().apply {
            setCrashlyticsCollectionEnabled(true)
        }

        setupDebugMenu()

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        DI.provideOnboardingRepository = memoize { OnboardingRepositoryImpl(preferences) }
        DI.provideBundledFirmwareRepository = memoize { BundledFirmwareRepositoryImpl(this) }
        // Assigned before printerDiscoverer is built, because that constructor call reads this
        // provider right away.
        DI.provideCurrentFirmwareRepository = memoize {
            CurrentFirmwareRepositoryImpl(
                preferences,
                P2PService::getFirmwareMajorVersion,
                P2PService::getFirmwareMinorVersion
            )
        }

        // Built eagerly and registered for activity callbacks so it sees every activity from the
        // first one; the DI provider below only hands back this instance.
        val printerDiscoverer =
            PrinterDiscovererImpl(DI.provideCurrentFirmwareRepository()::getCurrentFirmware)
                .also(this::registerActivityLifecycleCallbacks)

        val printerRawStatusProvider = PrinterRawStatusProviderImpl(PrintServiceWrapper())
            .also(this::registerActivityLifecycleCallbacks)

        val bluetoothStatusProvider = BluetoothStatusProviderImpl()
            .also(this::registerActivityLifecycleCallbacks)

        DI.provideBitmapCache = memoize { BitmapCacheImpl }

        // These providers capture objects already built, so each call returns the same instance.
        DI.providePrinterDiscoverer = memoize { printerDiscoverer }
        DI.providerPrinterRawStatusProvider = memoize { printerRawStatusProvider }
        DI.providerBluetoothStatusProvider = memoize { bluetoothStatusProvider }

        val activityFinisher = ActivityFinisherImpl()
            .also(this::registerActivityLifecycleCallbacks)

        val bluetoothRequester = BluetoothRequesterImpl().also(this::registerActivityLifecycleCallbacks)
        DI.provideBluetoothRequester = memoize { bluetoothRequester }
        // The country and locale values are passed as lambdas, so they are read whenever the
        // resolver asks, not once at startup.
        DI.provideRegionResolver = memoize {
            // Android gives the SIM's country in lower case; the resolver compares upper-case codes.
            val getCountryCode = {
                (splitties.systemservices.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.uppercase(Locale.ROOT)
            }
            val getLanguage = { Locale.getDefault().country }
            RegionResolverImpl(getCountryCode, getLanguage)
        }
        // Needs the firmware and region providers at construction time, so it must come after both
        // are assigned.
        val feedbackProvider = FeedbackProviderImpl(
            DI.provideCurrentFirmwareRepository()::lastConnectedFirmware,
            P2PService::getSDKVersion,
            DI.provideRegionResolver()::supportEmail
        ).also(this::registerActivityLifecycleCallbacks)

        DI.provideFeedbackProvider = memoize { feedbackProvider }

        val googlePlayOpener = GooglePlayOpenerImpl()
            .also(this::registerActivityLifecycleCallbacks)
        DI.provideGooglePlayOpener = memoize { googlePlayOpener }

        val appSharing = AppSharingImpl()
            .also(this::registerActivityLifecycleCallbacks)
        DI.provideAppSharing = memoize { appSharing }

        val softwareCredits = SoftwareCreditsImpl()
            .also(this::registerActivityLifecycleCallbacks)
        DI.provideSoftwareCredits = memoize { softwareCredits }

        val linkOpener = LinkOpenerImpl()
            .also(this::registerActivityLifecycleCallbacks)
        DI.provideLinkOpener = memoize { linkOpener }

        // One temporary folder is shared by the photo editor, the file writer and the asset
        // reader.
        val folder = File(getExternalFilesDir(null), TEMPORARY_DIR_NAME)
        val photoEditor = PhotoEditorImpl(folder).also(this::registerActivityLifecycleCallbacks)
        DI.providePhotoEditor = memoize { photoEditor }
        // The same photo editor object also serves as the result parser.
        DI.providePhotoEditorResultParser = memoize { photoEditor }

        val fileWriter = FileWriterImpl(this, folder)
        DI.provideFileWriter = memoize { fileWriter }

        // The camera provider is the takePicture function of a camera that saves through the
        // shared fileWriter.
        DI.provideCamera = memoize {
            NativeCameraImpl(fileWriter)::takePicture
        }

        // A single processor and BitmapCacheImpl are shared by image preprocessing and print
        // animation.
        val magickImageProcessor = MagickImageProcessorImpl(BitmapCacheImpl)

        DI.provideImagePreprocessor = memoize {
            ImagePreprocessorImpl(
                BitmapPreprocessorImpl(
                    ::applyBlur,
                    { DebugOption.PRINT_BLURRED_BLEED.isEnabled() }
                ),
                fileWriter,
                contentResolver,
                BitmapCacheImpl,
                magickImageProcessor
            )
        }

        DI.provideAssetFileReader = memoize { AssetFileReaderImpl(this, folder) }

        DI.providePrintAnimationDataProvider = memoize { PrintAnimationDataProviderImpl(magickImageProcessor) }

        // Reads the printer from the discoverer and compares the current firmware with the bundled
        // one.
        DI.providePrinterManager = memoize {
            PrinterManagerImpl(
                printerDiscoverer::printer,
                DI.provideCurrentFirmwareRepository()::getCurrentFirmware,
                DI.provideBundledFirmwareRepository()::getLatestBundledFirmware
            )
        }

        DI.provideImagesRepository = memoize {
            ImagesRepositoryImpl(
                ::scanForFile,
                contentResolver,
                getString(R.string.unknown_folder)
            )
        }

        val printsFolder = File(filesDir, PRINTS_DIR_NAME)
        // One clock is shared by the prints repository and the printing-time logger, so their
        // timestamps come from the same source.
        val clock = Clock.systemDefaultZone()
        DI.providePrintsRepository = memoize { PrintsRepositoryImpl(printsFolder, clock) }

        DI.providePrintingTimeLogger = memoize {
            PrintingTimeLoggerImpl(
                clock::millis,
                DI.provideBatteryManager()::lastBatteryLevel,
                DI.provideCurrentFirmwareRepository()::lastConnectedFirmware
            )
        }

        // The activity is looked up through a lambda, so the review flow uses whichever activity
        // is current when it runs.
        DI.provideReviewRequester = memoize {
            ReviewManagerFactory
                .create(this)
                .let { ReviewRequesterImpl(it) { DI.provideActivity() } }
        }

        DI.provideStatsRepository = memoize { StatsRepositoryImpl(preferences) }

        DI.provideImageValidator = memoize { ImageValidatorImpl(this) }

        // Not memoized; it simply returns the Application object.
        DI.provideAppContext = { this }
        DI.provideImageUtils = memoize { ImageUtilsImpl(::scanForFile, contentResolver) }

        DI.provideActivityFinisher = memoize { activityFinisher }

        DI.providePermissionHandler = memoize {
            PermissionHandlerImpl(
                PermissionsRepositoryImpl(
                    preferences
                )
            )
        }

        DI.provideMainModel = memoize { MainModelImpl() }

        // A constructor reference: each call makes a new NotifierImpl with its own dialog field.
        provideNotifier = ::NotifierImpl

        // Plain log lines and exceptions from shared code are routed to Crashlytics through these
        // global function variables.
        val crashlytics = FirebaseCrashlytics.getInstance()
        logger = crashlytics::log
        throwableLogger = crashlytics::recordException

        // One AnalyticsLoggerImpl backs both the DI provider and the global analyticsLogger
        // function.
        FirebaseAnalytics.getInstance(this).apply {
            setAnalyticsCollectionEnabled(true)
        }.let(::AnalyticsLoggerImpl).also {
            DI.provideAnalyticsLogger = memoize { it }
            analyticsLogger = it::analyticsLog
        }

        // The full package name picks this package's refreshDebugData function, not the imported
        // variable of the same name that this lambda is being stored in.
        refreshDebugData = {
            com.dorrevex.printer.main.core.refreshDebugData()
        }

        DI.provideMainModel = memoize { MainModelImpl() }

    }

    /**
     * Turns a file path into a content Uri through FileProvider, using the authority in
     * R.string.file_provider; FileProvider throws IllegalArgumentException if the file lies
     * outside its configured paths.
     */
    private fun scanForFile(path: String): Uri {
        return FileProvider.getUriForFile(this, getString(R.string.file_provider), File(path))
    }
}
