package contract;

/**
 * Marker for every view a presenter can attach to.
 */
public interface BaseView {
}
