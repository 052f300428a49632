/*
 * Registers and unregisters a remote control client with AudioManager through reflection, so this
 * code still loads where AudioManager lacks those methods. A static initializer resolves the
 * client class through RemoteControlCompat and looks up both AudioManager methods once. Only if
 * all of that succeeds does available become true. registerClient and unregisterClient then pass
 * the client's underlying object to the cached methods, and they do nothing while available is
 * false.
 */
package com.braladex.listening.engine;

import android.media.AudioManager;
import android.util.Log;

import java.lang.reflect.Method;

public class RemoteControlHelper {
        private static boolean available = false;
        
        private static Method registerMethod;
        private static Method unregisterMethod;
        static {
            try {
                Class<?> remControlClientClass = 
                        RemoteControlCompat.loadRemoteControlClass(RemoteControlHelper.class.getClassLoader());
                registerMethod = AudioManager.class.getMethod(
                        "registerRemoteControlClient", remControlClientClass);
                unregisterMethod = AudioManager.class.getMethod(
                        "unregisterRemoteControlClient", remControlClientClass);
                // Set last, so any failed lookup above leaves available false and keeps both
                // methods from being called.
                available = true;
            } catch (ClassNotFoundException e) {
            } catch (NoSuchMethodException e) {
            } catch (IllegalArgumentException e) {
            } catch (SecurityException e) {
            }
        }
        
        public static void registerClient(AudioManager audioManager, 
                                          RemoteControlCompat client) {
            if (available) {
                try {
                    registerMethod.invoke(
                            audioManager, client.getRemoteControlClient());
                } catch (Exception e) {
                    // Invocation errors are logged, not thrown, so a failed registration or
                    // unregistration never stops the caller.
                    Log.e("RemoteControlHelper", e.getMessage(), e);
                }
            }
        }
        
        public static void unregisterClient(AudioManager audioManager, 
                RemoteControlCompat client) {
            if (available) {
                try {
                    unregisterMethod.invoke(
                            audioManager, client.getRemoteControlClient());
                } catch (Exception e) {
                    Log.e("RemoteControlHelper", e.getMessage(), e);
                }
            }
        }
    }
