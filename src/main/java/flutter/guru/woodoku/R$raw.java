/*
 * Carries no fields, so a reference to any raw id here will not compile.
 */
package flutter.guru.woodoku;

public final class R$raw {
}
