/*
 * Exercises the interstitial and rewarded methods of GuruApplovinFlutterPlugin through
 * FlutterHost. run collects replies and sent events in order and shortens onAdImpression lines to
 * their ad unit so the expected lists stay readable. send goes straight to the messenger and
 * returns the reply at once, before the main looper runs anything the call posted, which lets a
 * test see the state right after a load request. Ads are keyed by the Dart id. Unit ids beginning
 * with fail-load are expected to fail loading with code 204, and those beginning with fail-show to
 * fail display with code -23.
 */
package flutter.guru.guru_applovin_flutter

import android.os.Looper
import examples.FlutterHost
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Interstitial and rewarded ads through the plug-in. */
@RunWith(RobolectricTestRunner::class)
class FullscreenAdTest {
    private val out = mutableListOf<String>()
    private val host = FlutterHost { out += it }.apply { attach(GuruApplovinFlutterPlugin()) }
    /**
     * Prefix of every line the plug-in sends to Dart on its channel.
     */
    private val sent = "~ invokeMethod guru_applovin_flutter"

    /** Lines the plug-in sent back; onAdImpression's long payload is shortened to its ad unit. */
    private fun run(vararg calls: String): List<String> {
        out.clear()
        calls.forEach { host.run("guru_applovin_flutter $it") }
        // The impression payload is a JSON string inside a JSON field, so it is parsed twice and
        // replaced by its adunit_id.
        return out.filter { !it.startsWith(">") }.map {
            if ("onAdImpression" !in it) it
            else "$sent onAdImpression " + JSONObject(JSONObject(it.substringAfter("onAdImpression ")).getString("payload")).getString("adunit_id")
        }
    }

