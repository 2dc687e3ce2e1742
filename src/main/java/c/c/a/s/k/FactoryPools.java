/*
 * Pools reusable objects so they need not be rebuilt on every use. simple wraps a bounded
 * SimplePool in a FactoryPool that asks the Factory for a new object whenever the pool is empty,
 * so acquire does not come back empty-handed. Every acquire and release also flips the isReleased
 * flag in a Poolable's DefaultStateVerifier, so the flag is false from acquire until the next
 * release. release runs the Resetter before the object goes back into the pool.
 */
package c.c.a.s.k;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    /**
     * Shared no-op resetter; it holds no state, so one instance can serve every pool whatever its
     * element type.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Objects whose pool state is marked when they are taken from or returned to the pool.
     */
    public interface Poolable {
        /**
         * Returns the pool-state marker that the pool flips on acquire and release.
         */
        StateVerifier getVerifier();
    }

    /**
     * A factory for creating new objects to be pooled.
     *
     * @param <T> The type of objects this factory creates.
     */
    public interface Factory<T> {
        /**
         * Create a new object to be cached in the pool.
         */
        T create();
    }

    /**
     * A factory for resetting objects to be re-used.
     *
     * @param <T> The type of objects this factory re-resets.
     */
    public interface Resetter<T> {
        /**
         * Reset the given object to be re-used.
         */
        void reset(T object);
    }

    /**
     * Builds a pool holding at most size idle objects, creating new ones with creator when empty
     * and resetting nothing on release.
     */
    public static <T extends Poolable> Pools.Pool<T> simple(
            int size,
            Factory<T> creator) {
        // SimplePool rejects a size of zero or less with IllegalArgumentException. It keeps at
        // most size idle objects; a release beyond that is refused rather than stored.
        Pools.SimplePool<T> pool =
                new Pools.SimplePool<>(size);
        // The double cast is needed because the shared no-op is typed for Object; it never touches
        // the argument, so any T is acceptable.
        Resetter<T> resetter =
                (Resetter<T>) (Resetter<?>) EMPTY_RESETTER;
        return new FactoryPool<>(pool, creator, resetter);
    }

    /**
     * Wraps a plain pool so that an empty pool falls back to the factory instead of returning
     * null.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        /**
         * The idle objects. FactoryPool only adds creation on empty, the state flag and the reset
         * step around it.
         */
        public final Pools.Pool<T> pool;
        /**
         * Called only when pool.acquire finds no idle object, so with size 2 the third acquire in
         * a row with no releases creates a new object.
         */
        public final Factory<T> factory;
        /**
         * Runs on every release, even one that the pool then refuses.
         */
        public final Resetter<T> resetter;

        public FactoryPool(
                Pools.Pool<T> pool,
                Factory<T> factory,
                Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // Null means no idle object is left; the factory then supplies a fresh one, so callers
            // never see null unless the factory returns it.
            T result = pool.acquire();
            // A null result is the pool's signal that it has no idle object.
            if (result == null) {
                result = factory.create();
                // Checking isLoggable first avoids building the message when verbose logging for
                // this tag is off.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marks the object as in use; the cast assumes every marker from getVerifier is of that
            // nested type, otherwise a ClassCastException follows.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // Marks the object as released before the resetter runs and before it goes back to the
            // pool.
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
            }
            // Resetting before the hand-back means an object sitting idle in the pool is already
            // in its reset state.
            resetter.reset(instance);
            // The result is false when the underlying pool rejects the instance, for example
            // because it is already full.
            return pool.release(instance);
        }
    }
}
