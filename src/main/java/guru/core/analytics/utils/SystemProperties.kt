package guru.core.analytics.utils

/** Reads Android system properties (android.os.SystemProperties is hidden); "" when unset or unreadable. */
object SystemProperties {
    fun get(key: String): String = runCatching {
        // invoke takes null as its receiver because get is a static method.
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as String?
    }.getOrNull() ?: ""
}
