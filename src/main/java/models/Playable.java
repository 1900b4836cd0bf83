package models;

/**
 * An item the player can play: a station, by its id.
 */
public interface Playable {
    long getId();
}
