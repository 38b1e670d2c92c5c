package guru.core.analytics.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.StrictMode
import android.util.TypedValue
import android.view.WindowManager
import androidx.annotation.Dimension
import java.util.Calendar

object DeviceInfoUtils {
    /**
     * Convert DP unit value to PX unit value
     * @param c The context
     * @param dp The DP unit value
     * @return The PX unit value
     */
    fun dpToPx(c: Context, @Dimension(unit = Dimension.DP) dp: Int): Int {
        // Truncates toward zero. For example, 600 dp at density 2.0 is 1200 px, and 1 dp at
        // density 1.5 is 1 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), c.resources.displayMetrics
        ).toInt()
    }

    /**
     * [PackageInfo.versionName]
     */
    fun getAppVersionName(context: Context?): String {
        context ?: return ""
        return try {
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * Check whether the device is tablet
     * @return "tablet" if the device is a tablet, otherwise "mobile"
     */
    fun getDeviceType(context: Context?): String {
        context ?: return "mobile"
        val screenSize = getScreenSize(context)
        val deviceWidth = screenSize.x
        val deviceHeight = screenSize.y
        // Uses the shorter side, so rotation does not change the result. A shortest side of at
        // least 600 dp counts as a tablet.
        val shortSize = minOf(deviceWidth, deviceHeight)
        return if (shortSize >= dpToPx(
                context,
                600
            )
        ) "tablet" else "mobile"
    }

    /**
     * Get device screen size
     * @param context Context
     * @return Point value width is [Point.x] and height is [Point.y] pixel unit
     */
    fun getScreenSize(context: Context?): Point {
        // These are the returned defaults when the context or WindowManager is unavailable.
        val result = Point()
        result.x = 480
        result.y = 320
        val policy = StrictMode.getVmPolicy()
        // Getting WindowManager from a non-visual context can raise a StrictMode violation. The
        // previous policy is restored right after.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX)
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // Real size includes system bars, unlike the displayMetrics values below.
        windowManager?.defaultDisplay?.getRealSize(result)
        StrictMode.setVmPolicy(policy)
        return result
    }

    /**
     * A null context or missing ConnectivityManager returns false.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager?.activeNetwork ?: return false
            val actNw =
                connectivityManager.getNetworkCapabilities(network) ?: return false
            // Only Wi-Fi, cellular and Ethernet count. A network with only other transports
            // returns false.
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } else {
            connectivityManager?.activeNetworkInfo?.isConnected == true
        }
    }

    /**
     * Get device screen width
     * @return Device screen width in pixel unit
     */
    fun getScreenWidth(context: Context?): Int? {
        return context?.resources?.displayMetrics?.widthPixels
    }

    /**
     * Get device screen height
     * @return Device screen height in pixel unit
     */
    fun getScreenHeight(context: Context?): Int? {
        return context?.resources?.displayMetrics?.heightPixels
    }

    /**
     * Help to get the time zone offset (offset from GMT) for Default TimeZone
     * For example, offset for Vietnam TimeZone is 25200000. So, we return 25200000 in this case
     * @return Time zone offset
     */
    fun getTimeZoneOffset(): Int {
        // The value is in milliseconds and excludes daylight saving. For example, 25200000 ms is 7
        // hours.
        return Calendar.getInstance().get(Calendar.ZONE_OFFSET)
    }
}
