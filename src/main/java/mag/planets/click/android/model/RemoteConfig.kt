/*
 * Gson maps the JSON keys ad_config and banner_ad_id onto these nested settings.
 */
package mag.planets.click.android.model

import com.google.gson.annotations.SerializedName

data class RemoteConfig(
    @SerializedName("ad_config")
    val adConfig: AdConfig,
) {
    data class AdConfig(
        @SerializedName("banner_ad_id")
        val bannerAdId: String = "",
    )
}
