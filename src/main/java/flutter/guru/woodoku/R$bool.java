/*
 * Contains no members, so no boolean resource ids can be read from it.
 */
package flutter.guru.woodoku;

public final class R$bool {
}
