/*
 * Collects unrelated top-level helpers for alarms, notifications, JSON, parcels, media formats,
 * billing, remote config and time arithmetic. Most functions are independent and share no state.
 * rescheduleAlarm reads the settings that alarm scheduling depends on. canScheduleExactAlarms and
 * showExactAlarmPermissionNotification are separate checks a caller can combine. n suspends until
 * a billing product query completes its deferred result. saturatingFiniteDiff relies on
 * infinityOfSign to turn an overflowed difference into a correctly signed infinite Duration.
 */
@file:JvmName("AppUtils")

package com.google.common.util.concurrent

import analytics.AnalyticsWrapper
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.util.Base64
import androidx.activity.result.ActivityResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import app.auth.Credentials
import app.radios.BillingEvents
import app.radios.BillingResponses
import com.android.billingclient.api.BillingResult
import billing.PlayBillingClient
import app.radios.QueryProductTask
import callbacks.ProductDetailsHolder
import com.garlano.ituner.R
import com.garlano.ituner.preference.AlarmScheduler
import com.garlano.ituner.preference.TimePreference
import com.connectivityassistant.sdk.data.task.TaskSdkService
import com.google.android.gms.internal.play_billing.zzb
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.umlaut.crowd.InsightCore
import strings.Keys
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import javax.crypto.spec.SecretKeySpec
import logging.Logger
import app.playback.PlaybackCallbackAdapter
import tasks.DeferredTask
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toTimeUnit
import timeouts.TimeoutHandler
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec

/**
 * Posts an ongoing notification whose tap and action button both open the system exact-alarm
 * settings screen for this package. Fixed notification ID 1110 and request code 102 with
 * FLAG_CANCEL_CURRENT mean repeated calls replace the earlier notification and pending intent
 * instead of stacking. The channel "DEFAULT_NOTIFICATION_CHANNEL" must already exist on Android 8+
 * for the notification to appear.
 */
fun showExactAlarmPermissionNotification(context: Context) {
    val title: String = context.getString(R.string.exact_alarm_permission_notification_title)
    val text: String = context.getString(R.string.exact_alarm_permission_notification_text)
    val packageName: String? = context.getPackageName()
    val settingsIntent =
        Intent(
            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
            packageName?.let { Uri.parse("package:$it") },
        )
    val pendingIntent: PendingIntent =
        PendingIntent.getActivity(
            context,
            102,
            settingsIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT,
        )

    val notification = NotificationCompat.Builder(context, "DEFAULT_NOTIFICATION_CHANNEL")

    notification.setContentTitle(title)
    notification.setContentText(text)
    notification.setSmallIcon(R.mipmap.ic_launcher)
    notification.setOngoing(true)

    notification.setContentIntent(pendingIntent)

    val settingsAction =
        NotificationCompat.Action(
            android.R.drawable.ic_lock_idle_alarm,
            context.getString(R.string.exact_alarm_permission_notification_action),
            pendingIntent,
        )
    notification.addAction(settingsAction)

    val notificationManager =
        context
            .getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
    notificationManager.notify(
        1110,
        notification.build(),
    )
}

fun canScheduleExactAlarms(context: Context): Boolean {
    val alarmManager =
        context.getSystemService(Context.ALARM_SERVICE)
            as AlarmManager

    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        // Below Android 12, exact alarms are always allowed
        true
    } else {
        // On Android 12+, check if permission granted
        alarmManager.canScheduleExactAlarms()
    }
}

fun rescheduleAlarm(context: Context) {
    // Opens the same file the default shared preferences use, so values saved from the settings
    // screen are visible here.
    val prefs =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    val alarmId = prefs.getString(context.getString(R.string.pref_id_key), null)
    val days = prefs.getStringSet(context.getString(R.string.pref_days_key), null)
    val status = prefs.getBoolean(context.getString(R.string.pref_status_key), false)
    // Nothing is scheduled when either the alarm id or the day set was never saved. A missing
    // status defaults to false.
    if (alarmId != null && days != null) {
        AlarmScheduler.schedule(
            context,
            days,
            TimePreference.getHour(alarmId),
            TimePreference.getMinute(alarmId),
            status,
        )
    }
}

fun Deferred<*>.asListenableFuture(): ListenableFuture<*> {
    return CallbackToFutureAdapter.getFuture(DeferredTask(10, this, "Deferred.asListenableFuture"))
}

/**
 * Zero counts as non-negative and yields positive infinity.
 */
