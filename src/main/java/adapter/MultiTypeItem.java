package adapter;

/**
 * An item of a list with several row types.
 */
public interface MultiTypeItem {
    int getItemType();
}
