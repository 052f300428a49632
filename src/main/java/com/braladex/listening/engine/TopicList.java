/*
 * Serializable wrapper around an untyped item list; getItems returns the stored list itself, not a
 * copy.
 */
package com.braladex.listening.engine;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicList implements Serializable {

    private ArrayList items;

    public TopicList(ArrayList items){
        this.items = items;
    }

    public ArrayList getItems() {
        return items;
    }

}
