/*
 * Holds up to four untyped arguments and a type code, and on run casts them and does one of
 * several jobs. Codes 0 to 4 relay work to Flutter: code 0 reports an error to a delegate result.
 * Codes 1 to 4 forward one WebViewClient event over a named pigeon message channel, after checking
 * that the wrapper is still registered. Code 5 rejects or installs a package file. Any other code
 * releases an AudioTrack and keeps a shared release-executor counter in step.
 */
package app.webview;

import dispatch.DispatchRunnable;

import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ralledor.player.nova_player.MainActivity;

import channel.BasicMessageChannel;
import result.MethodChannelResult;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import reply.ReplyHolder;
import pigeon.FlutterError;
import pigeon.InstanceContext;
import pigeon.InstanceManager;
import pigeon.ReplyCallback;
import pigeon.WebViewClientWrapper;
import registry.InstanceRegistry;
import listener.ThreadHandle;
import playback.ReleaseCallback;
import args.PigeonArgs;
import audio.AudioExecutor;

import java.io.File;

public final class WebCallbackTask implements Runnable {
  /**
   * Chosen at construction and never changed, so each instance always runs the same branch.
   */
  public final int type;
  /**
   * The four argument slots are untyped, so the meaning and cast of each depends on the type code.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  /**
   * Sets type 5, which reads the second slot as the message, the first as the result, the third as
   * the activity and the fourth as the file.
   */
  public WebCallbackTask(String message, f6.l result, MainActivity activity, File file) {
    this.type = 5;
    this.second = message;
    this.first = result;
    this.third = activity;
    this.fourth = file;
  }

