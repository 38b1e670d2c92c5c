/*
 * Holds the shared Activity that the ad wrappers use, builds the argument maps they send over the
 * method channel, and turns a MAX ad into a JSON string for impression events.
 */
package flutter.guru.guru_applovin_flutter

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

object AdHelp {
    @JvmField
    val activity: AtomicReference<Activity?> = AtomicReference(null)

    /**
     * Computed once, on the first getAppVersion call; if no Activity is set at that moment, the
     * empty string stays cached.
     */
    private val cachedAppVersion by lazy {
        activity.get()?.run {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } ?: ""
    }

    /**
     * Reads args as key, value pairs: createParams(3, "errorCode", 204) gives {id=3,
     * errorCode=204}. An odd count throws on args[i + 1], and a key "id" overwrites the id.
     */
    fun createParams(id: Int, vararg args: Any): Map<String, Any?> {
        val map = HashMap<String, Any?>()

        map["id"] = id

        for (i in args.indices step 2) {
            val key = args[i]
            val value = args[i + 1]

            map[key.toString()] = value
        }

        return map
    }

    fun createParamsFrom(id: Int, parameters: Map<String, Any?>): Map<String, Any?> {
        val map = HashMap<String, Any?>()

        map["id"] = id

        // Added after the id, so an "id" entry in parameters replaces it.
        map.putAll(parameters)

        return map
    }

    fun setActivity(activity: Activity) {
        this.activity.set(activity)
    }

    fun clearActivity() {
        this.activity.set(null)
    }

    fun getActivity(): Activity? = this.activity.get()

    fun getAppVersion(): String = this.cachedAppVersion

    fun adToJson(ad: MaxAd?): String {
        if (ad == null) return ""

        // Any failure here, including in the SDK lookup, yields the empty string, the same result
        // as a null ad.
        return try {
            val configuration = AppLovinSdk.getInstance(getActivity()).configuration

            JSONObject(mapOf(
                "ad_platform" to "MAX",
                "id" to (ad.creativeId ?: ""),
                "adunit_id" to ad.adUnitId,
                "adunit_name" to (ad.placement ?: ad.adUnitId),
                "adunit_format" to ad.format.label,
                "adgroup_id" to "",
                "adgroup_name" to "",
                "adgroup_type" to "",
                "currency" to "USD",
                "country" to configuration.countryCode,
                "app_version" to getAppVersion(),
                "publisher_revenue" to ad.revenue,
                "network_name" to (ad.networkName ?: ""),
                "network_placement_id" to ad.networkPlacement,
                "precision" to "publisher_defined",
            )).toString()
        } catch (t: Throwable) {
            ""
        }
    }
}
