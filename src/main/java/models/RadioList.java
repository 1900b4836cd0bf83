/*
 * Wraps a database radio list entity in a final field.
 */
package models;

import entities.RadioListEntity;

public class RadioList {
    public final RadioListEntity entity;

    public RadioList(RadioListEntity entity) {
        this.entity = entity;
    }
}