  @Override // java.lang.Runnable
  public final void run() {
    // Copies the fields into locals before the switch so every branch reads the same values.
    Object fourthArg = this.fourth;
    Object thirdArg = this.third;
    Object secondArg = this.second;
    Object firstArg = this.first;
    switch (this.type) {
      case 0:
        ((MethodChannelResult) ((MethodChannelResult) firstArg).delegate).error((String) secondArg, (String) thirdArg, fourthArg);
        return;
      case 1: {
        WebViewClientWrapper webViewClientWrapper = (WebViewClientWrapper) firstArg;
        WebView webView = (WebView) secondArg;
        Message dontResend = (Message) thirdArg;
        Message resend = (Message) fourthArg;
        InstanceContext context = webViewClientWrapper.api;
        // A fresh holder is made on each run and handed to the reply callback, so no state carries
        // over from an earlier event.
        ReplyHolder replyHolder = new ReplyHolder(7);
        InstanceRegistry registry = context.registrar;
        // The wrapper must still be in the instance manager. Otherwise the channel is not used and
        // nothing is sent to Dart.
        if (!((InstanceManager) registry.instanceManager).containsInstance(webViewClientWrapper)) {
          new FlutterError("missing-instance-error",
              "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
              "");
        } else {
          BinaryMessenger messenger = (BinaryMessenger) registry.binaryMessenger;
          MessageCodec codec = registry.getCodec();
          // The argument list starts with the wrapper itself, then the WebView and the two event
          // objects in the order the callback received them.
          new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", codec,
              null).send(PigeonArgs.listOf(webViewClientWrapper, webView, dontResend, resend), new ReplyCallback(10, replyHolder));
        }
        return;
      }
      case 2: {
        // Same steps as type 1. Only the argument types, channel name and reply-callback code
        // differ.
        WebViewClientWrapper webViewClientWrapper = (WebViewClientWrapper) firstArg;
        WebView webView = (WebView) secondArg;
        SslErrorHandler sslErrorHandler = (SslErrorHandler) thirdArg;
        SslError sslError = (SslError) fourthArg;
        InstanceContext context = webViewClientWrapper.api;
        ReplyHolder replyHolder = new ReplyHolder(7);
        InstanceRegistry registry = context.registrar;
        if (!((InstanceManager) registry.instanceManager).containsInstance(webViewClientWrapper)) {
          new FlutterError("missing-instance-error",
              "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
              "");
        } else {
          BinaryMessenger messenger = (BinaryMessenger) registry.binaryMessenger;
          MessageCodec codec = registry.getCodec();
          new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", codec,
              null).send(PigeonArgs.listOf(webViewClientWrapper, webView, sslErrorHandler, sslError), new ReplyCallback(11, replyHolder));
        }
        return;
      }
      case 3: {
        // Same steps as type 1, carrying a request and its WebResourceError.
        WebViewClientWrapper webViewClientWrapper = (WebViewClientWrapper) firstArg;
        WebView webView = (WebView) secondArg;
        WebResourceRequest request = (WebResourceRequest) thirdArg;
        WebResourceError error = (WebResourceError) fourthArg;
        InstanceContext context = webViewClientWrapper.api;
        ReplyHolder replyHolder = new ReplyHolder(7);
        InstanceRegistry registry = context.registrar;
        if (!((InstanceManager) registry.instanceManager).containsInstance(webViewClientWrapper)) {
          new FlutterError("missing-instance-error",
              "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
              "");
        } else {
          BinaryMessenger messenger = (BinaryMessenger) registry.binaryMessenger;
          MessageCodec codec = registry.getCodec();
          new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
              codec, null).send(PigeonArgs.listOf(webViewClientWrapper, webView, request, error), new ReplyCallback(7, replyHolder));
        }
        return;
      }
      case 4: {
        // Same steps as type 1, carrying a request and the HTTP response it produced.
        WebViewClientWrapper webViewClientWrapper = (WebViewClientWrapper) firstArg;
        WebView webView = (WebView) secondArg;
        WebResourceRequest request = (WebResourceRequest) thirdArg;
        WebResourceResponse response = (WebResourceResponse) fourthArg;
        InstanceContext context = webViewClientWrapper.api;
        ReplyHolder replyHolder = new ReplyHolder(7);
        InstanceRegistry registry = context.registrar;
        if (!((InstanceManager) registry.instanceManager).containsInstance(webViewClientWrapper)) {
          new FlutterError("missing-instance-error",
              "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
              "");
        } else {
          BinaryMessenger messenger = (BinaryMessenger) registry.binaryMessenger;
          MessageCodec codec = registry.getCodec();
          new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
              codec, null).send(PigeonArgs.listOf(webViewClientWrapper, webView, request, response), new ReplyCallback(0, replyHolder));
        }
        return;
      }
      case 5:
        String message = (String) this.second;
        f6.l result = (f6.l) this.first;
        MainActivity activity = (MainActivity) this.third;
        File file = (File) this.fourth;
        // A non-null message is treated as a rejection: it is reported with the code
        // "incompatible_package" and the file is not installed. For example, a null message with a
        // file goes on to installApk instead.
        if (message != null) {
          result.b("incompatible_package", message, null);
          return;
        } else {
          activity.installApk(file, result);
          return;
        }
      default:
        AudioTrack audioTrack = (AudioTrack) firstArg;
        ThreadHandle listener = (ThreadHandle) secondArg;
        Handler handler = (Handler) thirdArg;
        ReleaseCallback releaseCallback = (ReleaseCallback) fourthArg;
        // The finally block runs even if flush or release throws, so the listener notice and the
        // counter decrement are never skipped.
        try {
          audioTrack.flush();
          audioTrack.release();
          return;
        } finally {
          // The callback is posted only when a listener is set and the handler's thread is still
          // alive, so no notice is queued on a thread that has ended.
          if (listener != null && handler.getLooper().getThread().isAlive()) {
            handler.post(new DispatchRunnable(listener, 16, releaseCallback));
          }
          // The shared release executor is shut down once no release is pending.
          synchronized (AudioExecutor.releaseLock) {
            // The count is decremented under the lock, so two tasks that finish at the same time
            // cannot both see zero or skip zero. For example, with two pending releases only the
            // second to finish shuts the executor down.
            if (--AudioExecutor.pendingReleaseCount == 0) {
              AudioExecutor.releaseExecutor.shutdown();
              AudioExecutor.releaseExecutor = null;
            }
          }
        }
    }
  }

  /**
   * The general constructor. The caller must put arguments in slots whose casts match the chosen
   * type, or run throws ClassCastException.
   */
  public WebCallbackTask(Object first, Object second, Object third, Object fourth, int type) {
    this.type = type;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
