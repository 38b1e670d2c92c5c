/*
 * Tracks whether any cellular or Wi-Fi network is up and publishes that as a Boolean stream that
 * replays its latest value to new subscribers. startMonitoring seeds the state from a direct
 * device check, then registers this object as the system network callback. onAvailable and onLost
 * keep a set of live networks and push a new value only when the overall state flips, notifying
 * enabled event listeners at the same moment.
 */
package guru.core.analytics.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import guru.core.analytics.utils.DeviceInfoUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import logging.AppLog

object ConnectionStateMonitor : ConnectivityManager.NetworkCallback() {

    /**
     * Built on the first startMonitoring call and reused afterwards; it matches cellular or Wi-Fi
     * transports.
     */
    var networkRequest: NetworkRequest? = null

    /**
     * Starts false so subscribers get a value before monitoring begins; being a BehaviorSubject,
     * it hands each new subscriber the current state at once.
     */
    private val connectStateSubject = BehaviorSubject.createDefault(false)

    /** The networks reported available and not yet lost. */
    private val availableNetworks = HashSet<Network>()

    fun getConnectStateStream(): Flowable<Boolean> {
        // DROP discards states that a subscriber has not requested yet, rather than buffering
        // them.
        return connectStateSubject.toFlowable(BackpressureStrategy.DROP)
    }

    fun startMonitoring(context: Context) {
        // Seeds the state from a direct check before any callback arrives.
        connectStateSubject.onNext(DeviceInfoUtils.isNetworkConnected(context))

        if (networkRequest == null) {
            networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
        }

        val connectMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        if (connectMgr != null) {
            // Callbacks for matching networks land in onAvailable and onLost below; the non-null
            // assertion holds because the request is set just above.
            connectMgr.registerNetworkCallback(networkRequest!!, this)
        }
    }

    /**
     * 当网络频繁切换时，registerNetworkCallback 可能会触发多次回调，onAvaiable() 会被持续调用多次。
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        AppLog.debug("ConnectionStateMonitor_onAvailable")
        availableNetworks.add(network)

        // Only a change to true is published, so several networks coming up, or repeated
        // callbacks, yield one emission and one NETWORK_AVAILABLE.
        if (connectStateSubject.value != true) {
            connectStateSubject.onNext(true)

            EventHandler.INSTANCE
                .takeIf { it.isEnabled }
                ?.notifyListeners(AnalyticsCode.NETWORK_AVAILABLE)
        }
    }

    /**
     * 当网络频繁切换时，registerNetworkCallback 可能会触发多次回调，onLost() 会被持续调用多次。
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        AppLog.debug("ConnectionStateMonitor_onLost")
        availableNetworks.remove(network)

        // With several networks, the state becomes disconnected only once the last one is lost.
        if (availableNetworks.isEmpty() && connectStateSubject.value != false) {
            connectStateSubject.onNext(false)
            EventHandler.INSTANCE
                .takeIf { it.isEnabled }
                ?.notifyListeners(AnalyticsCode.NETWORK_LOST)
        }
    }
}
