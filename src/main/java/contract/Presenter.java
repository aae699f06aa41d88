package contract;

/**
 * A presenter that a view attaches to and detaches from.
 */
public interface Presenter<T> {
    void attachView(T view);

    void detachView();
}
