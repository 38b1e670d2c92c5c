/*
 * A function object that always returns the value it was constructed with.
 */
package guru.core.analytics.data.local

class DefaultValueProvider(@JvmField val defaultValue: Any?) : () -> Any? {
  override operator fun invoke(): Any? {
    return defaultValue
  }
}
