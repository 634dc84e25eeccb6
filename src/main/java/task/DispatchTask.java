/*
 * Runnable whose run() switches on kind to do one of many small deferred jobs, using target and
 * argument as that job's two inputs. Two constructors take the kind from the caller, one presets
 * 10 for a billing client and listener, and one presets 14 for a Session and its complete
 * callback. Most billing cases report a TIMEOUT outcome to the listener held in argument, case 9
 * cancels a Future that has not finished, and case 3 drains a LimitedQueue in batches. The
 * remaining cases apply typefaces, finish a Google API connection, or remove a listener
 * registration.
 */
package task;

import adapters.ResponseListener;

import android.graphics.Typeface;
import android.util.Log;

import apis.ApiConnection;
import apis.ApiKey;
import apis.ApiManager;

import billing.BillingClientCore;
import billing.BillingOutcome;
import billing.BillingOutcomes;
import billing.OutcomeConsumer;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.google.android.gms.internal.play_billing.s;
import com.google.android.gms.internal.play_billing.y_2;
import com.google.android.gms.internal.play_billing.z_2;

import common.AccountAccessor;

import compat.ConnectResult;

import contexts.EmptyContext;

import continuations.PendingContinuation;
import continuations.Resumer;

import coroutines.Dispatcher;
import coroutines.ExceptionHandling;

import fonts.FontCallback;
import fonts.TextHelper;

import handles.ThreadHandle;

import holders.MultiHolder;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import listeners.ConnectionState;
import listeners.DetailsListener;

import outcomes.Outcomes;

import queues.LimitedQueue;

import sessions.CompleteCallback;
import sessions.Session;

import tokens.Token;

import traces.StackTraces;

import updates.PurchasesListener;

