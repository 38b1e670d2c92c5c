/*
 * Holds no id resource fields, only a public no-argument constructor.
 */
package flutter.guru.guru_applifecycle_flutter;

public final class R$id {
    public R$id() {
    }
}
