/*
 * Empty holder; declares no font resource IDs for this package.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$font {
}
