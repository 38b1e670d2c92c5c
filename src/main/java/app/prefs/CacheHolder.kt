package app.prefs

import android.util.LruCache

/** The in-memory cache in front of every preference store, keyed by preference key. */
internal object CacheHolder {
    /**
     * At most 256 entries, each counting as one; the least recently used is dropped first.
     */
    val cache = LruCache<String, Any>(256)
}
