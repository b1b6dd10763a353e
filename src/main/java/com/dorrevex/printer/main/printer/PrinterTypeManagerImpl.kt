/*
 * Stores which printer type and connection type were last used. The printer type is written to the
 * LAST_CONNECTED_PRINTER debug option, and an older shared-preferences entry is moved there and
 * cleared the first time it is read. The connection type is kept in shared preferences under its
 * enum name.
 */
package com.dorrevex.printer.main.printer

import android.content.SharedPreferences
import androidx.core.content.edit
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.debugtools.DebugOption
import com.dorrevex.printer.debugtools.DebugOptions
import com.dorrevex.printer.logic.main.printer.ConnectionType
import com.dorrevex.printer.logic.main.printer.PrinterTypeManager

class PrinterTypeManagerImpl(
    private val sharedPreferences: SharedPreferences
) : PrinterTypeManager {

    override fun setCurrentPrinterType(printerType: PrinterType) {
        DebugOptions.setString(DebugOption.LAST_CONNECTED_PRINTER, printerType.displayName)
    }

    override fun getCurrentPrinterType(): PrinterType {
        val lastValue = sharedPreferences.getString(LAST_PRINTER_TYPE, null)
        // If fromNameOrNull rejects the stored name, the entry is neither moved nor cleared, and
        // the debug option is read instead.
        val lastType = lastValue?.let { PrinterType.fromNameOrNull(it) }

        if (lastType != null) {
            // Move the legacy stored type over to the debug options
            sharedPreferences.edit {
                // Putting null removes the key, so later calls skip this step.
                putString(LAST_PRINTER_TYPE, null)
            }
            DebugOptions.setString(DebugOption.LAST_CONNECTED_PRINTER, lastType.displayName)
            return lastType
        }

        // Falls back to TWO_INCH when the option holds no known display name.
        return PrinterType.fromDisplayNameOrNull(DebugOptions.getString(DebugOption.LAST_CONNECTED_PRINTER))
            ?: PrinterType.TWO_INCH
    }

    override fun setCurrentPrinterConnectionType(connectionType: ConnectionType) {
        sharedPreferences.edit {
            putString(LAST_CONNECTION_TYPE, connectionType.name)
        }
    }

    override fun getCurrentPrinterConnectionType(): ConnectionType? {
        return sharedPreferences.getString(LAST_CONNECTION_TYPE, null)?.run {
            // A stored name that matches no constant makes valueOf throw, while a missing key
            // yields null.
            ConnectionType.valueOf(this)
        }
    }

    companion object {
        private const val LAST_PRINTER_TYPE = "printer_type"
        private const val LAST_CONNECTION_TYPE = "printer_connection_type"
    }

}
