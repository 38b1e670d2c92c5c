/*
 * Empty holder: no mipmap ids exist as fields on this class.
 */
package flutter.guru.woodoku;

public final class R$mipmap {
}
