/*
 * Singleton that makes sure a high-importance notification channel exists for each ding it gets,
 * then posts a notification showing the ding's content.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.android.ding.base.objects.ObjectDing;

/**
 * Shows a system notification for a new ding.
 */
public final class DingNotifier {
    private static final DingNotifier INSTANCE = new DingNotifier();
    private static final String CHANNEL = "ding";

    public static DingNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyNewDing(ObjectDing ding) {
        Context context = AppContext.getInstance().getContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists adds no second channel, so this runs on every
        // call; NotificationChannel needs API level 26.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.ding_channel), NotificationManager.IMPORTANCE_HIGH));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.ding_new))
                .setContentText(ding.content)
                .build();
        // The notification id is the ding id's hash, so a later notification for the same ding
        // replaces the earlier one; two ids with equal hashes also replace each other.
        manager.notify(ding.getDingId().hashCode(), notification);
    }
}
