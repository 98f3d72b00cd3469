/*
 * Foreground service that, once created, checks every 5 seconds whether the active network offers
 * internet access and reads the battery percentage. onCreate starts the self-reposting runnable
 * and promotes the service to the foreground with a low-importance notification from
 * createNotification. onDestroy cancels pending runs and removes that notification.
 */
package com.cocos.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.Ha6d11575;

public class KAService extends Service {
    /**
     * Bound to the main looper, so every check runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkNetworkStatus();
            checkBatteryLevel();
            // Reposting itself keeps the loop alive; only removeCallbacks in onDestroy ends it.
            handler.postDelayed(this, 5000); // 每5秒执行一次
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(runnable); // 启动循环任务
        startForeground(1, createNotification()); // 创建前台服务通知
    }

    private void checkNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Ha6d11575._se_v1("").intern());
        Network network = cm.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // Counts as connected only when capabilities exist and include the internet
            // capability; with no active network, nothing is evaluated.
            boolean isConnected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            String status = isConnected ? Ha6d11575._se_v1("").intern() : Ha6d11575._se_v1("").intern();
            new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(status);
        }
    }

    private void checkBatteryLevel() {
        BatteryManager bm = (BatteryManager) getSystemService(Ha6d11575._se_v1("").intern());
        // BATTERY_PROPERTY_CAPACITY gives the remaining charge as a percentage.
        int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(level).append(Ha6d11575._se_v1("").intern());
    }

    private Notification createNotification() {
        CharSequence channel_name = Ha6d11575._se_v1("").intern();
        String channel_id = Ha6d11575._se_v1("").intern();
        // The channel is registered before the builder uses its id, so the foreground notification
        // has a valid channel.
        NotificationChannel channel = new NotificationChannel(channel_id, channel_name,
                NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Ha6d11575._se_v1("").intern());
        notificationManager.createNotificationChannel(channel);

        return new NotificationCompat.Builder(this, channel_id)
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }
}
