package com.braladex.listening.engine;

import android.app.PendingIntent;

import java.lang.reflect.Method;

/**
 * Wraps RemoteControlClient through reflection, like MetadataEditorWrapper; when the class is
 * absent hasRemoteApi is false and every call does nothing.
 */
public class RemoteControlCompat {
    static boolean hasRemoteApi = false;

    private static Class<?> clientClass;
    private static Method editMetadataMethod;
    private static Method setPlaybackStateMethod;
    private static Method setTransportControlFlagsMethod;

    static {
        try {
            clientClass = loadRemoteControlClass(RemoteControlCompat.class.getClassLoader());
            editMetadataMethod = clientClass.getMethod("editMetadata", boolean.class);
            setPlaybackStateMethod = clientClass.getMethod("setPlaybackState", int.class);
            setTransportControlFlagsMethod = clientClass.getMethod("setTransportControlFlags", int.class);
            hasRemoteApi = true;
        } catch (Exception e) {
        }
    }

    private Object client;

    static Class<?> loadRemoteControlClass(ClassLoader loader) throws ClassNotFoundException {
        return loader.loadClass("android.media.RemoteControlClient");
    }

    public RemoteControlCompat(PendingIntent pendingIntent) {
        if (hasRemoteApi) {
            try {
                client = clientClass.getConstructor(PendingIntent.class).newInstance(pendingIntent);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    public Object getRemoteControlClient() {
        return client;
    }

    public MetadataEditorWrapper editMetadata(boolean startEmpty) {
        return new MetadataEditorWrapper(this, invoke(editMetadataMethod, startEmpty));
    }

    public void setPlaybackState(int state) {
        invoke(setPlaybackStateMethod, state);
    }

    public void setTransportControlFlags(int flags) {
        invoke(setTransportControlFlagsMethod, flags);
    }

    private Object invoke(Method method, Object arg) {
        if (!hasRemoteApi)
            return null;
        try {
            return method.invoke(client, arg);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
