package item;

/**
 * One row of a multi-type home list; the item type is the row's view type.
 */
public abstract class BaseItem {

    public abstract int getItemType();
}
