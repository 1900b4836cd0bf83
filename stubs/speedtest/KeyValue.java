// Stands in for the network-measurement SDK's event parameter (a key and its value).
package speedtest;

public final class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
