package com.garlano.mytuner.dataprovider.db.objects;

import app.player.model.ListItem;
import models.Playable;

/**
 * A podcast of the data provider: a list item the player plays by its id.
 */
public class Podcast implements ListItem, Playable {
    private final long id;

    public Podcast(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }
}
