/*
 * Wraps a Moshi adapter for the given type so that it serves as the JsonConverterAdapter for
 * Firmware values.
 */
package com.dorrevex.printer.main.printer.firmware

import com.elpassion.android.commons.sharedpreferences.JsonConverterAdapter
import com.dorrevex.printer.logic.main.printer.firmware.Firmware
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class MoshiFirmwareConverterAdapter(
        private val moshi: Moshi,
        private val type: Type
) : JsonConverterAdapter<Firmware?> {

    /**
     * Built once per instance and reused for every conversion.
     */
    private val moshiTypeAdapter = moshi.adapter<Firmware>(type)

    override fun toJson(t: Firmware?): String = moshiTypeAdapter.toJson(t)

    override fun fromJson(t: String): Firmware? = moshiTypeAdapter.fromJson(t)

}
