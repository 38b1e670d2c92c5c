package guru.app

import android.app.Application
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric

/**
 * The application of every Robolectric run (robolectric.properties). Robolectric never creates the
 * manifest's providers, so this starts androidx.startup's provider as the platform would; it makes a
 * new Application per test in one process, so the process singletons of startup, lifecycle-process
 * and WorkManager are reset first.
 */
class TestHostApp : Application() {
    override fun onCreate() {
        // Runs before the provider starts, so AppInitializer and WorkManager build new instances
        // for this Application instead of returning the previous test's ones.
        resetProcessSingletons()
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        super.onCreate()
    }

    private fun resetProcessSingletons() {
        fun set(cls: Class<*>, target: Any?, name: String, value: Any?) =
            cls.getDeclaredField(name).apply { isAccessible = true }.set(target, value)

        set(AppInitializer::class.java, null, "sInstance", null)
        set(WorkManagerImpl::class.java, null, "sDelegatedInstance", null)
        set(WorkManagerImpl::class.java, null, "sDefaultInstance", null)
        // ProcessLifecycleOwner.get() keeps one instance per process, so its state is replaced in
        // place: a new registry, zero counters and both sent flags true, as for a process with no
        // activity shown yet.
        val plo = ProcessLifecycleOwner.get()
        set(ProcessLifecycleOwner::class.java, plo, "registry", LifecycleRegistry(plo))
        set(ProcessLifecycleOwner::class.java, plo, "startedCounter", 0)
        set(ProcessLifecycleOwner::class.java, plo, "resumedCounter", 0)
        set(ProcessLifecycleOwner::class.java, plo, "pauseSent", true)
        set(ProcessLifecycleOwner::class.java, plo, "stopSent", true)
    }
}
