/*
 * Collects a snapshot of app and device attributes into a BehaviorSubject that getDeviceInfo
 * reads, and reports it to EventHandler listeners when handling is enabled.
 */
package guru.core.analytics.data.store

import android.content.Context
import android.os.Build
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import guru.core.analytics.utils.DeviceInfoUtils
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

object EventStoreHelper {
    private val deviceInfo =
        BehaviorSubject.createDefault<Map<String, Any>>(hashMapOf())
    fun getDeviceInfo(): Map<String, Any> {
        return deviceInfo.value ?: hashMapOf()
    }

    fun collectDeviceInfo(context: Context) {
        val info = hashMapOf<String, Any>()
        info["appId"] = context.packageName
        info["platform"] = "ANDROID"
        val country = Locale.getDefault().country.uppercase()
        info["country"] = country
        info["version"] = DeviceInfoUtils.getAppVersionName(context)
        info["tzOffset"] = DeviceInfoUtils.getTimeZoneOffset()
        info["deviceType"] = DeviceInfoUtils.getDeviceType(context)
        info["brand"] = Build.BRAND
        info["model"] = Build.MODEL
        // Screen sizes fall back to 0 when the helper returns null, so the map never holds a null
        // value.
        info["screenH"] = DeviceInfoUtils.getScreenHeight(context) ?: 0
        info["screenW"] = DeviceInfoUtils.getScreenWidth(context) ?: 0
        info["osVersion"] = Build.VERSION.RELEASE
        info["language"] = Locale.getDefault().language
        // Each call replaces the whole snapshot rather than merging, so keys from a previous call
        // do not linger.
        deviceInfo.onNext(info)

        // notifyListeners checks isEnabled again itself; this check only skips the call when
        // disabled.
        if (EventHandler.INSTANCE.isEnabled) {
            EventHandler.INSTANCE
                .notifyListeners(AnalyticsCode.INIT_DEVICE_INFO, info)
        }
    }
}
