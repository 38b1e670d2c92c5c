/*
 * Empty holder; declares no interpolator resource IDs for this package.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$interpolator {
}
