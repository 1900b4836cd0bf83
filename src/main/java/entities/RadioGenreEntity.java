package entities;

/** Links a radio to one of its genres. */
public class RadioGenreEntity {
    public Long id;
    public Long radioId;
    public Long genreId;
}
