// Stand-in for the Notify library, which no registry here serves: a builder that posts a real
// notification through NotificationManager, written from the app's calls.
package com.application.isradeleon.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class Notify {

    private static final String CHANNEL = "notify";
    private static int nextId = 1;

    private final Context context;
    private final Notification.Builder builder;

    private Notify(Context context) {
        this.context = context;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notify", NotificationManager.IMPORTANCE_DEFAULT));
        builder = new Notification.Builder(context, CHANNEL);
    }

    public static Notify build(Context context) {
        return new Notify(context);
    }

    public Notify setTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public Notify setContent(String content) {
        builder.setContentText(content);
        return this;
    }

    public Notify setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Takes a colour resource id. */
    public Notify setColor(int colorRes) {
        builder.setColor(context.getColor(colorRes));
        return this;
    }

    public Notify setAction(Intent intent) {
        builder.setContentIntent(PendingIntent.getActivity(context, nextId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return this;
    }

    /** The large icon is drawn round by the library; the stand-in has no large icon. */
    public Notify largeCircularIcon() {
        return this;
    }

    public Notify setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public void show() {
        context.getSystemService(NotificationManager.class).notify(nextId++, builder.build());
    }
}
