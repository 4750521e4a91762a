/*
 * Turns GCM data messages into account notifications. onHandleIntent parses the "arguments" extra
 * into the pushPayload field and, once the registry exists, handlePushPayload matches its ids
 * against the signed-in profile and calls showNotification. Without a registry, ServiceStarter
 * registers this service for RejectAck events on the main thread and restarts it with the same
 * intent, and onUserInfoEvent later handles the stored payload.
 */
package mobi.evraren.adcash.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.RejectAck;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.receiver.PushMessageReceiver;

public class PushService extends IntentService {

    private static final ErrorLogger log = ErrorLogger.forClass(PushService.class);

    /**
     * Shared by all instances; with default Gson settings, unknown JSON keys are ignored and
     * missing ids stay 0.
     */
    private static Gson gson = new GsonBuilder().create();

    /**
     * Last parsed payload, kept on the instance so onUserInfoEvent can handle it after the restart
     * set up by ServiceStarter.
     */
    private PushPayload pushPayload;

    public PushService() {
        super(PushService.class.getName());
    }

    private void showNotification(final String title, final String text, final PartyRole partyRole, final long id) {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP removes activities above an existing HomeActivity instead of adding a new copy
        // over them.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra(HomeActivity.EXTRA_PUSH_ACCOUNT_ID_TYPE, partyRole);
        resultIntent.putExtra(HomeActivity.EXTRA_PUSH_ACCOUNT_ID, id);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by the newest role and id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setColor(getResources().getColor(R.color.notification_color));

        // Fixed id 100: a new push replaces the notification still shown instead of adding a
        // second one.
        mNotificationManager.notify(100, notificationBuilder.build());
    }

    /**
     * Shows nothing unless a payload id belongs to the loaded profile; with no profile it only
     * requests the account info, so this push shows no notification.
     */
    private void handlePushPayload(final PushPayload pushPayload) {
        final ManagerRegistry registry = ManagerRegistry.getInstance(this);
        if (registry.getSessionManager().getAccountProfile() == null) {
            // No user info yet, request it
            AdcashApi.getInstance().loadAccountInfo(this);
        } else {
            // publisher_id wins: when both ids are non-zero only the publisher branch runs.
            // Example: {"advertiser_id": 42} leaves publisherId 0 and reaches the advertiser
            // lookup for 42.
            if (pushPayload.publisherId != 0L) {
                final AccountBase account =
                        registry.getSessionManager().getAccountProfile().getPublisher();
                // The profile's single publisher must have the payload's id; a mismatch shows
                // nothing.
                if (account != null && account.getId() == pushPayload.publisherId) {
                    showNotification(getString(R.string.notification_title_publisher_payout),
                                     getString(R.string.notification_message_publisher_payout,
                                               account.getFirstName() + " " +
                                               account.getLastName()),
                                    PartyRole.PUBLISHER, pushPayload.publisherId);
                }
            } else if (pushPayload.advertiserId != 0L) {
                // Advertisers are looked up by id; null means the profile has no such advertiser
                // and nothing is shown.
                final AccountBase account = registry.getSessionManager().getAccountProfile().getAdvertiser(pushPayload.advertiserId);
                if (account != null) {
                    showNotification(getString(R.string.notification_title_advertiser_funds),
                                     getString(R.string.notification_message_advertiser_funds,
                                               account.getFirstName() + " " +
                                               account.getLastName()),
                                    PartyRole.ADVERTISER, pushPayload.advertiserId);
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Bundle extras = intent.getExtras();
        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        final String messageType = gcm.getMessageType(intent);

        // Only GCM data messages with extras are handled; other types go straight to releasing the
        // wake lock.
        if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType) && !extras.isEmpty()) {
            final String payload = extras.getString("arguments");
            if (!TextUtils.isEmpty(payload)) {

                try {
                    // Gson returns null for input holding no JSON value, so the next check skips
                    // such payloads; malformed JSON throws JsonSyntaxException.
                    pushPayload = gson.fromJson(payload, PushPayload.class);

                    if (pushPayload != null) {
                        if (ManagerRegistry.isInstanceNull()) {
                            // Registry not set up yet: listen for the user info event and restart on the main thread
                            new Handler(getMainLooper())
                                    .post(new ServiceStarter(this, intent));
                        } else {
                            handlePushPayload(pushPayload);
                        }
                    }
                } catch (JsonSyntaxException jse) {
                    log.error("JsonSyntaxException when trying to handle a push notification: " + jse
                            .getMessage());
                }

            } else {
                log.debug("onHandleIntent(): the arguments are empty, doing nothing");
            }
        }
        // Release the wake lock taken by the receiver
        PushMessageReceiver.completeWakefulIntent(intent);
    }

    /**
     * Called when a RejectAck arrives for the registration made in ServiceStarter.
     */
    @Subscribe
    public void onUserInfoEvent(final RejectAck ack) {
        // Unregisters first so later RejectAck events no longer reach this service.
        ManagerRegistry.getInstance(this).unregister(this);
        // The payload is handled only when the ack reports isSuccess; any other result skips the
        // notification.
        if (ack.isSuccess()) {
            if (pushPayload != null) {
                handlePushPayload(pushPayload);
            } else {
                log.debug("onUserInfoEvent(): the push data is null, doing nothing");
            }
        } else {
            log.debug("onUserInfoEvent(): getting the user info failed, do not show a notification");
        }
    }

}
