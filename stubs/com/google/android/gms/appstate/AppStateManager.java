package com.google.android.gms.appstate;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the games service's saved state (app state) API, kept in memory for the process:
 * load(client, key) loads, update(client, key, data) updates, resolve(client, key, version, data)
 * resolves a conflict. As the versioned service does, it remembers per client the version of each
 * key that the client last loaded or wrote: an update from a client behind the key's current
 * version (where a state exists) leaves the state as it is and makes a conflict holding the current
 * data, reported with its version at the next load; a client that is up to date writes.
 * serverWrite stands for another device's write: the next load reports a conflict.
 */
public final class AppStateManager {
    private static final Map<Integer, byte[]> states = new HashMap<Integer, byte[]>();
    private static final Map<Integer, byte[]> conflicts = new HashMap<Integer, byte[]>();
    private static final Map<Integer, Integer> versions = new HashMap<Integer, Integer>();
    private static final Map<GoogleApiClient, Map<Integer, String>> seen =
            new HashMap<GoogleApiClient, Map<Integer, String>>();

    private AppStateManager() {
    }

    public static synchronized PendingResult load(GoogleApiClient client, int key) {
        if (!client.isConnected())
            return new PendingResult(
                    new StateResult(new StateLoadedResult(new Status(2), null), null));
        if (conflicts.containsKey(key))
            return new PendingResult(new StateResult(null,
                    new StateConflictResult(version(key), conflicts.get(key))));
        byte[] data = states.get(key);
        seen(client).put(key, version(key));
        return new PendingResult(new StateResult(
                new StateLoadedResult(new Status(data == null ? 2002 : 0), data), null));
    }

    /**
     * Any int key and any data length are accepted, unlike the app state service, which limits the
     * number of keys and the size of each state.
     */
    public static synchronized void update(GoogleApiClient client, int key, byte[] data) {
        if (!client.isConnected() || conflicts.containsKey(key))
            return;
        if (states.containsKey(key) && !version(key).equals(seen(client).get(key)))
            conflicts.put(key, states.get(key));
        else
            store(client, key, data);
    }

    public static synchronized void resolve(GoogleApiClient client, int key, String version,
            byte[] data) {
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

    /**
     * The load result: getLoadedResult() the loaded state, or getConflictResult() a conflict.
     */
    public static class StateResult implements Result {
        private final StateLoadedResult loaded;
        private final StateConflictResult conflict;

        StateResult(StateLoadedResult loaded, StateConflictResult conflict) {
            this.loaded = loaded;
            this.conflict = conflict;
        }

        public StateLoadedResult getLoadedResult() {
            return loaded;
        }

        public StateConflictResult getConflictResult() {
            return conflict;
        }
    }

    /**
     * A saved state conflict: getResolvedVersion() the server's version, getServerData() the
     * server's data.
     */
    public static class StateConflictResult {
        private final String version;
        private final byte[] data;

        StateConflictResult(String version, byte[] data) {
            this.version = version;
            this.data = data;
        }

        public String getResolvedVersion() {
            return version;
        }

        public byte[] getServerData() {
            return data;
        }
    }

    /**
     * The loaded saved state: getStatus() its status, getLocalData() its data.
     */
    public static class StateLoadedResult {
        private final Status status;
        private final byte[] data;

        StateLoadedResult(Status status, byte[] data) {
            this.status = status;
            this.data = data;
        }

        public Status getStatus() {
            return status;
        }

        public byte[] getLocalData() {
            return data;
        }
    }
}
