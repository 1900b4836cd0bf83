/*
 * Packs many small deferred jobs into one Runnable class. The kind code picks a branch in run, and
 * first and second hold whatever that branch casts them to. The branches deliver a finished
 * future's outcome to a callback, hand values to queues, listeners and ad objects, run a timed
 * latency-test loop, start and finish a worker, schedule work, and pass a media session token. Any
 * kind outside 0 to 17 dispatches first as an Event through second. The operands are cast without
 * checks, so the creator must pair each kind with the right operand types, or run throws
 * ClassCastException.
 */
package com.google.common.util.concurrent

import android.app.Activity
import android.media.session.MediaSession
import android.service.media.MediaBrowserService
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat.Token
import androidx.work.ListenableWorker
import androidx.work.Logger as WorkLogger
import callbacks.Listener
import callbacks.ListenerHolder
import com.tappx.tasks.S5_2
import com.tappx.tasks.a9_2
import com.tappx.tasks.p6_2
import com.tappx.tasks.q_2
import com.tappx.tasks.t6_2
import com.tappx.tasks.u6_2
import com.tappx.tasks.y0_2
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback
import events.Dispatcher
import events.Event
import com.google.common.base.MoreObjects
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess
import com.google.common.util.concurrent.internal.InternalFutures
import instream.InstreamHolder
import pipeline.Item
import pipeline.Pipe
import scheduling.Scheduler
import session.Session
import androidx.work.impl.model.WorkSpec
import speedtest.ConnectionHandler
import speedtest.KeyValue
import speedtest.LatencyResult
import speedtest.LatencyRunner
import logging.Logger
import sync.Task
import worker.WorkTask
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.net.Socket
import java.net.URL
import java.net.UnknownHostException
import java.nio.channels.IllegalBlockingModeException
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

