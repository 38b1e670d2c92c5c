/*
 * Has no fields, so it offers no array resource ids.
 */
package flutter.guru.woodoku;

public final class R$array {
}
