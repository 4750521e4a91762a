/*
 * Stand-in for Google Cloud Messaging, which no registry serves. Only the members the app calls:
 * registering hands out a token made from the sender id and the app's package, and an incoming
 * message is a broadcast with the c2dm RECEIVE action.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {

    /** The message type of an intent that carries a push message. */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    /** The action of the broadcast that delivers a push message. */
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    /**
     * @return the push service for the given context
     */
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Registers the app for the given senders.
     *
     * @return the registration token: the sender ids and the app's package
     */
    public String register(String... senderIds) throws IOException {
        // The token is built locally and this never fails; the real call asks Google's servers and
        // can throw IOException.
        return android.text.TextUtils.join(",", senderIds) + ":" + context.getPackageName();
    }

    /**
     * Unregisters the app; its token is no longer valid.
     */
    public void unregister() throws IOException {
    }

    /**
     * @return MESSAGE_TYPE_MESSAGE for a push message intent, else null
     */
    public String getMessageType(Intent intent) {
        return ACTION_RECEIVE.equals(intent.getAction()) ? MESSAGE_TYPE_MESSAGE : null;
    }
}
