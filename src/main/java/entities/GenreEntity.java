package entities;

/** A genre of radios. */
public class GenreEntity {
    public Long id;
    public String name;
}
