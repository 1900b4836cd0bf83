package app.radios;

/**
 * The item half of a KeyValue pair.
 */
public final class ItemDetails {
}
