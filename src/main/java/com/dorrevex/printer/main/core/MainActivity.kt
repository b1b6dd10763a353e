/*
 * Hosts the app's single-activity navigation. Screen changes from the model's state are
 * deduplicated, debounced and turned into fragment transactions, while UI actions, shared images
 * and system back are sent to the model as actions. Subscriptions are tied to destroyS, which
 * emits in onDestroy before super, so they end with the activity. DI.provideActivity returns this
 * instance from onCreate until its own onDestroy.
 */
package com.dorrevex.printer.main.core

import android.content.Intent
import android.os.Bundle

import com.jakewharton.rxrelay2.PublishRelay
import com.pandulapeter.beagle.Beagle
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.SelectSharedImage
import com.dorrevex.printer.logic.main.SelectSystemBack
import com.dorrevex.printer.main.utils.sharedImagePath
import com.dorrevex.printer.main.utils.registerImagesStoreObserver
import com.dorrevex.printer.main.utils.unregisterImagesStoreObserver
import com.dorrevex.printer.util.debounceUi
import com.calravio.pickit.application.PickitApplication
import com.calravio.pickit.commonui.PickitActivity

class MainActivity : PickitActivity() {

    private val model: MainModel by lazy { DI.provideMainModel() }

    private val mainScreen: MainScreenUi by lazy { MainScreenUi(this) }

    private val destroyS = PublishRelay.create<Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new instance overwrites this, and onDestroy resets it only if it still returns this
        // one.
        DI.provideActivity = { this }
        setContentView(mainScreen.ui.root)
        model.state.commonS.screenS
            .distinctUntilChanged()
            .debounceUi(NAVIGATION_DEBOUNCE)
            .subscribeUntil(destroyS, ::navigate)
        mainScreen.actionS.subscribeUntil(destroyS, model.actionS)
        mainScreen.bindToStateUntil(model.state, destroyS)
        // Only the launch intent is read here; later shares arrive through onNewIntent.
        intent?.sharedImagePath?.let {
            model.actionS.put(SelectSharedImage(it))
        }
        contentResolver.registerImagesStoreObserver(DI.provideImagesStoreObserver())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.sharedImagePath?.let {
            model.actionS.put(SelectSharedImage(it))
        }
    }

    private fun navigate(screen: Screen) {
        // Example: with back stack Photos, Menu, LegalTexts and target Photos, the first check
        // fails because Photos is not last, and the second pops back to Photos, leaving only
        // Photos. A screen with requiresRecreate skips both checks and always gets a fresh
        // fragment.
        if (!screen.requiresRecreate && isLastScreen(screen, supportFragmentManager)) return
        if (!screen.requiresRecreate && isInBackstack(screen, supportFragmentManager)) {
            // popBackStack is skipped after state is saved because it would throw then, so the
            // request is dropped and not retried.
            if (!supportFragmentManager.isStateSaved) {
                supportFragmentManager.popBackStack(screen.name, 0)
            }
            return
        }
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // Both the back stack entry and the fragment tag use screen.name, which is what
            // isLastScreen and isInBackstack match on.
            addToBackStack(screen.name)
            animate(screen)
            replace(
                mainScreen.ui.fragmentContainerId,
                ScreenFragment { createFragment(screen) },
                screen.name
            )
        }.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // System back never reaches the default handler; it either closes Beagle or becomes
        // SelectSystemBack for the model.
        if (!Beagle.hide()) {
            model.actionS.put(SelectSystemBack)
        }
    }

    override fun onDestroy() {
        if (DI.provideActivity() == this) {
            DI.provideActivity = { null }
        }
        contentResolver.unregisterImagesStoreObserver(DI.provideImagesStoreObserver())
        destroyS.accept(Unit)
        super.onDestroy()
    }

    override fun onResume() {
        PickitApplication.activityResumed(this)
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        PickitApplication.activityPaused()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DI.providePhotoEditorResultParser().onActivityResult(requestCode, resultCode, data)
    }
}
