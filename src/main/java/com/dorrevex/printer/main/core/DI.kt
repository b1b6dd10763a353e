/*
 * Holds the app's service locator, with one mutable function-typed slot per dependency that
 * callers invoke to get an instance instead of constructing it. Some slots start with a default
 * built inside memoize, several of them Fake-prefixed classes, and the rest are lateinit with no
 * default. Because every slot is a var, any default can be replaced by assigning a new lambda. No
 * slot here reads another, so the only ordering rule is that each lateinit slot must be assigned
 * before its first read.
 */
package com.dorrevex.printer.main.core

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dorrevex.printer.common.memoize
import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.analytics.AnalyticsLogger
import com.dorrevex.printer.logic.main.analytics.PrintEventLogger
import com.dorrevex.printer.logic.main.analytics.PrintingTimeLogger
import com.dorrevex.printer.logic.main.animation.PrintAnimationDataProvider
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.home.ImagesStoreObserver
import com.dorrevex.printer.logic.main.home.prints.PrintsRepository
import com.dorrevex.printer.logic.main.menu.AppSharing
import com.dorrevex.printer.logic.main.menu.FeedbackProvider
import com.dorrevex.printer.logic.main.menu.GooglePlayOpener
import com.dorrevex.printer.logic.main.menu.SoftwareCredits
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.permissions.BluetoothRequester
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.AnimationEstimator
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.logic.main.printer.BatteryManager
import com.dorrevex.printer.logic.main.printer.ImagePreprocessor
import com.dorrevex.printer.logic.main.printer.PrinterManager
import com.dorrevex.printer.logic.main.printer.StatsRepository
import com.dorrevex.printer.logic.main.printer.firmware.AssetFileReader
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmwareRepository
import com.dorrevex.printer.logic.main.printer.firmware.CurrentFirmwareRepository
import com.dorrevex.printer.main.printer.BluetoothStatusProvider
import com.dorrevex.printer.main.printer.FileWriter
import com.dorrevex.printer.main.printer.PrinterDiscoverer
import com.dorrevex.printer.main.printer.PrinterRawStatusProvider
import com.dorrevex.printer.main.utils.BitmapCache
import com.dorrevex.printer.photoeditor.ActivityResult
import com.dorrevex.printer.logic.main.preview.PrePrintAnimationEstimator
import com.dorrevex.printer.logic.main.printer.BatteryManagerImpl
import com.dorrevex.printer.main.fakes.FakeAnalyticsLogger
import com.dorrevex.printer.main.fakes.FakeBluetoothRequester
import com.dorrevex.printer.main.fakes.FakeBundledFirmwareRepository
import com.dorrevex.printer.main.fakes.FakeCurrentFirmwareRepository
import com.dorrevex.printer.main.fakes.FakeGooglePlayOpener
import com.dorrevex.printer.main.fakes.FakeOnboardingRepository
import com.dorrevex.printer.logic.main.analytics.PrintEventLoggerImpl
import com.dorrevex.printer.main.utils.ImagesStoreObserverImpl
import com.dorrevex.printer.logic.main.firebase.AuthProvider
import com.dorrevex.printer.logic.main.firebase.InstallationIdProvider
import com.dorrevex.printer.logic.main.firebase.RemoteConfig
import com.dorrevex.printer.logic.main.onboarding.legal.PrivacyRepository
import com.dorrevex.printer.logic.main.permissions.VersionChecker
import com.dorrevex.printer.logic.main.printer.PrinterTypeManager
import com.dorrevex.printer.logic.main.utils.ImageUtils
import com.dorrevex.printer.main.permissions.VersionCheckerImpl

/**
 * Reading a lateinit slot before it has been assigned throws UninitializedPropertyAccessException,
 * so every consumer of such a slot depends on startup code having set it first.
 */
object DI {

    // Returns null until the running activity installs its own provider
    var provideActivity: () -> FragmentActivity? = { null }

    /**
     * The default is the lambda returned by memoize around the constructor call. A replacement
     * assigned later need not be wrapped the same way, so whether repeated calls share one
     * instance depends on what was last assigned.
     */
    var provideToaster: () -> Toaster = memoize { ToasterImpl() }
    var provideBatteryManager: () -> BatteryManager = memoize { BatteryManagerImpl() }

    var provideAnimationEstimator: () -> AnimationEstimator =
        memoize { PrePrintAnimationEstimator() }

    /**
     * Slots like this have no default here. Supplying a lambda for them is left to code outside
     * this object.
     */
    lateinit var provideBitmapCache: () -> BitmapCache
    lateinit var provideLinkOpener: () -> LinkOpener