class j_2 : Runnable {
    /**
     * Selects the branch run takes. It is fixed at construction, so one instance always performs
     * the same job.
     */
    @JvmField
    val kind: Int
    /**
     * Operand whose type depends on kind, for example the Future for kind 0 or the LatencyResult
     * for kind 13. second is likewise the callback or owner object that the branch acts on.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // Takes the operands in reverse order; the flag only tells this overload apart.
    @Suppress("UNUSED_PARAMETER")
    constructor(second: Any?, flag: Boolean, first: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Runs the branch for kind on the calling thread. All fields are read-only, so running the
     * same instance again repeats the job with the same operands.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 expects future to have completed. A failure, a cancellation and a
                // not-done future each end in a call to onFailure, and a value ends in onSuccess.
                val future = first as Future<*>
                val callback: FutureCallback<Any?>
                @Suppress("UNCHECKED_CAST")
                callback = second as FutureCallback<Any?>
                // A future that already holds a failure is reported straight away, without
                // reading the value through getDoneValue.
                if (future is InternalFutureFailureAccess) {
                    val failure = InternalFutures.tryInternalFastPathGetFailure(future)
                    if (failure != null) {
                        callback.onFailure(failure)
                        return
                    }
                }
                val result: Any?
                try {
                    // If the future is not done, checkState throws IllegalStateException, which
                    // the RuntimeException handler passes to onFailure. A cancelled future reaches
                    // that handler too, as CancellationException.
                    Preconditions.checkState(future.isDone, "Future was expected to be done: %s", future)
                    result = Futures.getDone(future)
                } catch (e: ExecutionException) {
                    // getDone wraps the task's own failure in ExecutionException, so the cause is
                    // unwrapped before it is reported.
                    callback.onFailure(e.cause)
                    return
                } catch (t: RuntimeException) {
                    callback.onFailure(t)
                    return
                } catch (e: Error) {
                    callback.onFailure(e)
                    return
                }
                callback.onSuccess(result)
            }

            // Kinds 1, 2 and 4 forward first to a static helper on second's class. This class adds
            // no checks of its own.
            1 -> a9_2.a(second as a9_2, first as String)
            2 -> a9_2.b(second as a9_2, first as p6_2)
            3 -> {
                // The result is stored before the count-down, so a thread waiting on the latch
                // reads task.result only after it has been set. CountDownLatch guarantees that
                // visibility.
                val task = second as Task
                task.result = task.compute()
                (first as CountDownLatch).countDown()
            }

            4 -> q_2.a(second as q_2, first as String)
            5 -> {
                val queue = second as S5_2
                val priorities = queue.a
                val key = first as u6_2
                // Only a key that was actually present in priorities triggers queue.c.b. Removing
                // an absent or already removed key does nothing more.
                val r = priorities.remove(key)
                if (r != null) {
                    queue.c.b(key)
                }
            }

            6 -> {
                val holder = second as InstreamHolder
                // The cast fails if holder.callback is of another type. Otherwise first is
                // reported to it as the loaded tag.
                val cb = holder.callback as InstreamAdUrlCallback
                val tag = first as String
                cb.onInstreamAdUrlLoaded(tag)
            }

            7 -> try {
                y0_2.a(second as y0_2)
                    .put(first as t6_2)
            } catch (_: InterruptedException) {
                // Catching InterruptedException clears the thread's interrupt flag, so it is set
                // again here for code further up the stack.
                Thread.currentThread().interrupt()
            }

            // Kinds 8 and 9 hand the AdRequest in first to the object returned by the static a on
            // second's class.
            8 -> TappxInterstitial.a(second as TappxInterstitial).a(first as AdRequest)
            9 -> TappxRewardedVideo.a(second as TappxRewardedVideo).a(first as AdRequest)
            // Passes the Activity in first to the listener held by second.
            10 -> ((second as ListenerHolder).listener as Listener).onActivity(first as Activity)

            11 -> try {
                (second as Pipe).queue.put(first as Item)
            } catch (_: InterruptedException) {
                // Restores the interrupt flag for the same reason as kind 7.
                Thread.currentThread().interrupt()
            }

            12 -> {
                // Thread.interrupted clears the flag as it reads it, so this check consumes an
                // interrupt that was pending before the job. The second check then sees only an
                // interrupt raised during receive. For example, an interrupt pending on entry
                // skips receive, but complete still runs unless another interrupt arrives.
                val shouldReceive = !Thread.interrupted()
                val payload = first as String
                val handler = second as ConnectionHandler
                if (shouldReceive) {
                    handler.receive(payload)
                }
                val shouldCountDown = !Thread.interrupted()
                if (shouldCountDown) {
                    handler.complete(payload)
                }
            }

            13 -> {
                // Kind 13 measures latency to one server up to testCount times, sleeping
                // testInterval between rounds. Each measurement is appended, in milliseconds, to
                // first's latencies list. The start and finish events carry the same thread-name
                // pair.
                Logger.log("LatencyTest", "[LATENCY] ****** startLatencyTests()")
                val initThread = KeyValue(
                    "THREAD_NAME",
                    Thread.currentThread().name
                )
                (second as LatencyRunner).sendEvent(
                    "THREAD_STARTED",
                    initThread
                )
                // counter counts finished rounds. The loop also ends early when the thread is
                // interrupted or the runner is marked stopped.
                var counter = 0
                while (!Thread.currentThread().isInterrupted && !(second as LatencyRunner).stopped) {
                    if (counter >= (second as LatencyRunner).testCount) {
                        break
                    }
                    val latencyResult = first as LatencyResult
                    val serverStr = latencyResult.server.url
                    // A malformed URL is logged and reported, and url becomes null. The round
                    // still runs, through the else branch below, using the raw string.
                    val url: URL? = try {
                        URL(serverStr)
                    } catch (e: MalformedURLException) {
                        Logger.logException("LatencyTest", e)
                        (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        null
                    } catch (e: Exception) {
                        Logger.logException("LatencyTest", e)
                        (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        if ((second as LatencyRunner).latencyJob != null) {
                            Logger.logException("LatencyJob", e)
                        }
                        null
                    }
                    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                    var connection: HttpURLConnection? = null
                    // -1 marks a round with no measurement. It survives every failing path and is
                    // recorded as -1.0E-6 ms.
                    var durationNs = -1L
                    // HTTPS targets: time the raw TCP connect; anything else: time the HTTP connect.
                    if (url != null && "https" == url.protocol) {
                        val socket = Socket()
                        try {
                            (second as LatencyRunner).threadTracker.register(Thread.currentThread())
                            // The string is parsed again here, so a parse failure at this point
                            // lands in the MalformedURLException handler.
                            val parsedUrl = URL(serverStr)
                            val tcpConnectionTimeStartInNanos =
                                SystemClock.elapsedRealtimeNanos()
                            val remoteAddress = InetSocketAddress(
                                parsedUrl.host,
                                LatencyRunner.portOf(parsedUrl)
                            )
                            // Only the connect call lies between the two clock reads, so the
                            // duration is the plain TCP connect, with no TLS or HTTP exchange.
                            // elapsedRealtimeNanos is monotonic, so the difference is never
                            // negative.
                            socket.connect(remoteAddress)
                            val tcpConnectionTimeStopInNanos =
                                SystemClock.elapsedRealtimeNanos()
                            durationNs = tcpConnectionTimeStopInNanos -
                                tcpConnectionTimeStartInNanos
                            val msgHttps = "TCP latency for: $serverStr ====> $durationNs"
                            Logger.log("LatencyTest", msgHttps)
                        } catch (e: MalformedURLException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: UnknownHostException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: IllegalArgumentException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: IllegalBlockingModeException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: SecurityException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: IOException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: Exception) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                            if ((second as LatencyRunner).latencyJob != null) {
                                Logger.logException("LatencyJob", e)
                            }
                        } finally {
                            (second as LatencyRunner).threadTracker.unregister(Thread.currentThread())
                            // Closing in finally releases the socket even when connect failed. An
                            // error on close is only logged.
                            try {
                                socket.close()
                            } catch (e: IOException) {
                                Logger.logException("LatencyTest", e)
                            }
                        }
                    } else {
                        try {
                            (second as LatencyRunner).threadTracker.register(Thread.currentThread())
                            connection = (second as LatencyRunner).openConnection(serverStr)
                            val httpConnectionTimeStartInNanos =
                                SystemClock.elapsedRealtimeNanos()
                            // The timed span covers connect only. Reading responseCode afterwards
                            // waits for the reply, but that wait lies outside the timing.
                            connection.connect()
                            val httpConnectionTimeStopInNanos =
                                SystemClock.elapsedRealtimeNanos()
                            val responseCode = connection.responseCode
                            // HttpURLConnection returns -1 when the reply is not valid HTTP. In
                            // that case durationNs stays -1 and the round counts as failed.
                            if (responseCode != -1) {
                                durationNs = httpConnectionTimeStopInNanos -
                                    httpConnectionTimeStartInNanos
                                val msgHttp = "TCP latency for: $serverStr ====> $durationNs"
                                Logger.log("LatencyTest", msgHttp)
                            }
                        } catch (e: IOException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: ArrayIndexOutOfBoundsException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: IllegalArgumentException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: IllegalStateException) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                        } catch (e: Exception) {
                            Logger.logException("LatencyTest", e)
                            (second as LatencyRunner).errorReporter.report(e, (second as LatencyRunner).errorContext())
                            if ((second as LatencyRunner).latencyJob != null) {
                                Logger.logException("LatencyJob", e)
                            }
                        } finally {
                            (second as LatencyRunner).threadTracker.unregister(Thread.currentThread())
                            // connection is still null when openConnection threw, hence the ?.
                            // operator.
                            connection?.disconnect()
                        }
                    }
                    // Converts nanoseconds to float milliseconds. For example, 25,000,000 ns
                    // becomes 25.0 ms.
                    val latencyMilliseconds = durationNs / 1000000f
                    val msgLatency = StringBuilder("[LATENCY] latency for: ").append(
                        (first as LatencyResult).server.name
                    ).append(": ").append(latencyMilliseconds)
                        .toString()
                    Logger.log("LatencyTest", msgLatency)
                    (first as LatencyResult).latencies.add(latencyMilliseconds)
                    // A failed round still counts toward testCount, so the loop runs at most
                    // testCount rounds. Listeners are notified after every round.
                    counter++
                    (second as LatencyRunner).notifyProgress()
                    Thread.sleep((second as LatencyRunner).testInterval)
                }
                // completeTests runs only when every round ran and the runner was not stopped. A
                // loop that leaves early on the interrupt or stop check skips it but still sends
                // the finish event.
                if (counter == (second as LatencyRunner).testCount && !(second as LatencyRunner).stopped) {
                    LatencyRunner.completeTests(second as LatencyRunner)
                }
                Logger.log("LatencyTest", "[LATENCY] finished")
                (second as LatencyRunner).sendEvent("THREAD_FINISHED", initThread)
            }

            14 -> {
                // When resultFuture is already cancelled, the worker is never started.
                if ((second as WorkTask).resultFuture.isCancelled) {
                    return
                }
                try {
                    (first as ListenableFuture<*>).get()
                    WorkLogger.get().debug(
                        WorkTask.TAG,
                        "Starting work for ${(second as WorkTask).workSpec.workerClassName}"
                    )
                    (second as WorkTask).resultFuture.setFuture(
                        (second as WorkTask).worker.startWork()
                    )
                } catch (t: Throwable) {
                    (second as WorkTask).resultFuture.setException(t)
                }
            }

            15 -> {
                // Kind 15 records the worker's outcome. get blocks until resultFuture completes.
                val description = first as String
                val work = second as WorkTask
                try {
                    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                    val result = work.resultFuture.get() as ListenableWorker.Result?
                    if (result == null) {
                        WorkLogger.get().error(
                            WorkTask.TAG,
                            "${work.workSpec.workerClassName} returned a null result. " +
                                "Treating it as a failure."
                        )
                    } else {
                        WorkLogger.get().debug(
                            WorkTask.TAG,
                            "${work.workSpec.workerClassName} returned a $result."
                        )
                        work.result = result
                    }
                } catch (e: CancellationException) {
                    // Cancellation is logged only at info level, while interruption and execution
                    // failures are logged as errors. In every case, onWorkFinished runs in
                    // finally.
                    WorkLogger.get().info(WorkTask.TAG, "$description was cancelled", e)
                } catch (e: InterruptedException) {
                    WorkLogger.get().error(
                        WorkTask.TAG,
                        "$description failed because it threw an exception/error",
                        e
                    )
                } catch (e: ExecutionException) {
                    WorkLogger.get().error(
                        WorkTask.TAG,
                        "$description failed because it threw an exception/error",
                        e
                    )
                } finally {
                    work.onWorkFinished()
                }
            }

            16 -> {
                // Logs the id of the WorkSpec in first, then passes it to the delegate held by the
                // Scheduler in second.
                val work = first as WorkSpec
                val workId = second as Scheduler
                WorkLogger.get().debug(Scheduler.TAG, "Scheduling work ${work.id}")
                workId.delegate.schedule(work)
            }

            17 -> {
                val session = second as Session
                @Suppress("UNCHECKED_CAST")
                val pendingCommands = session.pending as ArrayList<Bundle>
                // Commands queued before the token arrived each get the token's extra binder under
                // a fixed key. The list is then emptied so no command is handled twice. Without a
                // binder, the commands are cleared without it. After this, the platform session
                // token is set on the controller.
                if (!pendingCommands.isEmpty()) {
                    val binder = (first as Token).extraBinder
                    if (binder != null) {
                        for (command in pendingCommands) {
                            command.putBinder("extra_session_binder", binder.asBinder())
                        }
                    }
                    pendingCommands.clear()
                }
                (session.controller as MediaBrowserService).setSessionToken(
                    (first as Token).token as MediaSession.Token
                )
            }

            else -> (second as Dispatcher).dispatch(first as Event)
        }
    }

    /**
     * Only kind 0 describes itself, by naming its callback. Other kinds use the default Object
     * string.
     */
    override fun toString(): String {
        if (kind == 0) {
            return MoreObjects.toStringHelper(this).addValue(second as FutureCallback<*>).toString()
        }
        return super.toString()
    }
}
