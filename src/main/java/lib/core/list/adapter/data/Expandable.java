/*
 * Implemented by beans; the wildcard list lets the children be beans of any types, mixed.
 */
package lib.core.list.adapter.data;

import java.util.List;

/**
 * A bean of a list that stands for a group: the list shows its children as rows below it. A bean
 * with nothing below it returns an empty list.
 */
public interface Expandable {
    List<?> getChildren();
}
