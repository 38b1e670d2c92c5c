package intervals

object IntervalUtils {
    /** [value], but not less than [min]. */
    fun atLeast(min: Int, value: Int): Int = if (value < min) min else value

    fun min(a: Int, b: Int): Int = if (a < b) a else b
}
