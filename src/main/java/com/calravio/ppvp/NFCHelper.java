/*
 * An activity started by an NFC tag that selects the printer named on the tag and then gets out of
 * the way. Only for an NDEF-discovered intent, it reads the payload of the first record of the
 * first message as a Bluetooth address and switches Bluetooth on. Next it removes existing bonds
 * with paired devices whose names match known printer names, and passes the address to
 * P2PService.changeSpecificPrinter. Whatever happens there, it launches the app if it is not
 * already active and finishes.
 */
package com.calravio.ppvp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;

import com.calravio.pickit.application.PickitApplication;
import com.calravio.pickit.commonui.PickitActivity;

import java.lang.reflect.Method;
import java.util.Set;

public class NFCHelper extends PickitActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            Intent i = getIntent();
            String action = i.getAction();
            new StringBuilder("New intent: ").append(action).append(", ").append(i);
            // Any other action skips straight to the launch check.
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
                NdefMessage[] msgs = new NdefMessage[1];
                Parcelable[] rawMsgs = i.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
                // Only the first message, and then only its first record, is used.
                msgs[0] = (NdefMessage) rawMsgs[0];

                NdefRecord rec = msgs[0].getRecords()[0];

                // The payload is decoded with the default charset and passed on unchanged as the
                // address.
                String mac = new String(rec.getPayload());

                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!defaultAdapter.isEnabled()) {
                    // enable() returns before the adapter is on, so the pause below gives it a
                    // moment.
                    defaultAdapter.enable();
                }

                try {
                    Thread.sleep(100);
                } catch (Exception e) {

                }

                Set<BluetoothDevice> bonds = defaultAdapter.getBondedDevices();

                for (BluetoothDevice removeDevice : bonds)
                {
                    String deviceName = removeDevice.getName();
                    // A null name is skipped; a match on any one of the three names is enough.
                    if (deviceName != null && (deviceName.contains("XPrint") || deviceName.contains("Kodak Mini") || deviceName.contains(P2PService.brandName)))
                    {
                        try
                        {
                            new StringBuilder("Removing bond for device: ").append(removeDevice.getName());
                            // removeBond is found by reflection because it is not part of the
                            // public BluetoothDevice API. A failure is only logged, and the loop
                            // moves on to the next device.
                            Method m = removeDevice.getClass().getMethod("removeBond", (Class[]) null);
                            m.invoke(removeDevice, (Object[]) null);
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                P2PService.changeSpecificPrinter(mac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // Brings up the app's launcher activity only when the app is not already running.
        if(!PickitApplication.stillActive()) {
            Intent launcherIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            new StringBuilder("Intent: ").append(launcherIntent);

            startActivity(launcherIntent);
        }

        // The activity has no UI of its own and closes after handling the tag.
        finish();
    }
}
