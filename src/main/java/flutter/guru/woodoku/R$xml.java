/*
 * Declares no fields, so no xml resource id is available from this class.
 */
package flutter.guru.woodoku;

public final class R$xml {
}
