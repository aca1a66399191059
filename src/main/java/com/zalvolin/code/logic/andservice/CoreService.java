package com.zalvolin.code.logic.andservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import unnamed.HttpServer;
import unnamed.ServerFactory;

public class CoreService extends Service {

    public HttpServer server;

    @Override
    public void onCreate() {
        try {
            HttpServer.Builder serverBuilder = ServerFactory.newBuilder();
            serverBuilder.inetAddress(InetAddress.getByName("127.0.0.1"));
            serverBuilder.port(8080);
            serverBuilder.timeout(10, TimeUnit.SECONDS);
            serverBuilder.listener(new HttpServer.ServerListener() {

                @Override
                public void onStart() {
                    ServerManager.sendStartCommand(CoreService.this);
                }

                @Override
                public void onReady() {
                    // server is set after build, and onReady only fires after startup, so the
                    // field is already assigned here.
                    String hostAddress = server.getInetAddress().getHostAddress();
                    ServerManager.sendIp(CoreService.this, hostAddress);
                }

                @Override
                public void onError(Exception e) {
                    ServerManager.sendError(CoreService.this, e.getMessage());
                }
            });

            server = serverBuilder.build();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    public final void startServerIfReady() {
        try {
            // Repeated start commands do not restart a running server; they only broadcast its
            // address again.
            if (server.isRunning()) {
                String hostAddress = server.getInetAddress().getHostAddress();
                ServerManager.sendIp(CoreService.this, hostAddress);
            } else {
                server.startup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopServer() {
        server.shutdown();
    }

    @Override
    public void onDestroy() {
        stopServer();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startServerIfReady();
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
