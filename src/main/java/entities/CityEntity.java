package entities;

/** A city, with the state it belongs to and its position. */
public class CityEntity {
    public Long id;
    public String name;
    public Long countryId;
    public Long stateId;
    public Double latitude;
    public Double longitude;
}
