package flutter.guru.guru_applovin_flutter.log

import android.content.Context

/**
 * The ads plug-in's logger: hands each line on to the MAX file logger.
 */
object Logger {
    /**
     * Each call forwards unchanged to the MAX file logger: d to debug, i to info, w to warn, e to
     * error.
     */
    fun init(context: Context) = guru.ads.max.utils.log.Logger.init(context)

    fun d(tag: String, msg: String) = guru.ads.max.utils.log.Logger.debug(tag, msg)

    fun i(tag: String, msg: String) = guru.ads.max.utils.log.Logger.info(tag, msg)

    fun w(tag: String, msg: String) = guru.ads.max.utils.log.Logger.warn(tag, msg)

    fun e(tag: String, msg: String) = guru.ads.max.utils.log.Logger.error(tag, msg)
}
