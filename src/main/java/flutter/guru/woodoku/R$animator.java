/*
 * Declares no fields, so no animator ids are reachable through it.
 */
package flutter.guru.woodoku;

public final class R$animator {
}
