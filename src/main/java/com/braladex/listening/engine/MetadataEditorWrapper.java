/*
 * Wraps a metadata editor object, whose class is known only at runtime, and calls its putString,
 * putBitmap, putLong and apply methods through reflection. When RemoteControlCompat.hasRemoteApi
 * is true, the constructor looks up those methods once on the editor's class. Otherwise every call
 * is a no-op, so the same chained calls run whether or not the platform API exists. The put
 * methods return this so they can be chained, and apply invokes the editor's own apply.
 */
package com.braladex.listening.engine;

import android.graphics.Bitmap;

import java.lang.reflect.Method;

public class MetadataEditorWrapper {
    final RemoteControlCompat client;
    /**
     * The wrapped editor. It is null only when the remote API is absent, and in that case no
     * method touches it.
     */
    private Object editor;

    // MediaMetadataEditor methods
    private Method putStringMethod;
    private Method putBitmapMethod;
    private Method putLongMethod;
    @SuppressWarnings("unused")
	private Method clearMethod;
    private Method applyMethod;

    // methods for wrapping the MediaMetadataEditor class
    MetadataEditorWrapper(RemoteControlCompat newClient, Object newEditor) {
        client = newClient;
        // A null editor is rejected only when the API exists, because every method would then
        // invoke on it. Without the API, null is accepted.
        if (RemoteControlCompat.hasRemoteApi && newEditor == null) {
            throw new IllegalArgumentException(
                    "Remote Control API's exist, should not be given a null MetadataEditor");
        }
        if (RemoteControlCompat.hasRemoteApi) {
            Class<? extends Object> editorClass = newEditor.getClass();
            try {
                // getMethod finds only public methods with exactly these parameter types, so int
                // and long are primitive classes here, not their boxed forms.
                putStringMethod = editorClass.getMethod("putString", int.class, String.class);
                putBitmapMethod = editorClass.getMethod("putBitmap", int.class, Bitmap.class);
                putLongMethod = editorClass.getMethod("putLong", int.class, long.class);
                clearMethod = editorClass.getMethod("clear");
                
                applyMethod = editorClass.getMethod("apply");
            } catch (Exception e) {
                // Any lookup failure, such as NoSuchMethodException, is rethrown unchecked, so no
                // wrapper is built with missing methods while the API is present.
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        editor = newEditor;
    }

    public MetadataEditorWrapper putLong(int key, long newValue) {
    	if (RemoteControlCompat.hasRemoteApi) {
            try {
                // invoke boxes key and newValue. A failure inside the editor arrives as
                // InvocationTargetException and is rethrown as RuntimeException.
                putLongMethod.invoke(editor, key, newValue);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
    	}
        return this;
    }

    public MetadataEditorWrapper putBitmap(int key, Bitmap newValue) {
    	if (RemoteControlCompat.hasRemoteApi) {
            try {
                putBitmapMethod.invoke(editor, key, newValue);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
    	}
        return this;
    }

    public MetadataEditorWrapper putString(int key, String newValue) {
    	if (RemoteControlCompat.hasRemoteApi) {
            try {
                putStringMethod.invoke(editor, key, newValue);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
    	}
        return this;
    }

    public void apply() {
    	if (RemoteControlCompat.hasRemoteApi) {
            try {
                // The null array means no arguments, matching the parameterless apply looked up in
                // the constructor.
                applyMethod.invoke(editor, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
    	}
    }
}
