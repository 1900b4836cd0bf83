package entities;

/** One radio's entry in a radio list. */
public class RadioListDetailEntity {
    public Long id;
    public Long radioListId;
    public Long radioId;
}
