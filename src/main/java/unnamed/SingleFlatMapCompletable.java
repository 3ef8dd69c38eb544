/*
 * Runs a Single, maps its success value to a CompletableSource with the mapper, then runs that
 * completable and relays its completion or error downstream. One MapperObserver serves as the
 * Single's observer, the inner completable's observer and the Disposable handed downstream. Its
 * AtomicReference holds the current upstream Disposable.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMapCompletable<T> extends Completable {

    final SingleSource<T> source;
    final Mapper<? super T, ? extends CompletableSource> mapper;

    public SingleFlatMapCompletable(SingleSource<T> source,
                                    Mapper<? super T, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        MapperObserver<T> parent = new MapperObserver<T>(observer, mapper);
        // Downstream gets the disposable before the source is subscribed, so it can cancel before
        // any signal arrives.
        observer.onSubscribe(parent);
        source.subscribe(parent);
    }

    static final class MapperObserver<T>
            extends AtomicReference<Disposable> implements SingleObserver<T>, CompletableObserver, Disposable {

        final CompletableObserver downstream;
        final Mapper<? super T, ? extends CompletableSource> mapper;

        MapperObserver(CompletableObserver observer, Mapper<? super T, ? extends CompletableSource> mapper) {
            this.downstream = observer;
            this.mapper = mapper;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Called first by the Single and later by the inner completable, so the reference
            // points at whichever upstream is active.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSuccess(T t) {
            CompletableSource cs;

            try {
                // A throw from the mapper, or a null result, goes to downstream onError instead of
                // escaping.
                cs = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                onError(ex);
                return;
            }

            // If disposed while mapping, the completable is never subscribed and downstream
            // receives nothing more.
            if (!isDisposed()) {
                cs.subscribe(this);
            }
        }
    }
}
