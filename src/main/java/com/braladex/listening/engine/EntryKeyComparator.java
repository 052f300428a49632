/*
 * Orders topic-statistic map entries by ascending integer key, so serializeState writes topics in
 * id order whatever the Hashtable's iteration order.
 */
package com.braladex.listening.engine;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator<Map.Entry<Integer, TopicStat>> {
    final GameStateActivity owner;

    EntryKeyComparator(GameStateActivity owner) {
        this.owner = owner;
    }

    public int compare(Map.Entry<Integer, TopicStat> entry1, Map.Entry<Integer, TopicStat> entry2) {
        return entry1.getKey().compareTo(entry2.getKey());
    }
}
