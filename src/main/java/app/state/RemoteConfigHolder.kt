/*
 * Shared storage for the current remote config, null until it is assigned, plus a mutable list of
 * listeners.
 */
package app.state

import mag.planets.click.android.model.RemoteConfig

object RemoteConfigHolder {
    @JvmField
    var remoteConfig: RemoteConfig? = null

    @JvmField
    val configListeners: ArrayList<(RemoteConfig) -> Unit> = ArrayList()
}
