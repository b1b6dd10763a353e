/*
 * Shows a splash screen while the main model picks the first screen, then opens MainActivity with
 * a fade once that screen belongs to the main flow. The activity registers itself through
 * DI.provideActivity, so a later launch that finds a registered activity finishes at once, and it
 * clears that registration on destroy. Push-notification intents, at creation or through
 * onNewIntent, are tracked as an Amplitude event only when the onboarding legal type is None.
 * Every subscription made in onCreate ends when destroyS emits in onDestroy.
 */
package com.dorrevex.printer.main.core

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.R
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.analytics.AmplitudeEventType
import com.dorrevex.printer.logic.main.analytics.amplitudeTrack
import com.dorrevex.printer.logic.main.onboarding.legal.OnboardingLegalType
import com.dorrevex.printer.main.analytics.AmplitudeInitializer
import com.dorrevex.printer.main.ui.splash.SplashScreenUi
import kotlinx.coroutines.launch

class LauncherActivity : FragmentActivity() {

  private val model: MainModel by lazy { DI.provideMainModel() }

  private val destroyS = PublishRelay.create<Unit>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val extras = intent.extras
    // The google.message_id extra marks a push-message intent; it is handled before the duplicate
    // check below.
    if (extras != null && extras.getString("google.message_id") != null) {
      handleNotificationIntent(intent)
    }

    if (DI.provideActivity() != null) {
      finish()
      return
    }

    enableEdgeToEdge(
      statusBarStyle = SystemBarStyle.auto(
        lightScrim = Color.TRANSPARENT,
        darkScrim = Color.TRANSPARENT
      ),
      navigationBarStyle = SystemBarStyle.light(
        Color.TRANSPARENT, Color.TRANSPARENT
      )
    )

    val ui = SplashScreenUi(this)
    setContentView(ui.ui.root)

    // Set only after the duplicate check, so onDestroy's identity test matches just the instance
    // that registered.
    DI.provideActivity = { this }

    // distinctUntilChanged stops a repeated emission of the same screen from starting MainActivity
    // twice.
    model.state.commonS
      .screenS
      .distinctUntilChanged()
      .subscribeUntil(destroyS, ::navigate)

    ui.actionS.subscribeUntil(destroyS, model.actionS)
    ui.bindToStateUntil(model.state, destroyS)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleNotificationIntent(intent)
  }

  private fun handleNotificationIntent(intent: Intent) {
    val bundle = intent.extras ?: return
    val campaignId = bundle.getString("notification_campaign_id")
    val appContext = DI.provideAppContext()

    lifecycleScope.launch {
      val privacyRepo = DI.providePrivacyRepository()
      val legal = privacyRepo.getOnboardingLegalType()
      if (legal is OnboardingLegalType.None) {
        // Comparing with false means a null value skips initialization while tracking still runs.
        if (model.state.amplitudeEnabledS.value == false) {
          AmplitudeInitializer.init(appContext)
          model.state.amplitudeEnabledS.put(true)
        }
        amplitudeTrack(AmplitudeEventType.NotificationOpened(campaignId))
      }
    }
  }

  @Suppress("DEPRECATION")
  private fun navigate(screen: Screen) {
    when (screen) {
      // Only Home, OnboardingLegal, OnboardingMembership and Permission leave the splash; every
      // other screen is ignored here.
      Screen.AccountContainer,
      Screen.AuthContainer,
      is Screen.DebugTools -> return

      Screen.Home,
      is Screen.OnboardingLegal,
      Screen.OnboardingMembership,
      Screen.Permission -> {
        val intent = Intent(this, MainActivity::class.java)

        // From Q on, the fade travels as launch options; older versions override the transition
        // right after startActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          val options = ActivityOptions.makeCustomAnimation(
            this,
            R.anim.fade_in,
            R.anim.fade_out
          )
          startActivity(intent, options.toBundle())
        } else {
          startActivity(intent)
          overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        // Finishing removes the splash from the back stack.
        finish()
      }

      Screen.Imprint,
      Screen.Legal,
      is Screen.LegalHtmlContent,
      Screen.Preview,
      Screen.PrintAnimation,
      Screen.PrintHistory,
      Screen.Splash,
      is Screen.Templates,
      is Screen.Settings -> {
        // no-op
      }

      else -> Unit
    }
  }

  override fun onDestroy() {
    // Clearing only when the registration is this instance keeps a newer activity's registration
    // intact.
    if (DI.provideActivity() == this) {
      DI.provideActivity = { null }
    }
    destroyS.accept(Unit)
    super.onDestroy()
  }
}
