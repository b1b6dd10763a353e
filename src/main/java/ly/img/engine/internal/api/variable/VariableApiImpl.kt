/*
 * Implements VariableApi by passing each call to VariableNativeApi through BaseApi's sync helper.
 * That helper supplies the native API and an address, which each native call takes as its first
 * argument. Keys and values are plain strings.
 */
package ly.img.engine.internal.api.variable

import ly.img.engine.Engine
import ly.img.engine.VariableApi
import ly.img.engine.internal.api.BaseApi

internal class VariableApiImpl(engine: Engine) : VariableApi,
    BaseApi<VariableNativeApi>(engine, VariableNativeApi) {

    override fun findAll(): List<String> =
        sync { nativeApi, address -> nativeApi.findAll(address) }

    override fun set(key: String, value: String) =
        sync { nativeApi, address -> nativeApi.set(address, key, value) }

    override fun get(key: String): String? =
        sync { nativeApi, address -> nativeApi.get(address, key) }

    override fun remove(key: String) =
        sync { nativeApi, address -> nativeApi.remove(address, key) }
}
