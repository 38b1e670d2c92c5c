/*
 * Checks that AdCacheLoader loads interstitial and rewarded ads through MAX under Robolectric and
 * files each loaded ad's loader under its slot key in one shared map. Each test builds a cache for
 * a unit id and starts a load with an AdSlot and one of the two recording callbacks. It then waits
 * in awaitEvents until the callback has added its line to events, and only then reads the map. The
 * unit id fail-load-unit is expected to make both load kinds fail with code 204.
 */
package ads.cache

import adbase.AdHost
import adbase.InterstitialLoadCallback
import adbase.RewardedLoadCallback
import adloaders.InterstitialAdLoader
import adloaders.RewardedAdLoader
import admodel.AdSlot
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdCacheLoaderTest {

    /**
     * Robolectric's application context, passed into every load.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * AdHost with no overrides, so only its default members take part.
     */
    private val host = object : AdHost {}
    /**
     * Ordered record of callback lines; awaitEvents counts it and the assertions compare it whole,
     * so only the two callbacks may add to it.
     */
    private val events = mutableListOf<String>()

    /**
     * Lines read "loaded <format>" or "failed <unit> <code>", so one list records outcomes from
     * both ad kinds.
     */
    private val interstitial = object : InterstitialLoadCallback {
        override fun onAdLoaded(ad: MaxAd) { events += "loaded ${ad.format}" }
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) { events += "failed $adUnitId ${error.code}" }
    }
    private val rewarded = object : RewardedLoadCallback {
        override fun onAdLoaded(ad: MaxAd) { events += "loaded ${ad.format}" }
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) { events += "failed $adUnitId ${error.code}" }
    }

    /** The load runs in the background and MAX answers on the main looper. */
    private fun awaitEvents(count: Int) {
        // Polls for up to five seconds and idles the main looper each round so posted MAX
        // callbacks can run; the final assert fails on a timeout and also if more events arrived
        // than expected.
        val end = System.currentTimeMillis() + 5000
        while (events.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(count, events.size)
    }

    @Test
    fun loadedInterstitialStandsUnderItsSlotKey() {
        val cache = AdCacheLoader(host, "unit-1")
        // Set before the load so the option reaches the created ad; the last assertion reads it
        // back as a local extra parameter.
        cache.loadOptions["placement"] = "home"
        cache.loadInterstitial(context, AdSlot("home"), interstitial)
        awaitEvents(1)
        assertEquals(listOf("loaded INTER"), events)
        // The map is read through an accessor on the class that takes the instance, and the entry
        // is cast to the concrete loader type.
        val loader = AdCacheLoader.getInterstitialMap(cache)["home"] as InterstitialAdLoader
        assertEquals("unit-1", loader.interstitialAd.adUnitId)
        assertEquals("home", loader.interstitialAd.getLocalExtraParameter("placement"))
    }

    @Test
    fun rewardedLoadsIntoTheSameMap() {
        val cache = AdCacheLoader(host, "unit-2")
        cache.loadInterstitial(context, AdSlot("home"), interstitial)
        awaitEvents(1)
        cache.loadRewarded(context, AdSlot("bonus"), rewarded)
        awaitEvents(2)
        assertEquals("loaded REWARDED", events[1])
        // Both accessors return the same map object, so interstitial and rewarded loaders share
        // one key space.
        assertSame(AdCacheLoader.getInterstitialMap(cache), AdCacheLoader.getRewardedMap(cache))
        assertEquals(setOf("home", "bonus"), cache.adMap.keys)
        val loader = cache.adMap["bonus"] as RewardedAdLoader
        assertEquals("unit-2", loader.rewardedAd.adUnitId)
    }

    @Test
    fun failedLoadStoresNothingAndTellsTheCallback() {
        val cache = AdCacheLoader(host, "fail-load-unit")
        cache.loadInterstitial(context, AdSlot("home"), interstitial)
        awaitEvents(1)
        cache.loadRewarded(context, AdSlot("bonus"), rewarded)
        awaitEvents(2)
        assertEquals(listOf("failed fail-load-unit 204", "failed fail-load-unit 204"), events)
        // A failed load leaves no entry under either slot key.
        assertTrue(cache.adMap.isEmpty())
    }

    @Test
    fun laterLoadReplacesTheKey() {
        val cache = AdCacheLoader(host, "unit-3")
        cache.loadInterstitial(context, AdSlot("home"), interstitial)
        awaitEvents(1)
        // This uses the same slot key as the interstitial above, so the rewarded loader replaces
        // that entry instead of adding a second one.
        cache.loadRewarded(context, AdSlot("home"), rewarded)
        awaitEvents(2)
        assertEquals(setOf("home"), cache.adMap.keys)
        assertTrue(cache.adMap["home"] is RewardedAdLoader)
    }
}
