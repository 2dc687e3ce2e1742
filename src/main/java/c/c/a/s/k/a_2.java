package c.c.a.s.k;

import android.util.Log;

import androidx.core.util.Pools;

public final class a_2 {
    /**
     * Shared no-op resetter; it holds no state, so one instance can serve every pool whatever its
     * element type.
     */
    public static final e_2<Object> a = new e_2<Object>() {
        @Override
        public void a(Object object) {
            // Do nothing.
        }
    };

    /**
     * Objects whose pool state is marked when they are taken from or returned to the pool.
     */
    public interface d_2 {
        /**
         * Returns the pool-state marker that the pool flips on acquire and release.
         */
        c.c.a.s.k.d_2 q();
    }

    /**
     * A factory for creating new objects to be pooled.
     *
     * @param <T> The type of objects this factory creates.
     */
    public interface b_2<T> {
        /**
         * Create a new object to be cached in the pool.
         */
        T a();
    }

    /**
     * A factory for resetting objects to be re-used.
     *
     * @param <T> The type of objects this factory re-resets.
     */
    public interface e_2<T> {
        /**
         * Reset the given object to be re-used.
         */
        void a(T object);
    }

    /**
     * Builds a pool holding at most size idle objects, creating new ones with creator when empty
     * and resetting nothing on release.
     */
    public static <T extends d_2> Pools.Pool<T> a(
            int size,
            b_2<T> creator) {
        Pools.SimplePool<T> pool =
                new Pools.SimplePool<>(size);
        // The double cast is needed because the shared no-op is typed for Object; it never touches
        // the argument, so any T is acceptable.
        e_2<T> resetter =
                (e_2<T>) (e_2<?>) a;
        return new c_2<>(pool, creator, resetter);
    }

    /**
     * Wraps a plain pool so that an empty pool falls back to the factory instead of returning
     * null.
     */
    public static final class c_2<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> c_4;
        public final b_2<T> a;
        public final e_2<T> b;

        public c_2(
                Pools.Pool<T> pool,
                b_2<T> factory,
                e_2<T> resetter) {
            this.c_4 = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            // Null means no idle object is left; the factory then supplies a fresh one, so callers
            // never see null unless the factory returns it.
            T result = c_4.acquire();
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marks the object as in use; the cast assumes every marker returned by q is of that
            // nested type, otherwise a ClassCastException follows.
            if (result instanceof d_2) {
                ((c.c.a.s.k.d_2.b_2) ((d_2) result).q()).a = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // Marks the object as released before the resetter runs and before it goes back to the
            // pool.
            if (instance instanceof d_2) {
                ((c.c.a.s.k.d_2.b_2) ((d_2) instance).q()).a = true;
            }
            b.a(instance);
            // The result is false when the underlying pool rejects the instance, for example
            // because it is already full.
            return c_4.release(instance);
        }
    }
}
