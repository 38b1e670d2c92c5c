/*
 * Declares no fields, so naming any font id on it fails to compile.
 */
package flutter.guru.woodoku;

public final class R$font {
}
