package examples

import adapter.rewarded.GuruMaxAdapter
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.system.exitProcess

/**
 * Plays the AppLovin MAX SDK's part: hands the custom adapter its listener and asks it to load and
 * show, as a file says, printing what the adapter listener receives. The file's first line is
 * `interstitial|rewarded AD_UNIT_ID [AMAZON_SLOT]`, then one `load` or `show` a line. Interstitial
 * loads pass the parameter reportImp=true. The stand-in ads fail to load for ad unit ids starting
 * with "fail-load", to show for "fail-show"; Amazon slots starting with "fail" get no bid.
 */
@RunWith(RobolectricTestRunner::class)
class AdapterExample {
    /**
     * One listener serves both formats. Every callback prints its name, so the output shows which
     * calls the adapter made and in what order.
     */
    object Listener : MaxInterstitialAdapterListener, MaxRewardedAdapterListener {
        private fun say(what: String) = println("listener: $what")
        override fun onInterstitialAdLoaded() = say("onInterstitialAdLoaded")
        override fun onInterstitialAdLoadFailed(error: MaxAdapterError) = say("onInterstitialAdLoadFailed $error")
        override fun onInterstitialAdDisplayed() = say("onInterstitialAdDisplayed")
        override fun onInterstitialAdDisplayFailed(error: MaxAdapterError) = say("onInterstitialAdDisplayFailed $error")
        override fun onInterstitialAdClicked() = say("onInterstitialAdClicked")
        override fun onInterstitialAdHidden() = say("onInterstitialAdHidden")
        override fun onRewardedAdLoaded() = say("onRewardedAdLoaded")
        override fun onRewardedAdLoadFailed(error: MaxAdapterError) = say("onRewardedAdLoadFailed $error")
        override fun onRewardedAdDisplayed() = say("onRewardedAdDisplayed")
        override fun onRewardedAdDisplayFailed(error: MaxAdapterError) = say("onRewardedAdDisplayFailed $error")
        override fun onRewardedAdClicked() = say("onRewardedAdClicked")
        override fun onRewardedAdHidden() = say("onRewardedAdHidden")
        override fun onRewardedAdVideoStarted() = say("onRewardedAdVideoStarted")
        override fun onRewardedAdVideoCompleted() = say("onRewardedAdVideoCompleted")
        override fun onUserRewarded(reward: MaxReward) = say("onUserRewarded $reward")
    }

    @Test
    fun run() {
        val lines = File(System.getProperty("example.input")).readLines().map { it.trim() }.filter { it.isNotEmpty() }
        // The first line needs at least two words or this throws. A third word is the Amazon slot.
        val (format, adUnitId) = lines.first().split(" ")
        // getOrNull makes a missing slot null instead of throwing.
        val slot = lines.first().split(" ").getOrNull(2)
        // setup() takes the activity through create, start and resume, so the adapter gets a
        // resumed activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // One adapter for the whole file. The state machines it creates on the first load carry
        // over to later load and show lines.
        val adapter = GuruMaxAdapter()
        // The same bundle goes with every interstitial load.
        val parameters = Bundle().apply { putBoolean("reportImp", true) }
        for (line in lines.drop(1)) {
            println("> $line")
            // Matching on "format command" sends a command for the other format to the else
            // branch.
            when ("$format $line") {
                "interstitial load" -> adapter.loadInterstitialAd(adUnitId, slot, parameters, activity, Listener)
                "interstitial show" -> adapter.showInterstitialAd(Listener)
                "rewarded load" -> adapter.loadRewardedAd(adUnitId, slot, activity, Listener)
                "rewarded show" -> adapter.showRewardedAd(Listener)
                else -> println("unknown line")
            }
            // Due main-looper work runs after each line, so its listener output appears before the
            // next "> " echo.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // JUnitCore passes no arguments to the test, so the input path goes through a system
            // property.
            System.setProperty("example.input", args.first())
            val result = JUnitCore.runClasses(AdapterExample::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
