/*
 * Backs one property of a PreferenceStore with one SharedPreferences key, given its class, the key
 * and a default factory. A read returns a value of the right type from the shared
 * PreferenceStore.cache if there is one, else the stored preference, else the default. A write
 * updates that cache at once and then queues the disk write on PreferenceStore.scheduler. Because
 * the cache changes before the write is queued, a read right after a write returns the new value
 * even while the file is still unchanged.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.Log
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import logging.AppLog
import kotlin.properties.ReadWriteProperty

/**
 * defaultProvider is invoked afresh on every fallback, so one read may call it more than once.
 */
internal class PreferenceDelegate<T : Any>(
    private val clazzType: KClass<T>,
    private val preferenceKey: String,
    private val defaultProvider: () -> T
) : ReadWriteProperty<PreferenceStore, T> {
    /**
     * 最近一次读取或写入的数据
     */
    private var value: T? = null

    //先读缓存，再读存储
    override fun getValue(thisRef: PreferenceStore, property: KProperty<*>): T {
        val result = readValue(thisRef, property)
        setCachedValue(result)
        return result
    }

    /**
     * The cache is set before storeValue queues the write, so a getValue right after this call
     * returns value while the disk write is still pending.
     */
    override fun setValue(thisRef: PreferenceStore, property: KProperty<*>, value: T) {
        setCachedValue(value)
        storeValue(thisRef, property, value)
    }

    private fun setCachedValue(value: T) {
        this.value = value
    }

    private fun readValue(thisRef: PreferenceStore, property: KProperty<*>): T {
        var result: Any? = PreferenceStore.cache[preferenceKey]
        try {
            // isInstance is false both for a missing entry (null) and for an entry of another type
            // stored under the same key, and both cases fall through to the preferences.
            if (clazzType.isInstance(result)) {
                @Suppress("UNCHECKED_CAST")
                return result as T
            } else {
                // Any Throwable from this read yields the default, for example the
                // ClassCastException when an Int property's key holds a String, or the Error for
                // an unsupported class.
                result =
                    readWrapped(thisRef.preferences, property).value
            }
        } catch (e: Throwable) {
            //读取异常，则返回默认数值 (尤其是类型转换异常的时候)
            result = defaultProvider.invoke()
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun readWrapped(
        preferences: SharedPreferences,
        property: KProperty<*>
    ): Holder<T> {
        // A key that was never written skips the type dispatch and returns defaultProvider()
        // directly; for example, an unset Boolean key never reaches getBoolean.
        val result: T = if (preferences.contains(preferenceKey)) {
            readPreference(
                preferences,
                clazzType,
                defaultProvider.invoke(),
                preferenceKey
            )
        } else {
            defaultProvider.invoke()
        }
        return Holder(result)
    }

    private fun storeValue(thisRef: PreferenceStore, property: KProperty<*>, value: T) {
        if (value != null) {
            // Entries are keyed only by preferenceKey, so every store and delegate using the same
            // key string shares this entry.
            PreferenceStore.cache.put(preferenceKey, value)
        } else {
            PreferenceStore.cache.remove(preferenceKey)
        }
        //异步线程写入preference
        thisRef.observePreferences().subscribeOn(PreferenceStore.scheduler)
            .subscribe({ preferences -> persistValue(value, thisRef, preferences) }) { throwable -> logPersistError(throwable) }
    }

    @SuppressLint("ApplySharedPref")
    private fun removeValue(thisRef: PreferenceStore) {
        PreferenceStore.cache.remove(preferenceKey)
        // The cache entry is dropped at once, and the file removal runs on the one writer thread
        // after any writes queued before it.
        thisRef.observePreferences().subscribeOn(PreferenceStore.scheduler).subscribe({ preferences ->
            removePreference(
                preferences
            )
        }, { throwable ->
            logRemoveError(
                throwable
            )
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun persistValue(
        value: T,
        thisRef: PreferenceStore,
        preferences: SharedPreferences
    ) {
        if (value == null) {
            removeValue(thisRef)
        } else {
            //使用apply写入
            val edit = preferences.edit()
            writePreference(
                edit,
                clazzType,
                value,
                preferenceKey
            )
            // apply updates the in-memory preferences right away and leaves the disk write to
            // SharedPreferences' own background work.
            edit.apply()
        }
    }

    private fun logPersistError(throwable: Throwable) {
        throwable.printStackTrace()
        Log.d("Preference", "====> dev saveNewValue error!", throwable)
    }

    private fun removePreference(preferences: SharedPreferences) {
        // commit writes synchronously, which blocks the scheduler thread, not the caller.
        preferences.edit().remove(preferenceKey).commit()
    }

    private fun logRemoveError(throwable: Throwable) {
        AppLog.logw(throwable, "removeValue error!")
    }

    private inner class Holder<T>(val value: T)
}
