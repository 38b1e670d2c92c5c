/*
 * Background WorkManager job that sets up logging, the database and device info, then deletes
 * expired events before running EventEngine's upload pipeline.
 */
package guru.core.analytics.impl

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.store.EventStoreHelper
import guru.core.analytics.log.PersistentTree
import io.reactivex.Single
import logging.AppLog

class AnalyticsWorker(
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context.applicationContext, workerParams) {

    private val appContext = context

    override fun createWork(): Single<Result> {

        AppLog.plant(PersistentTree(appContext))

        GuruAnalyticsDatabase.init(appContext)
        EventStoreHelper.collectDeviceInfo(appContext)

        AppLog.log("OnWork..")

        val engine = EventEngine(appContext)

        val deletePairSingle = engine.deleteExpiredEventsSingle()
            .doOnSuccess { (deleted, reset) ->
                AppLog.log("validateEvents deleted:$deleted reset:$reset")
            }

        // Upload starts only after the delete step succeeds; every pipeline emission is mapped to
        // true and collected, so the result waits for the pipeline to complete.
        return deletePairSingle
            .toFlowable()
            .flatMap {
                engine.buildUploadPipeline(count = 500)
            }
            .map {
                true
            }
            .toList()
            .map {
                Result.success()
            }
            .onErrorReturn {
                Result.success()
            }
    }
}
