/*
 * Drives GuruMaxAdapter's interstitial and rewarded paths on Robolectric's main looper and checks
 * which callbacks each listener receives, in order. Each test calls the adapter, runs the looper
 * with idle, then compares and clears a recorder with taken. Some tests also read the adapter's
 * interstitial and rewarded objects for their state name, isLoadedState or isCached.
 */
package adapter.rewarded

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Instrumented so that the machines' System.currentTimeMillis() follows Robolectric's clock
@Config(instrumentedPackages = ["adapter.rewarded"])
@RunWith(RobolectricTestRunner::class)
class GuruMaxAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val adapter = GuruMaxAdapter()
    private val calls = Calls()
    /**
     * Second recorder: a load or show made with it shows which listener a callback reaches.
     */
    private val other = Calls()

    /** Records what the adapter listener receives. */
    class Calls : MaxInterstitialAdapterListener, MaxRewardedAdapterListener {
        // Interstitial and rewarded callbacks write the same strings, so one expected list reads
        // alike for both formats. Errors become the name plus the code, e.g. "loadFailed 204".
        val all = mutableListOf<String>()
        private fun error(name: String, e: MaxAdapterError) { all += "$name ${e.code}" }
        override fun onInterstitialAdLoaded() { all += "loaded" }
        override fun onInterstitialAdLoadFailed(error: MaxAdapterError) = error("loadFailed", error)
        override fun onInterstitialAdDisplayed() { all += "displayed" }
        override fun onInterstitialAdDisplayFailed(error: MaxAdapterError) = error("displayFailed", error)
        override fun onInterstitialAdClicked() { all += "clicked" }
        override fun onInterstitialAdHidden() { all += "hidden" }
        override fun onRewardedAdLoaded() { all += "loaded" }
        override fun onRewardedAdLoadFailed(error: MaxAdapterError) = error("loadFailed", error)
        override fun onRewardedAdDisplayed() { all += "displayed" }
        override fun onRewardedAdDisplayFailed(error: MaxAdapterError) = error("displayFailed", error)
        override fun onRewardedAdClicked() { all += "clicked" }
        override fun onRewardedAdHidden() { all += "hidden" }
        override fun onRewardedAdVideoStarted() { all += "started" }
        override fun onRewardedAdVideoCompleted() { all += "completed" }
        override fun onUserRewarded(reward: MaxReward) { all += "rewarded ${reward.amount} ${reward.label}" }
    }

    /**
     * Runs the main-looper tasks due now, then advances the looper clock by after and runs those
     * that became due. Without it no queued callback reaches a recorder.
     */
    private fun idle(after: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(after)

    /**
     * Returns a copy of the record and empties it, so each assertion sees only what arrived since
     * the last taken on that recorder.
     */
    private fun taken(from: Calls = calls): List<String> = from.all.toList().also { from.all.clear() }

    @Test
    fun interstitialLoadsThroughTheAmazonBidAndShows() {
        adapter.loadInterstitialAd("unit", "slot", Bundle().apply { putBoolean("reportImp", true) }, activity, calls)
        idle()
        adapter.loadInterstitialAd("unit", "slot", Bundle(), activity, other)
        idle()
        // The second load reports loaded to other, and calls keeps its single loaded from the
        // first.
        assertEquals(listOf("loaded"), taken())
        assertEquals(listOf("loaded"), taken(other))
        adapter.showInterstitialAd(calls)
        idle()
        assertEquals(listOf("displayed", "clicked", "hidden"), taken())
        // After hidden the interstitial machine is expected back in IdleState.
        assertEquals("IdleState", adapter.interstitial!!.getCurrentState().getName())
    }

    @Test
    fun rewardedShowsAndRewards() {
        adapter.loadRewardedAd("unit", null, activity, calls)
        idle()
        adapter.loadRewardedAd("unit", null, activity, other)
        idle()
        assertEquals(listOf("loaded"), taken(other))
        adapter.showRewardedAd(calls)
        idle()
        // The leading loaded is from the first load, left in calls because nothing was taken from
        // it before the show.
        assertEquals(listOf("loaded", "displayed", "clicked", "started", "completed", "rewarded 10 coins", "hidden"), taken())
        assertFalse(adapter.rewarded!!.isCached)
    }

    @Test
    fun anAdOlderThanAnHourReloadsOnLoadAndFailsOnShow() {
        adapter.loadInterstitialAd("unit", null, Bundle(), activity, calls)
        adapter.loadRewardedAd("unit", null, activity, calls)
        idle()
        // Moves the clock past an hour, so the next loads meet aged ads. Each load still reports
        // loaded, four in all.
        idle(Duration.ofMinutes(61))
        adapter.loadInterstitialAd("unit", null, Bundle(), activity, calls)
        adapter.loadRewardedAd("unit", null, activity, calls)
        idle()
        assertEquals(listOf("loaded", "loaded", "loaded", "loaded"), taken())
        // Ages the reloaded ads past the hour again before they are shown.
        idle(Duration.ofMinutes(61))
        adapter.showInterstitialAd(other)
        adapter.showRewardedAd(other)
        idle()
        // Each failed show reports only to other, the listener passed to the show, and calls gets
        // nothing.
        assertEquals(listOf("displayFailed -10002", "displayFailed -10002"), taken(other))
        assertEquals(emptyList<String>(), taken())
    }

    @Test
    fun discardDropsTheLoadedAd() {
        adapter.loadInterstitialAd("unit", null, Bundle(), activity, calls)
        adapter.loadRewardedAd("unit", null, activity, calls)
        idle()
        // Sends the same expired message id straight to both machines. Afterwards neither ad is
        // kept, and no callback beyond the two loads arrives.
        adapter.interstitial!!.run { sendMessage(obtainMessage(RewardedAdStateMachine.MSG_INTERSTITIAL_EXPIRED)) }
        adapter.rewarded!!.run { sendMessage(obtainMessage(RewardedAdStateMachine.MSG_INTERSTITIAL_EXPIRED)) }
        idle()
        assertFalse(adapter.interstitial!!.isLoadedState())
        assertFalse(adapter.rewarded!!.isCached)
        assertEquals(listOf("loaded", "loaded"), taken())
    }

    @Test
    fun loadFailuresReportTheSdkErrorOrTheInternalOne() {
        adapter.loadInterstitialAd("fail-load-unit", null, Bundle(), activity, calls)
        adapter.loadRewardedAd("fail-load-unit", "fail-slot", activity, calls)
        idle()
        // A fresh adapter with an empty unit id, whose failure code differs from the one the
        // fail-load-unit loads report.
        GuruMaxAdapter().loadInterstitialAd("", null, Bundle(), activity, calls)
        idle()
        assertEquals(listOf("loadFailed 204", "loadFailed 204", "loadFailed -10001"), taken())
    }

    @Test
    fun displayFailuresReportTheSdkError() {
        adapter.loadInterstitialAd("fail-show-unit", null, Bundle(), activity, calls)
        adapter.loadRewardedAd("fail-show-unit", null, activity, calls)
        idle()
        adapter.showInterstitialAd(calls)
        adapter.showRewardedAd(calls)
        idle()
        assertEquals(listOf("loaded", "loaded", "displayFailed -23", "displayFailed -23"), taken())
    }

    @Test
    fun destroyedConsumesEverything() {
        adapter.loadInterstitialAd("unit", null, Bundle(), activity, calls)
        idle()
        // The show and load made after onDestroy add nothing to calls, leaving only the first
        // loaded, and the machine stays in DestroyedState.
        adapter.onDestroy()
        adapter.showInterstitialAd(calls)
        adapter.loadInterstitialAd("unit", null, Bundle(), activity, calls)
        idle()
        assertEquals(listOf("loaded"), taken())
        assertEquals("DestroyedState", adapter.interstitial!!.getCurrentState().getName())
    }
}
