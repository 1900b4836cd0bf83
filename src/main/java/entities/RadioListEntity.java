package entities;

/** A ranked list of radios. */
public class RadioListEntity {
    public Long id;
    public String name;
    public Integer rank;
}
