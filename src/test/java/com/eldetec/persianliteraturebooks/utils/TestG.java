package com.eldetec.persianliteraturebooks.utils;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The host's part of the app's start under Robolectric, shared by the tests and the start
 * command: Robolectric uses this class, found by its name, in place of G. A device installs the
 * manifest's content providers before Application.onCreate; Robolectric does not, so this
 * installs Firebase's provider first.
 */
public class TestG extends G {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                getPackageName() + ".firebaseinitprovider");
        super.onCreate();
    }
}
