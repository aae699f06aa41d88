/*
 * Wraps two values in a new kotlin Pair whose types come from the arguments.
 */
package app.util;

import kotlin.Pair;

public final class PairFactory {


    public static final <A, B> Pair<A, B> of(A a, B b) {
        return new Pair<>(a, b);
    }

}
