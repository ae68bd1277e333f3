/*
 * Static one-line helpers that either build a platform object (a notification, image reader or
 * tracing config builder, or a Binder) or pass a call straight to a FlutterActivity, FlutterView
 * or ELinkBleServer and return its result unchanged. No state is kept, and the methods can be
 * called in any order. None of them checks the Android version, so the caller must make sure the
 * platform API exists on the running device.
 */
package androidx.webkit.internal;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ImageReader;
import android.os.Binder;
import android.webkit.TracingConfig;
import android.window.OnBackInvokedDispatcher;

import com.pingwang.bluetoothlib.server.ELinkBleServer;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterView;

public final class ApiHelperForN$$ExternalSyntheticApiModelOutline7 {
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        // channelId names the notification channel the built notification will post to.
        return new Notification.Builder(context, channelId);
    }

    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(FlutterActivity flutterActivity) {
        return flutterActivity.getOnBackInvokedDispatcher();
    }

    public static void setImportantForAutofill(FlutterView flutterView, int mode) {
        flutterView.setImportantForAutofill(mode);
    }

    public static Object getSystemService(ELinkBleServer eLinkBleServer, Class cls) {
        return eLinkBleServer.getSystemService(cls);
    }

    /**
     * foregroundServiceType is passed through unchecked, as a bit mask of foreground service
     * types.
     */
    public static void startForeground(ELinkBleServer eLinkBleServer, int id, Notification notification, int foregroundServiceType) {
        eLinkBleServer.startForeground(id, notification, foregroundServiceType);
    }

    public static Intent registerBroadcastReceiver(ELinkBleServer eLinkBleServer, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        // The returned Intent is the current sticky broadcast that matches the filter, or null if
        // there is none.
        return eLinkBleServer.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    public static ImageReader.Builder createImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static Binder createBinder(String descriptor) {
        // The descriptor becomes the interface descriptor of the new Binder.
        return new Binder(descriptor);
    }

    public static TracingConfig.Builder createTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    /**
     * The empty body means a call returns at once with no effect.
     */
    public static void noOpOne() {
    }

    public static void noOpTwo() {
    }

    public static void noOpThree() {
    }
}
