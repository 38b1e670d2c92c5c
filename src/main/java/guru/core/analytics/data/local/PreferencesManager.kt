/*
 * Keeps the analytics first-open flag and event counters in the preference store named
 * "guru_analytics", through one shared instance. Each property comes from bind, which wraps its
 * default in a DefaultValueProvider and passes it, with the value's class, to createDelegate.
 */
package guru.core.analytics.data.local

import android.annotation.SuppressLint
import android.content.Context
import app.prefs.PreferenceStore
import kotlin.properties.ReadWriteProperty

/**
 * Хранилище настроек аналитики.
 */
class PreferencesManager private constructor(context: Context) :
    PreferenceStore(context, "guru_analytics") {

    /**
     * Defaults to true until a value is written.
     */
    var isFirstOpen: Boolean? by bind("is_first_open", true)
    var eventCountAll: Int? by bind("event_count_all", 0)
    var eventCountDeleted: Int? by bind("event_count_deleted", 0)
    var eventCountUploaded: Int? by bind("event_count_uploaded", 0)

    /** A nullable property kept under [key]; [default] when the key was never written. */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> bind(key: String, default: T): ReadWriteProperty<PreferenceStore, T?> =
        createDelegate(T::class, key, DefaultValueProvider(default) as () -> T) as ReadWriteProperty<PreferenceStore, T?>

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: PreferencesManager? = null

        // Double-checked locking: only the first caller's application context is used, and later
        // context arguments are ignored.
        fun getInstance(context: Context): PreferencesManager =
            instance ?: synchronized(this) {
                instance ?: PreferencesManager(
                    context.applicationContext
                )
                    .also { instance = it }
            }
    }
}
