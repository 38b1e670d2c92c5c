package guru.core.analytics.utils

import com.google.gson.Gson

object GsonUtil {
    /**
     * Built once with default settings, so null fields are left out of its JSON.
     */
    private val gson = Gson()

    /** The one Gson the library writes and reads JSON with. */
    fun gson(): Gson = gson
}
