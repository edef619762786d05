/*
 * Generic injector: inject fills a T instance, and the nested b_2 factory creates an injector for
 * one; a_2 does this by binding the instance through c, then building through b.
 */
package dagger.android;

public interface d_2<T> {

    void inject(T instance);

    @Deprecated
    abstract class a_2<T> implements b_2<T> {

        @dagger.BindsInstance
        public abstract void c(T instance);

        public abstract d_2<T> b();

        @Override
        public final d_2<T> a(T instance) {
            c(instance);
            return b();
        }
    }

    public interface b_2<T> {

        d_2<T> a(@dagger.BindsInstance T instance);
    }
}
