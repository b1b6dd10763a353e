/*
 * Builds the view from a screen UI factory and links that UI to the main model, sending its
 * actions to the model and binding the model's state until the view is destroyed.
 */
package com.dorrevex.printer.main.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.subscribeUntil

class ScreenFragment(
    private val createScreenUi: (Context) -> ScreenUi<*>? = { null }
) : Fragment() {
    private val destroyS: PublishRelay<Unit> = PublishRelay.create()

    override fun onDestroyView() {
        // Signalled before super, so the bindings end while the view still exists.
        destroyS.put(Unit)
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val model = DI.provideMainModel()
        // The default factory gives null, so the fragment then has no view.
        return createScreenUi(requireContext())?.also { screenUi ->
            screenUi.actionS.subscribeUntil(destroyS, model.actionS)

            screenUi.bindToStateUntil(model.state, destroyS)
        }?.root
    }
}
