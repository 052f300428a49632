package com.google.android.gms.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the games service's saved state (app state) API, kept in memory for the process:
 * a(client, key) loads, a(client, key, data) updates, a(client, key, version, data) resolves a
 * conflict. serverWrite stands for another device's write: the next load reports a conflict.
 */
public final class c {
    private static final Map<Integer, byte[]> states = new HashMap<Integer, byte[]>();
    private static final Map<Integer, byte[]> conflicts = new HashMap<Integer, byte[]>();
    private static final Map<Integer, Integer> versions = new HashMap<Integer, Integer>();

    private c() {
    }

    public static synchronized PendingResult a(GoogleApiClient client, int key) {
        if (!client.isConnected())
            return new PendingResult(new k(new j(new Status(2), null), null));
        if (conflicts.containsKey(key))
            return new PendingResult(new k(null, new i(version(key), conflicts.get(key))));
        byte[] data = states.get(key);
        return new PendingResult(new k(new j(new Status(data == null ? 2002 : 0), data), null));
    }

    public static synchronized void a(GoogleApiClient client, int key, byte[] data) {
        if (client.isConnected() && !conflicts.containsKey(key))
            store(key, data);
    }

    public static synchronized void a(GoogleApiClient client, int key, String version, byte[] data) {
        if (client.isConnected() && conflicts.containsKey(key) && version(key).equals(version)) {
            conflicts.remove(key);
            store(key, data);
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
    }

    private static void store(int key, byte[] data) {
        states.put(key, data);
        versions.put(key, Integer.parseInt(version(key)) + 1);
    }

    private static String version(int key) {
        Integer version = versions.get(key);
        return String.valueOf(version == null ? 0 : version);
    }
}
