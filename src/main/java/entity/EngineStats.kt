package entity

/** Counts of events logged, deleted as expired and uploaded, as the preferences keep them. */
data class EngineStats(
    val localEventCount: Int = 0,
    val deletedEventCount: Int = 0,
    val uploadEventCount: Int = 0,
)
