/*
 * Maps a Kotlin class to the matching typed SharedPreferences getter or Editor setter, for String,
 * Int, Long, Float and Boolean.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.reflect.KClass

internal fun <T : Any> readPreference(
    preferences: SharedPreferences,
    clazz: KClass<T>,
    default: T?,
    key: String
): T {
    // Dispatch is by simple name, so only these five names match. A null default becomes "", -1,
    // -1L, -1f or false, and a key holding another type makes the getter throw ClassCastException.
    when (clazz.simpleName) {
        "String" -> {
            @Suppress("UNCHECKED_CAST")
            return preferences.getString(key, (default ?: "") as String) as T
        }
        "Int" -> {
            @Suppress("UNCHECKED_CAST")
            return preferences.getInt(key, (default ?: -1) as Int) as T
        }
        "Long" -> {
            @Suppress("UNCHECKED_CAST")
            return preferences.getLong(key, (default ?: -1L) as Long) as T
        }
        "Float" -> {
            @Suppress("UNCHECKED_CAST")
            return preferences.getFloat(key, (default ?: -1f) as Float) as T
        }
        "Boolean" -> {
            @Suppress("UNCHECKED_CAST")
            return preferences.getBoolean(key, (default ?: false) as Boolean) as T
        }
        else -> {
            // PreferenceDelegate catches this Error along with any other Throwable and returns its
            // default.
            throw Error("Not found type!")
        }
    }
}

internal fun writePreference(
    editor: SharedPreferences.Editor,
    clazz: KClass<*>,
    value: Any,
    key: String
) {
    // Uses the same five names as readPreference, and each cast throws if value is not of clazz's
    // type.
    when (clazz.simpleName) {
        "String" -> {
            editor.putString(key, value as String)
        }
        "Int" -> {
            editor.putInt(key, value as Int)
        }
        "Long" -> {
            editor.putLong(key, value as Long)
        }
        "Float" -> {
            editor.putFloat(key, value as Float)
        }
        "Boolean" -> {
            editor.putBoolean(key, value as Boolean)
        }
        else -> {
            throw Error("Not found type!")
        }
    }
}
