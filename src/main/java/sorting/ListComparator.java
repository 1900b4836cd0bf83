package sorting;

import java.util.Comparator;

import models.Radio;

/**
 * Orders the radios of a list by their entry in it (kind 17), so a list keeps the order it was
 * made in.
 */
public final class ListComparator implements Comparator<Radio> {
    public final int kind;

    public ListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Radio a, Radio b) {
        Long x = a.entity.listEntryId;
        Long y = b.entity.listEntryId;
        return Long.compare(x != null ? x : Long.MAX_VALUE, y != null ? y : Long.MAX_VALUE);
    }
}
