package browse;

/** A browse list entry: its id, name and number of visible radios. */
public class RadioListItem {
    public final long id;
    public final String name;
    public final long count;

    public RadioListItem(long id, String name, long count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }
}
