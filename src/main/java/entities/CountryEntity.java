package entities;

/** A country of the station directory; useStates says whether its radios are grouped by state. */
public class CountryEntity {
    public Long id;
    public String name;
    public String code;
    public Boolean showInList;
    public boolean useStates;
}
