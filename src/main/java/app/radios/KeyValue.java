/*
 * Holds a pair's first element as item details and its second as text.
 */
package app.radios;

public final class KeyValue {
    public final ItemDetails key;
    public final String value;

    public KeyValue(android.util.Pair pair) {
        key = (ItemDetails) pair.first;
        value = (String) pair.second;
    }
}
