package com.zalvolin.code.logic.andservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.Logger;

/**
 * Both a client of CoreService and the receiver for its status broadcasts. CMD_KEY holds 1 for an
 * ip, 2 for an error and 4 for start.
 */
public class ServerManager extends BroadcastReceiver {

    public Context context;
    public Intent serviceIntent;

    public ServerManager(Context context) {
        this.context = context;
        this.serviceIntent = new Intent(context, CoreService.class);
    }

    /**
     * Broadcast error information.
     *
     * @param context Context.
     * @param error   error message.
     */
    public static void sendError(Context context, String error) {
        broadcastCommand(context, 2, error);
    }

    /**
     * Broadcast ip address.
     *
     * @param context {@link Context}.
     * @param ip      ip address.
     */
    public static void sendIp(Context context, String ip) {
        broadcastCommand(context, 1, ip);
    }

    /**
     * Broadcast start server command.
     *
     * @param context {@link Context}.
     */
    public static void sendStartCommand(Context context) {
        sendCommand(context, 4);
    }

    /**
     * Broadcast command.
     *
     * @param context Context.
     * @param cmd     command value.
     */
    public static void sendCommand(Context context, int cmd) {
        broadcastCommand(context, cmd, null);
    }

    /**
     * Broadcast action.
     *
     * @param context Context.
     * @param cmd     command code.
     * @param msg     message.
     */
    public static void broadcastCommand(Context context, int cmd, String msg) {
        // register and onReceive use the same action string; all three must change together.
        Intent intent = new Intent("com.yanzhenjie.andserver.receiver");
        intent.putExtra("CMD_KEY", cmd);
        // msg is null for plain commands such as start.
        intent.putExtra("MESSAGE_KEY", msg);
        // An implicit broadcast, delivered to every receiver registered for this action.
        context.sendBroadcast(intent);
    }

    /**
     * register broadcast.
     */
    public void register() {
        IntentFilter intent = new IntentFilter("com.yanzhenjie.andserver.receiver");
        // Must be paired with unregister on the same context before that context is destroyed.
        context.registerReceiver(this, intent);
    }

    /**
     * start server.
     */
    public void startServer() {
        try {
            context.startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * unregister broadcast.
     */
    public void unregister() {
        // Android throws IllegalArgumentException if this receiver is not currently registered.
        context.unregisterReceiver(this);
    }

    /**
     * received a broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.yanzhenjie.andserver.receiver".equals(action)) {
            // A missing CMD_KEY reads as 0, which matches no case and is ignored.
            int control = intent.getIntExtra("CMD_KEY", 0);
            switch (control) {
                // start command
                case 4: {
                    // If the service is already running, this only delivers another
                    // onStartCommand.
                    startServer();
                    break;
                }
                // ip address
                case 1: {
                    String ip = intent.getStringExtra("MESSAGE_KEY");
                    Logger.debug("andserver", "ip " + ip);
                    break;
                }
                // error message
                case 2: {
                    String message = intent.getStringExtra("MESSAGE_KEY");
                    Logger.debug(getClass().getSimpleName(), message);
                    break;
                }
            }
        }
    }
}
