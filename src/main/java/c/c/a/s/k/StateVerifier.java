/*
 * Holds the marker type that FactoryPool casts every Poolable's verifier to before it sets the
 * flag.
 */
package c.c.a.s.k;

/**
 * The pool-state marker of a pooled object (a copy of Glide's StateVerifier, whose recycled flag
 * the library keeps package-private). DefaultStateVerifier holds the flag that FactoryPools flips:
 * isReleased is true while the object sits released in the pool.
 */
public abstract class StateVerifier {
    public static final class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a flag written on the releasing thread is seen by any thread that reads it
         * later.
         */
        public volatile boolean isReleased;
    }
}