    /**
     * The Bluetooth request, Play opening, onboarding, firmware and analytics slots all default to
     * Fake-prefixed implementations until another lambda is assigned.
     */
    var provideBluetoothRequester: () -> BluetoothRequester =
        memoize { FakeBluetoothRequester() }

    var provideGooglePlayOpener: () -> GooglePlayOpener = memoize { FakeGooglePlayOpener() }

    lateinit var provideFeedbackProvider: () -> FeedbackProvider
    lateinit var provideAppSharing: () -> AppSharing
    lateinit var provideSoftwareCredits: () -> SoftwareCredits

    lateinit var providePermissionHandler: () -> PermissionHandler
    lateinit var providePhotoEditor: () -> PhotoEditor
    lateinit var providePhotoEditorResultParser: () -> ActivityResult
    lateinit var provideImagePreprocessor: () -> ImagePreprocessor
    lateinit var provideAssetFileReader: () -> AssetFileReader

    lateinit var provideMainModel: () -> MainModel
    lateinit var providePrinterManager: () -> PrinterManager
    lateinit var provideImagesRepository: () -> ImagesRepository
    lateinit var providePrintsRepository: () -> PrintsRepository

    var provideOnboardingRepository: () -> OnboardingRepository = memoize { FakeOnboardingRepository() }

    /**
     * FakeBundledFirmwareRepository and FakeCurrentFirmwareRepository are named without a
     * constructor call, so each call hands back that one existing instance rather than building a
     * new one. The same holds for PrintEventLoggerImpl, ScreenKeeperImpl and VersionCheckerImpl
     * below.
     */
    var provideBundledFirmwareRepository: () -> BundledFirmwareRepository = memoize { FakeBundledFirmwareRepository }
    var provideCurrentFirmwareRepository: () -> CurrentFirmwareRepository = memoize { FakeCurrentFirmwareRepository }

    lateinit var provideActivityFinisher: () -> ActivityFinisher
    lateinit var providePrintAnimationDataProvider: () -> PrintAnimationDataProvider

    /**
     * This provider works in two steps: calling provideCamera() returns a suspend function, which
     * must then be invoked from a coroutine. Its String result may be null, and callers have to
     * handle that case.
     */
    lateinit var provideCamera: () -> suspend () -> String?
    lateinit var provideFileWriter: () -> FileWriter
    var provideImagesStoreObserver: () -> ImagesStoreObserver = memoize { ImagesStoreObserverImpl() }

    lateinit var provideRegionResolver: () -> RegionResolver

    var provideAnalyticsLogger: () -> AnalyticsLogger = memoize { FakeAnalyticsLogger() }

    var providePrintEventLogger: () -> PrintEventLogger = memoize { PrintEventLoggerImpl }
    lateinit var providePrintingTimeLogger: () -> PrintingTimeLogger
    var provideScreenKeeper: () -> ScreenKeeper = memoize { ScreenKeeperImpl }
    lateinit var provideReviewRequester: () -> ReviewRequester

    lateinit var provideStatsRepository: () -> StatsRepository

    lateinit var provideImageValidator: () -> ImageValidator

    /**
     * This slot and the Bluetooth status slot use the provider prefix in their names, so
     * assignments and lookups must use that exact spelling.
     */
    lateinit var providerPrinterRawStatusProvider: () -> PrinterRawStatusProvider
    /**
     * Marked internal, so only code in the same module can read or assign it, unlike the public
     * slots around it.
     */
    internal lateinit var providePrinterDiscoverer: () -> PrinterDiscoverer
    lateinit var providerBluetoothStatusProvider: () -> BluetoothStatusProvider

    /**
     * Since the slot holds a function, the Context is obtained each time the lambda is called
     * rather than when it is assigned. Reading the slot before assignment fails like any other
     * lateinit slot.
     */
    lateinit var provideAppContext: () -> Context
    lateinit var providePrinterTypeManager: () -> PrinterTypeManager
    var provideVersionChecker: () -> VersionChecker = memoize { VersionCheckerImpl }
    lateinit var provideImageUtils: () -> ImageUtils
    lateinit var providePrivacyRepository: () -> PrivacyRepository
    lateinit var provideRemoteConfig: () -> RemoteConfig
    lateinit var provideInstallationIdProvider: () -> InstallationIdProvider
    /**
     * The last three lateinit slots are read the same way as the rest: any of them read before
     * startup assigns it will throw rather than return a default.
     */
    lateinit var provideAuthProvider: () -> AuthProvider
}
