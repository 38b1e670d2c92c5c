package examples

import adbase.AdHost
import adbase.InterstitialLoadCallback
import adbase.RewardedLoadCallback
import admodel.AdSlot
import ads.cache.AdCacheLoader
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.system.exitProcess

/**
 * Loads ads into an AdCacheLoader from a file: the first line is the ad unit id, each further line
 * `SLOT_KEY interstitial|rewarded` (blank lines and `#` comments skipped). Loads run one after
 * another; each callback is printed, then what got cached under each key. With the MAX stand-in an
 * ad unit id starting with "fail-load" fails every load.
 */
@RunWith(RobolectricTestRunner::class)
class AdCacheExample {
    @Test
    fun run() {
        // Lines are trimmed and blank or "#" lines are dropped before the first line is taken as
        // the ad unit id, so a leading comment never becomes the id. An empty file makes first()
        // throw.
        val lines = File(System.getProperty("example.file")).readLines().map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") }
        val cache = AdCacheLoader(object : AdHost {}, lines.first())
        for (line in lines.drop(1)) {
            // A line needs at least two words or the destructuring throws; any further words are
            // ignored.
            val (key, format) = line.split(Regex("\\s+"))
            // Set by either callback. The wait loop below polls it, so every load must end in
            // exactly one of them.
            var done = false
            val interstitial = object : InterstitialLoadCallback {
                override fun onAdLoaded(ad: MaxAd) { println("$key: loaded ${ad.format} from ${ad.adUnitId}"); done = true }
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) { println("$key: failed on $adUnitId: $error"); done = true }
            }
            val rewarded = object : RewardedLoadCallback {
                // Rewarded results are forwarded to the interstitial callback, so both formats
                // print alike and set the same flag.
                override fun onAdLoaded(ad: MaxAd) = interstitial.onAdLoaded(ad)
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) = interstitial.onAdLoadFailed(adUnitId, error)
            }
            val context = RuntimeEnvironment.getApplication()
            // An unknown format continues before the wait loop; no callback would ever fire for
            // it, so waiting would never end.
            when (format) {
                "interstitial" -> cache.loadInterstitial(context, AdSlot(key), interstitial)
                "rewarded" -> cache.loadRewarded(context, AdSlot(key), rewarded)
                else -> { println("$key: unknown format $format"); continue }
            }
            // the load runs in the background; MAX answers on the main looper
            while (!done) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        }
        // Sorted by key so the output does not depend on the concurrent map's iteration order; an
        // empty cache prints "nothing".
        println("cached: " + cache.adMap.entries.sortedBy { it.key }
            .joinToString(", ") { "${it.key}=${it.value.javaClass.simpleName}" }.ifEmpty { "nothing" })
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // JUnitCore runs the test with no arguments, so the file path travels as a system
            // property.
            System.setProperty("example.file", args.first())
            val result = JUnitCore.runClasses(AdCacheExample::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
