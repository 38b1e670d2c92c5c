/*
 * Has no fields, so plurals ids cannot be obtained from it.
 */
package flutter.guru.woodoku;

public final class R$plurals {
}
