package app.eventdb

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import entity.EventRecord

/** Stored events; an upload loads and marks them (state 1), then deletes them or marks them back. */
@Dao
abstract class EventDao {

    @Insert
    abstract fun insertEvent(event: EventRecord)

    /**
     * Only waiting rows, oldest first by rowid, so uploads follow insertion order.
     */
    @Query("SELECT * FROM event WHERE state = 0 ORDER BY rowid LIMIT :count")
    protected abstract fun selectWaiting(count: Int): List<EventRecord>

    @Query("UPDATE event SET state = :state WHERE id IN (:ids)")
    protected abstract fun setState(ids: List<String>, state: Int): Int

    /**
     * Deletes by timestamp whatever the state, including rows loaded for an upload.
     */
    @Query("DELETE FROM event WHERE timestamp < :threshold")
    protected abstract fun deleteOlderThan(threshold: Long): Int

    /**
     * Rows left loaded by an upload that never finished wait again; uploaded rows (2) stay.
     */
    @Query("UPDATE event SET state = 0 WHERE state = 1")
    protected abstract fun resetLoaded(): Int

    /** Up to [count] waiting events in the order stored, marked as loaded for upload. */
    @Transaction
    open fun loadEvents(count: Int): List<EventRecord> {
        // Selecting and marking in one transaction keeps two uploads from loading the same rows.
        val events = selectWaiting(count)
        // An empty result skips the update, which would otherwise get an empty IN list.
        if (events.isNotEmpty()) setState(events.map { it.id }, 1)
        return events
    }

    @Delete
    abstract fun delete(events: List<EventRecord>): Int

    fun markUploaded(events: List<EventRecord>) = setState(events.map { it.id }, 2)

    /**
     * Returns the number of rows updated, as markUploaded does.
     */
    fun markNotUploaded(events: List<EventRecord>) = setState(events.map { it.id }, 0)

    /** Deletes events older than [threshold] and sets loaded ones waiting again: (deleted, reset). */
    @Transaction
    open fun deleteExpired(threshold: Long): Pair<Int, Int> = Pair(deleteOlderThan(threshold), resetLoaded())
}