fun infinityOfSign(value: Long): Duration {
    return if (value < 0L) -Duration.INFINITE else Duration.INFINITE
}

/**
 * Only builds the intent with the bundle's extras copied in. The caller must still start the
 * service.
 */
fun a(context: Context, bundle: Bundle): Intent {
    val intent = Intent(context, TaskSdkService::class.java)
    intent.putExtras(bundle)

    return intent
}

/**
 * An absent key and an explicit JSON null both yield null, so callers see one case.
 */
fun JsonObject.b(key: String): JsonElement? {
    if (this.has(key)) {
        val element = this.get(key)
        if (element !is JsonNull) {
            return element
        }
    }
    return null
}

/**
 * Reads the presence flag written before an optional parcelable. Non-zero means an object follows.
 * Zero returns null after consuming only the int.
 */
fun Parcel.c(creator: Parcelable.Creator<*>): Any? {
    return if (this.readInt() != 0) {
        creator.createFromParcel(this)
    } else {
        null
    }
}

fun Bundle.f(key: String): Any? {
    // API 34+ has a type-checked lookup. Older versions fetch untyped and drop anything that is
    // not an ActivityResult.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        return this.getParcelable(key, ActivityResult::class.java)
    }
    val activityResultParcel: Parcelable? = this.getParcelable(key)

    return if (ActivityResult::class.java.isInstance(activityResultParcel)) {
        activityResultParcel
    } else {
        null
    }
}

fun Context.g(): SharedPreferences {
    // Falls back to this context when no application context is available. Any code opening the
    // same file name shares these preferences.
    val appContext = applicationContext ?: this

    return appContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}

fun i(encryptedCredentials: String?): Credentials? {
    if (encryptedCredentials == null) {
        return null
    }
    // Decrypts in two stages. A PKCS#8 private key built from a looked-up constant decrypts a
    // wrapped secret key, and that secret key then decrypts the Base64 payload. Failures in Base64
    // decoding or either cipher throw to the caller. Only JSON parsing and field reads are covered
    // by runCatching.
    val privateKeyBase64 = Keys.lookup("saw_rater")
    val wrappedKeyBase64 = Keys.lookup("saw_sports_page")
    val encryptedBytes = Base64.decode(encryptedCredentials, Base64.NO_WRAP)
    val rsaAlgorithm = Keys.lookup("delete_event_reminder")
    val pkcs1PublicKeyBytes = Base64.decode(privateKeyBase64, Base64.NO_WRAP)
    val keyFactory = KeyFactory.getInstance(rsaAlgorithm)
    val publicKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(pkcs1PublicKeyBytes))
    val rsaTransformation = Keys.lookup("delete_program_reminder")
    val wrappedKeyBytes = Base64.decode(wrappedKeyBase64, Base64.NO_WRAP)
    val cipher = javax.crypto.Cipher.getInstance(rsaTransformation)
    cipher.init(javax.crypto.Cipher.DECRYPT_MODE, publicKey)
    val decryption2 = cipher.doFinal(wrappedKeyBytes)
    val encryptionAlgorithm = Keys.lookup("delete_sports_reminder")
    val aesTransformation = Keys.lookup("default_notification_channel")
    val sk = SecretKeySpec(decryption2, encryptionAlgorithm)
    val cipher2 = javax.crypto.Cipher.getInstance(aesTransformation)
    cipher2.init(javax.crypto.Cipher.DECRYPT_MODE, sk)
    val decryptedText = cipher2.doFinal(encryptedBytes)
    val stringCreds = String(decryptedText, Charsets.UTF_8)
    val result =
        runCatching {
            // Missing fields, non-string values or non-object JSON make the result null. Values
            // are passed to the constructor in the order first, third, second.
            val jsonCreds = JsonParser.parseString(stringCreds).asJsonObject
            val firstValue = jsonCreds.get(Keys.lookup("am_radio")).asString
            val secondValue = jsonCreds.get(Keys.lookup("listen_everywhere")).asString
            val thirdValue = jsonCreds.get(Keys.lookup("characteristic")).asString
            Credentials(
                false,
                firstValue,
                thirdValue,
                secondValue,
            )
        }
    return result.getOrNull()
}

fun MediaFormat.k(key: String, value: Int) {
    // -1 means unset here, so the key stays absent from the format rather than being stored as -1.
    if (value != -1) {
        setInteger(key, value)
    }
}

fun j(firebaseLogger: AnalyticsWrapper, s: String) {
    // Logs the event by name with no parameters.
    firebaseLogger.firebaseAnalytics.logEvent(s, null)
}

