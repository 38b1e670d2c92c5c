/*
 * Builds analytics event records and keeps the user ids, user properties and screen params that
 * are merged into every event, each held as the latest map in a BehaviorSubject. Setters push a
 * copy of the map plus one entry, and createEvent reads the current snapshots, so an event carries
 * only what was set before the call. The assembled EventPayload is serialised to JSON with
 * GsonUtil and wrapped in an EventRecord tagged with SESSION.
 */
package guru.core.analytics.data.store

import guru.core.analytics.data.model.EventItem
import guru.core.analytics.utils.GsonUtil
import guru.core.analytics.utils.ServerClock
import io.reactivex.subjects.BehaviorSubject
import model.EventPayload
import entity.EventRecord
import model.EventValue
import java.util.UUID

object EventInfoStore {

    @JvmStatic
    val SESSION by lazy { UUID.randomUUID().toString() }

    /**
     * Only Int and Double keep their type; anything else is stored as its string form, so 5L
     * becomes string_value "5" and 1.5f becomes "1.5".
     */
    private fun wrapValue(value: Any): EventValue {
        return when (value) {
            is Int -> EventValue(int_value = value)
            is Double -> EventValue(double_value = value)
            else -> EventValue(string_value = value.toString())
        }
    }

    fun createEvent(event: EventItem,priority:Int): EventRecord {
        val params = mutableMapOf<String, EventValue>()

        // item_category
        if (!event.itemCategory.isNullOrBlank()) {
            params["item_category"] = EventValue(string_value = event.itemCategory)
        }

        // item_name
        if (!event.itemName.isNullOrBlank()) {
            params["item_name"] = EventValue(string_value = event.itemName)
        }

        // value
        event.value?.let {
            params["value"] = EventValue(int_value = it)
        }

        // custom params
        event.params?.forEach { (key, value) ->
            params[key] = wrapValue(value)
        }
        // Screen params are written last, so a custom param named screen_name is overwritten by
        // the current screen.
        getScreenParams().forEach { (key, value) ->
            params[key] = wrapValue(value)
        }

        // user_ids
        val userIds = getUserIds()

        // user_properties
        val userProperties = getUserProperties()

        val eventJson = GsonUtil.gson().toJson(
            EventPayload(
                event_timestamp = ServerClock.now(),
                event_name = event.eventName,
                user_ids = userIds,
                params = params,
                user_properties = userProperties
            )
        )
        // ServerClock.now() is called again here, so this timestamp can differ slightly from the
        // one inside the JSON.
        return EventRecord(
            UUID.randomUUID().toString(),
            SESSION,
            eventJson,
            "",
            priority,
            0,
            ServerClock.now(),
            event.eventName,
            10
        )

    }

    /* ---------- USER IDS ---------- */
    private val userIds = BehaviorSubject.createDefault<Map<String, String>>(hashMapOf())
    fun getUserIds(): Map<String, String> = userIds.value ?: hashMapOf()


    /* ---------- USER PROPERTIES ---------- */
    private val userProperties = BehaviorSubject.createDefault<Map<String, String>>(hashMapOf())
    fun getUserProperties(): Map<String, String> = userProperties.value ?: hashMapOf()

    /* ---------- SCREEN PARAMS ---------- */
    private val screenParams =
        BehaviorSubject.createDefault<Map<String, Any>>(mapOf("screen_name" to "main"))

    fun getScreenParams(): Map<String, Any> = screenParams.value ?: mapOf("screen_name" to "main")


    // Each id setter merges its value into the user ids sent with every event

    fun setAdId(adId: String) = putId("adId", adId)

    fun setAdjustId(adjustId: String) = putId("adjustId", adjustId)

    fun setDeviceId(deviceId: String) = putId("deviceId", deviceId)

    fun setFirebaseId(firebaseId: String) = putId("firebaseId", firebaseId)

    /**
     * The read-modify-write of the id map is synchronized so two id setters running at once do not
     * drop each other's key; a repeated key keeps the newest value.
     */
    @Synchronized
    private fun putId(key: String, value: String) =
        pushUserIds(getUserIds() + (key to value))

    private fun pushUserIds(map: Map<String, String>) {
        userIds.onNext(map)
    }

    fun setScreen(screen: String) =
        pushScreenParams(getScreenParams() + ("screen_name" to screen))

    private fun pushScreenParams(map: Map<String, Any>) {
        screenParams.onNext(map)
    }

    fun setUid(uid: String) = putId("uid", uid)

    /**
     * A null value is stored as an empty string, not removed.
     */
    fun setUserProperty(name: String, value: String?) =
        pushUserProperties(getUserProperties() + (name to value.orEmpty()))

    private fun pushUserProperties(map: Map<String, String>) {
        userProperties.onNext(map)
    }

}
