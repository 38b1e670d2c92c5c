/*
 * Empty, so code naming an integer id on this class will not compile.
 */
package flutter.guru.woodoku;

public final class R$integer {
}
