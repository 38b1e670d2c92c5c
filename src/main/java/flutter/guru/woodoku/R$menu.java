/*
 * Declares nothing, so no menu resource id can be referenced through it.
 */
package flutter.guru.woodoku;

public final class R$menu {
}
