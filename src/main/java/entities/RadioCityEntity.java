package entities;

/** Links a radio to a city it broadcasts in. */
public class RadioCityEntity {
    public Long id;
    public Long radioId;
    public Long cityId;
}
