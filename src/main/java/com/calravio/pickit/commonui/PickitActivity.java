package com.calravio.pickit.commonui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. DeviceButtonListener forwards the printer's print button to the
 * current one.
 */
public class PickitActivity extends AppCompatActivity {

	public void printButtonPressedEvent() {
	}
}
