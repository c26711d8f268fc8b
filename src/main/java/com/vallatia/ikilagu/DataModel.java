/*
 * Mutable pair that the list screen hands to the player through the static DetailActivity.sData.
 */
package com.vallatia.ikilagu;

/**
 * One entry of the track list: its title and its 1-based track number.
 */
public class DataModel {

    public String name;
    public int id_;

    public DataModel(String name, int id_) {
        this.name = name;
        this.id_ = id_;
    }
}
