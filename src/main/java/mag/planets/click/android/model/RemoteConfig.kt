package mag.planets.click.android.model

import c.c.e.z.b_2

data class RemoteConfig(
    @b_2("ad_config")
    val adConfig: AdConfig,
) {
    /**
     * The banner id is an empty string when no value is passed.
     */
    data class AdConfig(
        @b_2("banner_ad_id")
        val bannerAdId: String = "",
    )
}
