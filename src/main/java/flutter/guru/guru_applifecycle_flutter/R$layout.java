/*
 * Holds no layout resource fields, only a public no-argument constructor.
 */
package flutter.guru.guru_applifecycle_flutter;

public final class R$layout {
    public R$layout() {
    }
}
