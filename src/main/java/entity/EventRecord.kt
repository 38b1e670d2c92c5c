package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored analytics event; [payload] is its JSON as the events server takes it.
 * [state]: 0 waits for upload, 1 is loaded for an upload in progress, 2 is marked uploaded.
 */
@Entity(tableName = "event")
data class EventRecord(
    @PrimaryKey val id: String,
    val sessionId: String,
    val payload: String,
    val extra: String,
    val priority: Int,
    val state: Int,
    val timestamp: Long,
    val name: String,
    val version: Int,
) {
    /**
     * Returns the stored payload as is; the other columns are not added to it.
     */
    fun toJson(): String = payload
}