/**
 * Runnable that performs one of several small deferred jobs, chosen by its kind.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the job in run(): values 0 to 15 each have their own case, and any other value
     * treats target as an OutcomeConsumer fed with argument.
     */
    public final int kind;
    /**
     * Not final because case 3 replaces it with each next queued task, so an instance that is
     * dispatched again resumes with the first task not yet run.
     */
    public Object target;
    public final Object argument;

    /**
     * General constructor whose parameter order is argument, kind, target.
     */
    public DispatchTask(Object argument, int kind, Object target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Presets kind 10, so run() resumes the listener's continuation with a TIMEOUT outcome.
     */
    public DispatchTask(BillingClientCore client, ResponseListener listener, Token token) {
        kind = 10;
        this.target = client;
        argument = listener;
    }

    /**
     * Like the general constructor but with target first and the listener stored as argument.
     */
    public DispatchTask(Object target, Object listener, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        argument = listener;
    }

    /**
     * Presets kind 14 and reads the callback from the session at construction time, so run() calls
     * the callback that was set when the task was built.
     */
    public DispatchTask(Session target) {
        kind = 14;
        this.target = target;
        argument = target.completeCallback;
    }

    @Override
    public void run() {
        int kind = this.kind;
        // Counts the tasks run in the current case 3 batch; it restarts at 0 on every call to
        // run().
        int runs = 0;
        switch (kind) {
            case 0: {
                ListenerDispatcher dispatch = (ListenerDispatcher) argument;
                // The registration map is changed under dispatch.lock; it is the second element of
                // the holder's second element, and the completion source is its key.
                synchronized (dispatch.lock) {
                    MultiHolder cab = dispatch.listener;
                    TaskCompletionSource ctsa = (TaskCompletionSource) cab.first;
                    Map listenerRegistrations = (Map) ((MultiHolder) cab.second).second;
                    listenerRegistrations.remove(ctsa);
                    return;
                }
            }
            case 1: {
                // The helper is held weakly, so if it has been collected the typeface is dropped;
                // otherwise it is applied to the view and cached only while applyPending is set.
                TextHelper helper = (TextHelper) ((WeakReference) target).get();
                if (helper != null) {
                    Typeface typeface = (Typeface) argument;
                    if (helper.applyPending) {
                        helper.view.setTypeface(typeface);
                        helper.typeface = typeface;
                    }
                }
                return;
            }
            case 2: {
                ConnectResult result = (ConnectResult) target;
                ConnectionState state = (ConnectionState) argument;
                com.google.android.gms.common.internal.a_2 client =
                        (com.google.android.gms.common.internal.a_2) state.client;
                ApiConnection connection =
                        (ApiConnection) ((ApiManager) state.manager).connections.get((ApiKey) state.key);
                // Nothing happens if the manager no longer has a connection for state.key; a
                // result code of 0 marks the state ready, and any other code fails the connection
                // with that result.
                if (connection != null) {
                    boolean success = result.code == 0;
                    if (success) {
                        state.ready = true;
                        if (client.l()) {
                            if (state.ready) {
                                AccountAccessor accountAccessor = (AccountAccessor) state.accountAccessor;
                                if (accountAccessor != null) {
                                    client.f(accountAccessor, (Set) state.scopes);
                                }
                            }
                        } else {
                            try {
                                client.f(null, client.l() ? client.w : Collections.EMPTY_SET);
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                String reason2 = "Failed to get service from broker.";
                                client.b(reason2);
                                connection.fail(new ConnectResult(10), null);
                            }
                        }
                    } else {
                        connection.fail(result, null);
                    }
                }
                return;
            }
            case 3: {
                LimitedQueue queue = (LimitedQueue) argument;
                Dispatcher dispatcher = queue.dispatcher;
                // A task that throws is passed to ExceptionHandling and does not stop the loop.
                // For the first 16 tasks the loop continues unconditionally; after that it
                // continues only while the dispatcher says no dispatch is needed. Example: with 20
                // tasks and dispatch needed, tasks 1 to 16 run here, target becomes task 17, and
                // this object is dispatched again to run tasks 17 to 20.
                do {
                    try {
                        ((Runnable) target).run();
                    } catch (Throwable th2) {
                        ExceptionHandling.handle(th2, EmptyContext.INSTANCE);
                    }
                    // An empty queue ends the batch without dispatching again.
                    Runnable next = queue.nextTask();
                    if (next == null) {
                        return;
                    }
                    target = next;
                } while (++runs < 16 || !dispatcher.isDispatchNeeded(queue));
                // After a batch of 16 tasks, hand the rest back to the dispatcher.
                dispatcher.dispatch(queue, this);
                return;
            }
            case 4: {
                BillingClientCore client = (BillingClientCore) target;
                ResponseListener listener = (ResponseListener) argument;
                // Logs a failure with codes 24 and 3 and then reports TIMEOUT through
                // handleResult; cases 6, 10, 11 and 12 follow the same pattern with second codes
                // 13, 4, 7 and 9 and differ only in how the listener is told.
                BillingOutcome methodClosesConnAndService = BillingOutcomes.TIMEOUT;
                client.logFailure(24, 3, methodClosesConnAndService);
                listener.handleResult(methodClosesConnAndService);
                return;
            }
            case 5: {
                BillingClientCore client = (BillingClientCore) target;
                // Passes the outcome in argument to the broadcast manager's purchases listener
                // with a null second argument; when no listener is set, the message goes to y_2.h
                // instead.
                if (((PurchasesListener) client.broadcastManager.listener) != null) {
                    ((PurchasesListener) client.broadcastManager.listener).onUpdate((BillingOutcome) argument, null);
                } else {
                    y_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 6: {
                BillingClientCore client = (BillingClientCore) target;
                ResponseListener canceledResultListener = (ResponseListener) argument;
                BillingOutcome methodClosesConnAndService2 = BillingOutcomes.TIMEOUT;
                client.logFailure(24, 13, methodClosesConnAndService2);
                canceledResultListener.handleResponse(methodClosesConnAndService2);
                return;
            }
            // Cases 7, 8 and 13 hand the listener, TIMEOUT and code 24 to a client failure method,
            // with null as the extra data.
            case 7:
                ((BillingClientCore) target).failRequest((ResponseListener) argument, BillingOutcomes.TIMEOUT, 24, null);
                return;
            case 8:
                ((BillingClientCore) target).failQuery((ResponseListener) argument, BillingOutcomes.TIMEOUT, 24, null);
                return;
            case 9: {
                Future currentFuture = (Future) target;
                // A Future that is already done or cancelled is left alone; otherwise it is
                // cancelled with interruption allowed, and then the runnable in argument runs if
                // it is non-null.
                if (!currentFuture.isDone() && !currentFuture.isCancelled()) {
                    Runnable cancellingRunnable = (Runnable) argument;
                    boolean sufficeAlwaysTrue = true;
                    currentFuture.cancel(sufficeAlwaysTrue);
                    String msg = "Async task is taking too long, cancel it!";
                    y_2.h("BillingClient", msg);
                    if (cancellingRunnable != null) {
                        cancellingRunnable.run();
                    }
                }
                return;
            }
            case 10: {
                BillingClientCore client = (BillingClientCore) target;
                ResponseListener listener = (ResponseListener) argument;
                BillingOutcome methodClosesConnAndService3 = BillingOutcomes.TIMEOUT;
                client.logFailure(24, 4, methodClosesConnAndService3);
                // The continuation is resumed with TIMEOUT wrapped by Outcomes.wrap, so the
                // suspended caller continues with that failure as its result.
                PendingContinuation continuation = (PendingContinuation) listener.continuation;
                Resumer.resume(Outcomes.wrap(methodClosesConnAndService3), continuation);
                return;
            }
            case 11: {
                BillingClientCore client = (BillingClientCore) target;
                DetailsListener listener2 = (DetailsListener) argument;
                BillingOutcome methodClosesConnAndService4 = BillingOutcomes.TIMEOUT;
                client.logFailure(24, 7, methodClosesConnAndService4);
                s list = com.google.android.gms.internal.play_billing.u_2.p;
                z_2 products = z_2.s;
                listener2.onDetails(methodClosesConnAndService4, new MultiHolder(products, products, 25, false));
                return;
            }
            case 12: {
                BillingClientCore client = (BillingClientCore) target;
                ResponseListener listener3 = (ResponseListener) argument;
                BillingOutcome methodClosesConnAndService5 = BillingOutcomes.TIMEOUT;
                client.logFailure(24, 9, methodClosesConnAndService5);
                s list = com.google.android.gms.internal.play_billing.u_2.p;
                z_2 products = z_2.s;
                listener3.handleListResult(methodClosesConnAndService5, products);
                return;
            }
            case 13:
                ((BillingClientCore) target).failFetch((ResponseListener) argument, BillingOutcomes.TIMEOUT, 24, null);
                return;
            case 14: {
                Session session = (Session) target;
                FFmpegKitConfig.b(session);
                CompleteCallback callback = (CompleteCallback) argument;
                // A null callback is skipped, and an exception thrown by the callback is logged
                // with its stack trace instead of escaping run().
                if (callback != null) {
                    try {
                        callback.apply(session);
                    } catch (Exception e2) {
                        // Log the error and continue
                        android.util.Log.e("ffmpeg-kit",
                                "Exception thrown inside session complete callback.".concat(StackTraces.asString(e2)));
                    }
                }
                int unused = FFmpegKitConfig.a;
                return;
            }
            case 15: {
                // The callback is read from the handle when the task runs, not when it is built,
                // and a null callback means the typeface is dropped.
                FontCallback callback = (FontCallback) ((ThreadHandle) target).callback;
                if (callback != null) {
                    callback.onTypeface((Typeface) argument);
                    return;
                }
                return;
            }
            default:
                ((OutcomeConsumer) target).accept(argument);
                return;
        }
    }
}
