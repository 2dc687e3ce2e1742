package c.c.a.s.k;

/**
 * The pool-state marker of a pooled object (the copy's name for Glide's StateVerifier, whose
 * recycled flag the library keeps package-private). b_2 holds the flag that a_2 flips: a is true
 * while the object sits released in the pool.
 */
public abstract class d_2 {
    public static final class b_2 extends d_2 {
        public volatile boolean a;
    }
}
