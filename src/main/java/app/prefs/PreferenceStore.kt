/*
 * Opens one named private SharedPreferences file and builds typed delegates for its properties.
 * The companion supplies the cache and the scheduler that all those delegates share.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.util.LruCache
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KClass
import kotlin.properties.ReadWriteProperty
import io.reactivex.Scheduler
import io.reactivex.Single

abstract class PreferenceStore(private val context: Context, private val name: String) {
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun <T : Any> createDelegate(
        clazz: KClass<T>,
        key: String,
        default: () -> T
    ): ReadWriteProperty<PreferenceStore, T> {
        return PreferenceDelegate<T>(
            clazz,
            key,
            default
        )
    }

    fun observePreferences(): Single<SharedPreferences> {
        return Single.just(preferences)
    }

    companion object {
        //单个线程顺序执行写入和删除
        private val executor =
            ThreadPoolExecutor(
                0, 1, 60, TimeUnit.SECONDS,
                LinkedBlockingQueue()
            )

        val scheduler: Scheduler = Schedulers.from(executor)

        val cache: LruCache<String, Any> = CacheHolder.cache
    }
}