suspend fun n(
    client: PlayBillingClient,
    adapter: PlaybackCallbackAdapter,
): Any? {
    // The function returns only once this deferred is completed. It is handed to the holder as its
    // target, and every error path below reports through the holder.
    val scope: CompletableDeferred<Any?> = CompletableDeferred()
    val holder =
        ProductDetailsHolder(19, false).apply {
            target = scope
        }

    // Logs a billing event for the given code and then delivers the failing result with an empty
    // product list.
    fun finishWithError(code: Int, result: BillingResult) {
        client.logBillingEvent(
            BillingEvents.create(
                code,
                7,
                result,
            ),
        )
        holder.onProductDetailsResponse(result, arrayListOf<Any>())
    }

    when {
        !client.isReady() -> finishWithError(2, BillingResponses.clientNotReady)
        !client.productDetailsSupported -> {
            zzb.zzk("BillingClient", "Querying product details is not supported.")
            finishWithError(20, BillingResponses.productDetailsNotSupported)
        }
        else -> {
            // Queues the query with a 30000 ms (30 s) timeout. A null return means nothing was
            // queued, so an error is reported immediately instead of waiting.
            val task =
                client.executeAsync(
                    QueryProductTask(client, adapter, holder, 0),
                    30000L,
                    TimeoutHandler(25, client, holder),
                    client.callbackHandler(),
                )

            if (task == null) {
                finishWithError(25, client.unavailableResult())
            }
        }
    }
    return scope.await()
}

fun l(formDisplayed: Boolean) {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    val values = remoteConfig.all
    val parameter = remoteConfig.getValue("INIT_INSIGHTCORE_SDK")
    // The flag is used only when the key is present and its value source equals 2. Otherwise it is
    // treated as unset.
    val useCasesActive: Boolean? =
        if (values.containsKey("INIT_INSIGHTCORE_SDK") && parameter.source == 2) {
            parameter.asBoolean()
        } else {
            null
        }
    val logger = Logger.instance
    if (useCasesActive == null) {
        logger.log("InsightCoreWrapper remote parameters not found. NOOP")
        return
    }

    logger.log("InsightCoreWrapper setEnableUseCases($useCasesActive)   formDisplayed=$formDisplayed")
    // Outcomes: a false flag disables collection, a true flag enables it only when formDisplayed
    // is true, and a true flag without the form changes nothing.
    when {
        !useCasesActive ->
            InsightCore.setCrowdDataCollectionEnabled(
                false,
            )
        formDisplayed ->
            InsightCore.setCrowdDataCollectionEnabled(true)
    }
}

fun String?.m(): Boolean {
    // The comparison is case-sensitive, so "get" or a null method both return true.
    return this != "GET" && this != "HEAD"
}

fun Long.saturatingFiniteDiff(subtrahend: Long, unit: DurationUnit): Duration {
    val minuendValue = this
    val subtrahendValue = subtrahend
    val difference = minuendValue - subtrahendValue
    // Signed overflow of the subtraction
    val overflow = ((difference xor minuendValue) and (difference xor subtrahendValue).inv()) < 0L
    if (!overflow) {
        return difference.toDuration(unit)
    }
    val milliseconds = DurationUnit.MILLISECONDS
    if (unit.compareTo(milliseconds) < 0) {
        // Units finer than milliseconds: subtract whole milliseconds and the remainder separately
        val unitsPerMillisecond = unit.toTimeUnit().convert(1L, milliseconds.toTimeUnit())
        val wholeMilliseconds = minuendValue / unitsPerMillisecond - subtrahendValue / unitsPerMillisecond
        val remainder = minuendValue % unitsPerMillisecond - subtrahendValue % unitsPerMillisecond
        return wholeMilliseconds.toDuration(milliseconds) + remainder.toDuration(unit)
    }
    // The wrapped difference has the opposite sign of the true result. Negating the infinity
    // restores it, e.g. MAX - (-1) wraps negative and gives +INFINITE.
    return -infinityOfSign(difference)
}

fun MediaFormat.q(byteBuffers: List<ByteArray>) {
    val size = byteBuffers.size
    // Entries become "csd-0", "csd-1" and so on in list order. An empty list sets nothing.
    // ByteBuffer.wrap shares each array rather than copying it, so later changes to an array show
    // through.
    for (i in 0 until size) {
        setByteBuffer(
            "csd-" + i,
            ByteBuffer.wrap(byteBuffers[i]),
        )
    }
}
