package unnamed;

/**
 * Generic source that delivers items of type T to subscribed observers.
 */
public interface Source<T> {

    /**
     * Subscribes the given observer to this source.
     *
     * @param observer the observer to subscribe
     */
    void subscribe(SourceObserver<? super T> observer);

}
