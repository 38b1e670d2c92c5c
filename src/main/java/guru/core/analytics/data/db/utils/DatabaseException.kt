package guru.core.analytics.data.db.utils

/**
 * Общее исключение базы данных.
 */
class DatabaseException(message: String, cause: Throwable? = null) : Exception(message, cause)
