/*
 * Gives named checks of the running device's API level. Each returns true when
 * Build.VERSION.SDK_INT is at or above the level in its name, so later releases also pass.
 */
package android.os

fun isAtLeast29_Android10_QuinceTart(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

fun isAtLeast30_Android11_RedVelvetCake(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isAtLeast31_Android12_SnowCone(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

fun isAtLeast33_Android13_Tiramisu(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isAtLeast34_Android14_UpsideDownCake(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
