/*
 * Routes two editor menu events to a CustomEventTracker listener, fetching the state models each
 * handler needs at the time of the call. Accept-clicked calls onTransform with the transform
 * settings; save-clicked calls onSave, then onFrameAdded, then onStickersAdded. When a listener is
 * added after an event is already among the set's initial states, add replays the matching calls
 * at once.
 */
package com.dorrevex.printer.photoeditor;

import ly.img.android.events.$EventCall_UiStateMenu_ACCEPT_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_SAVE_CLICKED;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.$EventSet;

@Deprecated
public class $CustomEventTracker_EventAccessor extends $EventSet implements $EventCall_UiStateMenu_ACCEPT_CLICKED.Synchrony<CustomEventTracker>, $EventCall_UiStateMenu_SAVE_CLICKED.Synchrony<CustomEventTracker> {
  /**
   * Events dispatched synchronously; getSyncronEventNames returns this same array, not a copy.
   */
  private static final String[] eventNames = new String[] {"UiStateMenu.ACCEPT_CLICKED", "UiStateMenu.SAVE_CLICKED",};

  /**
   * Empty, so neither event is marked for main-thread delivery.
   */
  private static final String[] mainThreadEventNames = new String[] {};

  public synchronized void add( Object listener) {
    // Any other listener type throws ClassCastException here, before super.add registers it.
    CustomEventTracker _listener = (CustomEventTracker)listener;
    super.add(_listener);
    // Three separate checks on the same state keep the replay in the same order as the save
    // dispatch below.
    if (initStates.contains("UiStateMenu.SAVE_CLICKED")) {
      _listener.onSave(getStateModel(ColorAdjustmentSettings.class), getStateModel(FilterSettings.class), getStateModel(TransformSettings.class), getStateModel(FrameSettings.class));
    }
    if (initStates.contains("UiStateMenu.SAVE_CLICKED")) {
      _listener.onFrameAdded(getStateModel(FrameSettings.class));
    }
    if (initStates.contains("UiStateMenu.SAVE_CLICKED")) {
      _listener.onStickersAdded(getStateModel(LayerListSettings.class));
    }
    if (initStates.contains("UiStateMenu.ACCEPT_CLICKED")) {
      _listener.onTransform(getStateModel(TransformSettings.class));
    }
  }

  public String[] getSyncronEventNames() {
    return eventNames;
  }

  public String[] getMainThreadEventNames() {
    return mainThreadEventNames;
  }

  /**
   * TransformSettings is looked up on each call, so the listener receives the model as it stands
   * then.
   */
  public void $callEvent_UiStateMenu_ACCEPT_CLICKED(CustomEventTracker listener) {
    listener.onTransform(getStateModel(TransformSettings.class));
  }

  public void $callEvent_UiStateMenu_SAVE_CLICKED(CustomEventTracker listener) {
    listener.onSave(getStateModel(ColorAdjustmentSettings.class), getStateModel(FilterSettings.class), getStateModel(TransformSettings.class), getStateModel(FrameSettings.class));
    listener.onFrameAdded(getStateModel(FrameSettings.class));
    listener.onStickersAdded(getStateModel(LayerListSettings.class));
  }
}
