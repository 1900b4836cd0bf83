/*
 * Wraps a database city entity in a final field that is set only once, by the constructor.
 */
package models;

import entities.CityEntity;

public class City {
    public final CityEntity entity;

    public City(CityEntity entity) {
        this.entity = entity;
    }
}
