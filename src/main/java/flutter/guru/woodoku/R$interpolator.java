/*
 * Has no members, so it supplies no interpolator ids to any caller.
 */
package flutter.guru.woodoku;

public final class R$interpolator {
}
