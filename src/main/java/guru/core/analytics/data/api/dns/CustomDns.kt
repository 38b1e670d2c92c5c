package guru.core.analytics.data.api.dns

import android.content.Context
import okhttp3.Dns
import analytics.network.AnalyticsNetwork
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking

class CustomDns(private val context: Context) : Dns {

  private fun parseIpBytes(ip: String): ByteArray = ip.split(".").map { it.toInt().toByte() }.toByteArray()

  private fun lookupByGoogleDns(hostname: String): List<InetAddress> {
    val dnsApi = AnalyticsNetwork.getDnsService(context = context)
    // Keep only A records (type 1)
    val addresses = runBlocking {
      // runBlocking blocks the OkHttp lookup thread until the HTTP answer arrives.
      dnsApi.resolveName(hostname).answer?.filterNotNull()?.filter { it.type == 1 }?.mapNotNull { it.data }
    }
    if (addresses.isNullOrEmpty()) throw UnknownHostException("Broken Google dns lookup of $hostname")
    return addresses.map { InetAddress.getByAddress(parseIpBytes(it)) }
  }

  private fun lookupByRemoteConfig(hostname: String): List<InetAddress> {
    // Поиск через ремоут-конфиг не реализован
    throw UnknownHostException("Broken remote config lookup of $hostname")
  }

  /**
   * Tries system DNS, then the HTTP resolver, then the remote-config lookup, which always throws,
   * so a total failure, whatever the HTTP resolver threw, surfaces as UnknownHostException.
   */
  override fun lookup(hostname: String): List<InetAddress> {
    return try {
      Dns.SYSTEM.lookup(hostname)
    } catch (_: UnknownHostException) {
      try {
        lookupByGoogleDns(hostname)
      } catch (_: Exception) {
        lookupByRemoteConfig(hostname)
      }
    }
  }

}
