/*
 * Empty holder; declares no menu resource IDs for this package.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$menu {
}