    /** A call whose reply is read before the main looper runs what it posted. */
    private fun send(method: String, vararg args: Pair<String, Any>): Any? {
        // Holds either the success result or the error code; notImplemented leaves it null.
        var answer: Any? = null
        host.messenger.send("guru_applovin_flutter", MethodCall(method, mapOf(*args)), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
            override fun notImplemented() {}
        })
        // Only a reply given during the send call itself is returned; one that needs the looper
        // comes back as null.
        return answer
    }

    @Test
    fun loadsShowsAndReportsAnInterstitial() {
        // A repeated load on id 21 without adUnitId still answers true and sends no second loaded
        // event.
        assertEquals(listOf("< #1 success true", "$sent onInterstitialAdLoaded {\"id\":21}", "< #2 success true",
            "< #3 success true", "< #4 success 3"),
            run("""loadInterstitialAd {"id":21,"adUnitId":"inter-a","adAmazonSlotId":"slot-a"}""", """loadInterstitialAd {"id":21}""",
                """isInterstitialAdLoaded {"id":21}""", """getInterstitialAdState {"id":21}"""))
        // A show sends, in this order: displayed with revenue and creative, clicked, impression
        // and hidden. After that the state reads 0 and isInterstitialAdLoaded is false, and
        // disposal still succeeds.
        assertEquals(listOf("< #5 success true",
            """$sent onInterstitialAdDisplayed {"ad_format":"INTER","ad_network_name":"AppLovin","ad_source":"AppLovin",""" +
                    """"ad_creative_id":"creative-inter-a","ad_unit_name":"inter-a","id":21,"ad_revenue":0.01}""",
            "$sent onInterstitialAdClicked {\"id\":21}", "$sent onAdImpression inter-a", "$sent onInterstitialAdHidden {\"id\":21}",
            "< #6 success 0", "< #7 success false", "< #8 success true"),
            run("""showInterstitialAd {"id":21}""", """getInterstitialAdState {"id":21}""", """isInterstitialAdLoaded {"id":21}""",
                """disposeInterstitialAd {"id":21}"""))

        // A failed load leaves state 2. A fail-show unit loads, answers true to show, and then
        // reports a display failure with code -23, also leaving state 2.
        assertEquals(listOf("< #9 success true", """$sent onInterstitialAdLoadFailed {"ad_unit_name":"fail-load-b","errorCode":204,"id":22}""",
            "< #10 success 2", "< #11 success true", "$sent onInterstitialAdLoaded {\"id\":23}", "< #12 success true",
            """$sent onInterstitialAdDisplayFailed {"ad_format":"INTER","ad_network_name":"AppLovin","ad_source":"AppLovin",""" +
                    """"ad_creative_id":"creative-fail-show-c","ad_unit_name":"fail-show-c","errorCode":-23,"id":23}""", "< #13 success 2"),
            run("""loadInterstitialAd {"id":22,"adUnitId":"fail-load-b"}""", """getInterstitialAdState {"id":22}""",
                """loadInterstitialAd {"id":23,"adUnitId":"fail-show-c"}""", """showInterstitialAd {"id":23}""",
                """getInterstitialAdState {"id":23}"""))
    }

    @Test
    fun loadsShowsAndRewardsARewardedAd() {
        // Rewarded loads are reported like interstitial ones, and state reads 3 after the load.
        assertEquals(listOf("< #1 success true", "$sent onRewardedVideoAdLoaded {\"id\":24}", "< #2 success 3"),
            run("""loadRewardedVideoAd {"id":24,"adUnitId":"rewarded-a","adAmazonSlotId":"slot-a"}""", """getRewardedAdState {"id":24}"""))
        // shown[1] is the displayed event; only its adunit_id is checked, and the rest is compared
        // with that line left out.
        val shown = run("""showRewardedVideoAd {"id":24}""", """getRewardedAdState {"id":24}""")
        assertEquals("rewarded-a", JSONObject(JSONObject(shown[1].substringAfter("onRewardedVideoAdDisplayed ")).getString("payload"))
            .getString("adunit_id"))
        // Order after display: clicked, started, completed, rewarded with 10 coins, impression,
        // hidden, and then state 0.
        assertEquals(listOf("< #3 success true", "$sent onRewardedVideoAdClicked {\"id\":24}", "$sent onRewardedVideoStarted {\"id\":24}",
            "$sent onRewardedVideoCompleted {\"id\":24}", """$sent onRewardedVideoUserRewarded {"id":24,"rewardAmount":10,"rewardLabel":"coins"}""",
            "$sent onAdImpression rewarded-a", "$sent onRewardedVideoAdHidden {\"id\":24}", "< #4 success 0"), shown.filterIndexed { i, _ -> i != 1 })

        // Rewarded failure events carry only the code and id, unlike interstitial load failures,
        // which add ad_unit_name; disposing the failed ad still answers true.
        assertEquals(listOf("< #5 success true", """$sent onRewardedVideoAdLoadFailed {"errorCode":204,"id":25}""", "< #6 success 2",
            "< #7 success true", "$sent onRewardedVideoAdLoaded {\"id\":26}", "< #8 success true",
            """$sent onRewardedVideoAdDisplayFailed {"errorCode":-23,"id":26}""", "< #9 success 2", "< #10 success true"),
            run("""loadRewardedVideoAd {"id":25,"adUnitId":"fail-load-b"}""", """getRewardedAdState {"id":25}""",
                """loadRewardedVideoAd {"id":26,"adUnitId":"fail-show-c"}""", """showRewardedVideoAd {"id":26}""",
                """getRewardedAdState {"id":26}""", """disposeRewardedAd {"id":26}"""))
    }

    @Test
    fun resolvesTheStateAgainstTheAdsReadiness() {
        assertEquals(true, send("loadInterstitialAd", "id" to 31, "adUnitId" to "inter-d"))
        // The state is read before the looper runs, so it is still loading.
        assertEquals(AdState.states.loading(), send("getInterstitialAdState", "id" to 31))

        // Rewarded ads share one MAX ad per unit: loading a second wrapper finds it ready, and once
        // that one is shown, the first wrapper's loaded ad is no longer ready.
        run("""loadRewardedVideoAd {"id":32,"adUnitId":"rewarded-shared"}""")
        // send returns before the looper runs, yet the second wrapper already reports loaded
        // because unit rewarded-shared was loaded through id 32.
        assertEquals(true, send("loadRewardedVideoAd", "id" to 33, "adUnitId" to "rewarded-shared"))
        assertEquals(AdState.states.loaded(), send("getRewardedAdState", "id" to 33))
        // Runs the callbacks posted by the second load before the show.
        shadowOf(Looper.getMainLooper()).idle()
        run("""showRewardedVideoAd {"id":33}""")
        // After id 33 is shown, id 32 reads failed and id 33 reads notLoaded.
        assertEquals(listOf(AdState.states.failed(), AdState.states.notLoaded()),
            listOf(send("getRewardedAdState", "id" to 32), send("getRewardedAdState", "id" to 33)))
    }

    @Test
    fun answersErrorsForMissingUnitsAndAds() {
        // Each error code comes back synchronously. The same unknown id 42 gets different codes by
        // method: no_ad_for_id, ad_not_loaded, ad_not_found and ad_not_found. Rewarded calls on
        // unknown id 44 follow the interstitial pattern from show onward.
        assertEquals(listOf("no_adunit_id", "no_ad_for_id", "ad_not_loaded", "ad_not_found", "ad_not_found",
            "no_adunit_id", "ad_not_loaded", "ad_not_found", "ad_not_found"),
            listOf(send("loadInterstitialAd", "id" to 41), send("isInterstitialAdLoaded", "id" to 42),
                send("showInterstitialAd", "id" to 42), send("getInterstitialAdState", "id" to 42),
                send("disposeInterstitialAd", "id" to 42), send("loadRewardedVideoAd", "id" to 43, "adUnitId" to ""),
                send("showRewardedVideoAd", "id" to 44), send("getRewardedAdState", "id" to 44), send("disposeRewardedAd", "id" to 44)))
        // The numbering starts at #1 because calls made with send are not counted in the host's
        // reply numbers.
        assertEquals(listOf("< #1 error \"no_hash_id\" \"show interstitialAd lose hash id\"",
            "< #2 error \"no_hash_id\" \"load interstitialAd lose hash id\"", "< #3 error \"no_hash_id\" \"is interstitialAd loaded lose hash id\"",
            "< #4 error \"no_hash_id\" \"load rewardedVideoAd lose hash id\"", "< #5 error \"no_hash_id\" \"show rewardedVideoAd lose hash id\""),
            run("showInterstitialAd {}", """loadInterstitialAd {"adUnitId":"unit"}""", "isInterstitialAdLoaded {}",
                """loadRewardedVideoAd {"adUnitId":"unit"}""", "showRewardedVideoAd {}"))
    }
}
