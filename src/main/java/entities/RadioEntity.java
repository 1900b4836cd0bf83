package entities;

/** A radio station; hidden ones are left out of every list. */
public class RadioEntity {
    public Long id;
    public String name;
    public Long countryId;
    public Boolean hidden;
    public Integer ord;
    public String stream;
    /** The radio's entry in the list it was read from (not stored). */
    public Long listEntryId;
}
