/*
 * Checks the plug-in's SDK-wide methods through FlutterHost. initialize configures AppLovin,
 * Amazon, OpenWrap and Google Mobile Ads from its arguments, the consent methods answer numeric
 * states, and detaching the activity turns calls into a no_activity error. sdk reads the AppLovin
 * instance for the host activity so tests can inspect what initialize set. The last test resets
 * the adapter's file logger and polls its files for the attach line.
 */
package flutter.guru.guru_applovin_flutter

import com.amazon.device.ads.AdRegistration
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration.ConsentDialogState
import com.google.android.gms.ads.MobileAds
import com.pubmatic.sdk.common.OpenWrapSDK
import examples.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class GuruApplovinFlutterPluginTest {
    private val out = mutableListOf<String>()
    private val plugin = GuruApplovinFlutterPlugin()
    private val host = FlutterHost { out += it }.apply { attach(plugin) }
    /**
     * A getter, so each use fetches the instance for the current activity.
     */
    private val sdk get() = AppLovinSdk.getInstance(host.activity)

    private fun run(vararg calls: String): List<String> {
        out.clear()
        calls.forEach { host.run("guru_applovin_flutter $it") }
        return out.filter { !it.startsWith(">") }
    }

    @Test
    fun initializesTheSdksAndAnswersTrueOnce() {
        val pubmatic = OpenWrapSDK.getApplicationInfo()
        // Blank amazon_appId and pubmatic_store_url are skipped: no Amazon app id is set, and
        // OpenWrap keeps the same application info object.
        assertEquals(listOf("< #1 success true"), run("""initialize {"amazon_appId":" ","pubmatic_store_url":" "}"""))
        assertNull(AdRegistration.getAppId(host.activity))
        assertSame(pubmatic, OpenWrapSDK.getApplicationInfo())
        assertNull(sdk.userIdentifier)

        // With values given, initialize sets the user id and the max mediation provider, mutes
        // AppLovin and Google Mobile Ads at volume 0, and debug_mode turns verbose logging on.
        assertEquals(listOf("< #2 success true"), run("""initialize {"debug_mode":true,"user_id":"u1",""" +
                """"amazon_appId":"amzn-app","pubmatic_store_url":"https://example.com/app"}"""))
        assertEquals("amzn-app", AdRegistration.getAppId(host.activity))
        assertEquals(URL("https://example.com/app"), OpenWrapSDK.getApplicationInfo().storeURL)
        assertEquals(listOf("u1", "max", true, true, true, 0.0f), listOf(sdk.userIdentifier, sdk.mediationProvider,
            sdk.settings.isMuted, sdk.settings.isVerboseLoggingEnabled, MobileAds.isAppMuted(), MobileAds.getAppVolume()))

        // A malformed store URL is swallowed: the config goes to OpenWrap without one.
        assertEquals(listOf("< #3 success true"), run("""initialize {"pubmatic_store_url":"not a url"}"""))
        assertNull(OpenWrapSDK.getApplicationInfo().storeURL)

        // setDebugMode answers true, isTablet false in this Robolectric setup, and openDebugger
        // true.
        assertEquals(listOf("< #4 success true", "< #5 success false", "< #6 success true"),
            run("""setDebugMode {"debug_mode":true}""", "isTablet", "openDebugger"))
        assertTrue(sdk.settings.isVerboseLoggingEnabled)
    }

    @Test
    fun answersConsentRequestsAndStatus() {
        // debug_geography 1 answers 3, 2 answers 1, no argument answers 0 and the unknown value 5
        // answers -100; resetGdpr answers true.
        assertEquals(listOf("< #1 success 3", "< #2 success 1", "< #3 success 0", "< #4 success -100", "< #5 success true"),
            run("""requestGdpr {"debug_geography":1,"test_device_id":"device-1"}""", """requestGdpr {"debug_geography":2}""",
                "requestGdpr", """requestGdpr {"debug_geography":5}""", "resetGdpr"))

        // Consent reads false until afterAcceptPrivacy has been called.
        assertEquals(listOf("< #6 success false", "< #7 success true", "< #8 success true"),
            run("hasUserConsent", "afterAcceptPrivacy", "hasUserConsent"))

        // Sets each consent dialog state on the SDK configuration and reads back the integer
        // reply; these must map one to one onto the ConsentState constants in the same order.
        val answers = listOf(ConsentDialogState.APPLIES, ConsentDialogState.DOES_NOT_APPLY, ConsentDialogState.UNKNOWN).map {
            sdk.configuration.consentDialogState = it
            run("checkConsentDialogStatus").single().substringAfter("success ").toInt()
        }
        assertEquals(listOf(ConsentState.APPLIES, ConsentState.DOES_NOT_APPLY, ConsentState.UNKNOWN), answers)
    }

    @Test
    fun answersNotImplementedAndNoActivityOnceTheActivityIsDetached() {
        assertEquals(listOf("< #1 not implemented"), run("other"))
        plugin.onDetachedFromActivity()
        // After detach, even a known method is refused for lack of an activity.
        assertEquals(listOf("< #2 error \"no_activity\" \"firebase_admob plugin requires a foreground activity\""),
            run("""initialize {"user_id":"u2"}"""))
        // The user id stays unset because initialize was refused.
        assertNull(sdk.userIdentifier)
    }

    @Test
    fun writesItsLogLinesToTheMaxAdapterFilesOnceAttached() {
        // The file logger outlives Robolectric's per-test files directory: it is initialised afresh.
        (guru.ads.max.utils.log.Logger::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .get(guru.ads.max.utils.log.Logger) as AtomicBoolean).set(false)
        // A second host attaches a fresh plug-in once the flag is cleared, so its
        // onAttachedToActivity line is expected in the max-adapter files.
        FlutterHost {}.attach(GuruApplovinFlutterPlugin())
        // The same two candidate directories the logger may write under.
        val dirs = listOfNotNull(host.activity.getExternalFilesDir(null), host.activity.filesDir).map { File(it, "guru/logs") }
        val line = "[Ads] I GuruApplovinFlutterPlugin onAttachedToActivity"
        var text = ""
        // Polls up to 100 times at 20 ms, about two seconds, re-reading every non-lock max-adapter
        // file each round.
        for (i in 0 until 100) {
            text = dirs.flatMap { it.listFiles().orEmpty().toList() }
                .filter { it.name.startsWith("max-adapter") && !it.name.endsWith(".lck") }.joinToString { it.readText() }
            if (line in text) break
            Thread.sleep(20)
        }
        // On failure the message shows the text that was read.
        assertTrue(text, line in text)
    }
}
