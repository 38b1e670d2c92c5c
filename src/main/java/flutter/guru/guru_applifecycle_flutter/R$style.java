/*
 * Holds no style resource fields, only a public no-argument constructor.
 */
package flutter.guru.guru_applifecycle_flutter;

public final class R$style {

    public R$style() {
    }
}
