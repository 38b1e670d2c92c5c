/*
 * Empty holder; declares no array resource IDs for this package.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$array {
}
