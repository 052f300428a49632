package com.google.android.gms.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the games service's saved state (app state) API, kept in memory for the process:
 * a(client, key) loads, a(client, key, data) updates, a(client, key, version, data) resolves a
 * conflict. As the versioned service does, it remembers per client the version of each key that
 * the client last loaded or wrote: an update from a client behind the key's current version (where
 * a state exists) leaves the state as it is and makes a conflict holding the current data, reported
 * with its version at the next load; a client that is up to date writes. serverWrite stands for
 * another device's write: the next load reports a conflict.
 */
public final class c {
    private static final Map<Integer, byte[]> states = new HashMap<Integer, byte[]>();
    private static final Map<Integer, byte[]> conflicts = new HashMap<Integer, byte[]>();
    private static final Map<Integer, Integer> versions = new HashMap<Integer, Integer>();
    private static final Map<GoogleApiClient, Map<Integer, String>> seen =
            new HashMap<GoogleApiClient, Map<Integer, String>>();

    private c() {
    }

    public static synchronized PendingResult a(GoogleApiClient client, int key) {
        if (!client.isConnected())
            return new PendingResult(new k(new j(new Status(2), null), null));
        if (conflicts.containsKey(key))
            return new PendingResult(new k(null, new i(version(key), conflicts.get(key))));
        byte[] data = states.get(key);
        seen(client).put(key, version(key));
        return new PendingResult(new k(new j(new Status(data == null ? 2002 : 0), data), null));
    }

    public static synchronized void a(GoogleApiClient client, int key, byte[] data) {
        if (!client.isConnected() || conflicts.containsKey(key))
            return;
        if (states.containsKey(key) && !version(key).equals(seen(client).get(key)))
            conflicts.put(key, states.get(key));
        else
            store(client, key, data);
    }

    public static synchronized void a(GoogleApiClient client, int key, String version, byte[] data) {
        if (client.isConnected() && conflicts.containsKey(key) && version(key).equals(version)) {
            conflicts.remove(key);
            store(client, key, data);
        }
    }

    public static synchronized void serverWrite(int key, byte[] data) {
        conflicts.put(key, data);
        versions.put(key, Integer.parseInt(version(key)) + 1);
    }

    public static synchronized byte[] get(int key) {
        return states.get(key);
    }

    public static synchronized void clear() {
        states.clear();
        conflicts.clear();
        versions.clear();
        seen.clear();
    }

    private static void store(GoogleApiClient client, int key, byte[] data) {
        states.put(key, data);
        versions.put(key, Integer.parseInt(version(key)) + 1);
        seen(client).put(key, version(key));
    }

    private static Map<Integer, String> seen(GoogleApiClient client) {
        Map<Integer, String> keys = seen.get(client);
        if (keys == null) {
            keys = new HashMap<Integer, String>();
            seen.put(client, keys);
        }
        return keys;
    }

    private static String version(int key) {
        Integer version = versions.get(key);
        return String.valueOf(version == null ? 0 : version);
    }
}
