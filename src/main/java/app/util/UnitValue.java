/*
 * Single-instance value whose toString returns the text "kotlin.Unit".
 */
package app.util;

public final class UnitValue {
    private UnitValue() {
    }

    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }


}
