/*
 * Collects unrelated static helpers for geohash encoding, parcel null markers, compound drawables,
 * guarded reflection, the keyboard, process checks, Play services Task bridging to coroutines,
 * cache entry setup, string cleanup, menu navigation and reading a FLAC seek table. Every helper
 * sits in the companion object under @JvmStatic, so Java callers reach them as static methods and
 * no shared state lives between calls. The reflective helpers all bail out early while
 * CrashShieldHandler marks AppUtils as crashing. The parcel pair must be used in matching order,
 * since the reader expects the int marker the writer puts first.
 */
package app.util2

import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import cache.CacheRequest

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.MoreExecutors
import com.skydoves.balloon.vectortext.VectorTextViewParams

import entries.CacheEntry

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

import model.Record

import kotlinx.coroutines.CoroutineScope

import java.time.Instant

/**
 * Subclasses supply the two font callbacks; the companion helpers below never call them.
 */
abstract class AppUtils {
	
	abstract fun onFontRequestFailed( reason: Int)
	abstract fun onFontLoaded(typeface: Typeface, fromCache: Boolean)
	
	companion object {
		
		/**
		 * Encodes the coordinates into an 8 character geohash.
		 */
		@JvmStatic
		fun encodeGeohash(latitude: Double, longitude: Double): String {
			// Out of range coordinates throw IllegalArgumentException instead of producing a hash.
			require(latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0 && longitude <= 180.0)
			// Each range is halved in place per bit, so these arrays carry the narrowing from one
			// character into the next. Eight characters of five bits give 40 bits, 20 for each
			// axis.
			val longitudeRange = doubleArrayOf(-180.0, 180.0)
			val latitudeRange = doubleArrayOf(-90.0, 90.0)
			val chars = CharArray(8)
			for (charIndex in 0 until 8) {
				var bits = 0
				for (bitIndex in 0 until 5) {
					// even bits narrow the longitude, odd bits the latitude
					val isLongitude = (charIndex * 5 + bitIndex) % 2 == 0
					val value = if (isLongitude) longitude else latitude
					val range = if (isLongitude) longitudeRange else latitudeRange
					val middle = (range[0] + range[1]) / 2
					// A value equal to the middle yields a 0 bit and keeps the lower half. For
					// longitude 10.0 the first bit is 1 because 10.0 > 0.0, and the range becomes
					// [0, 180].
					if (value > middle) {
						bits = (bits shl 1) + 1
						range[0] = middle
					} else {
						bits = bits shl 1
						range[1] = middle
					}
				}
				// Five shifted bits always land in 0 to 31, which indexes the 32 character
				// alphabet below.
				require(bits >= 0 && bits < 32)
				chars[charIndex] = "0123456789bcdefghjkmnpqrstuvwxyz"[bits]
			}
			return String(chars)
		}
		
		// Reads the int marker written by writeNullableParcelable; any nonzero value means a
		// parcelable follows and creator reads it, zero means null and nothing more is read.
		@JvmStatic
		fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? =
			if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
		
		/**
		 * Resolves, resizes and tints the compound drawables described by [params] and applies them to [view].
		 */
		@JvmStatic
		fun applyVectorParams(view: TextView, params: VectorTextViewParams) {
			val squareSizeRes = params.squareSizeRes
			// For the height, pixels in iconHeight win over the dimension resource heightRes, and
			// squareSizeRes is the fallback for both sides. The width follows the same order.
			val drawableHeight: Int? = params.iconHeight
				?: params.heightRes?.let { view.context.resources.getDimensionPixelSize(it) }
				?: squareSizeRes?.let { view.context.resources.getDimensionPixelSize(it) }
			val drawableWidth: Int? = params.iconWidth
				?: params.widthRes?.let { view.context.resources.getDimensionPixelSize(it) }
				?: squareSizeRes?.let { view.context.resources.getDimensionPixelSize(it) }
			val tint = params.tintColor
			
			fun prepare(drawable: Drawable?, drawableRes: Int?): Drawable? {
				// A ready Drawable wins over its resource id; when neither is given the side stays
				// null and gets no drawable.
				val source = drawable ?: drawableRes?.let { AppCompatResources.getDrawable(view.context, it) } ?: return null
				// Resized only when both sides are known (Balloon keeps its Drawable.resize internal).
				val resized = if (drawableWidth != null && drawableHeight != null) BitmapDrawable(view.context.resources, source.toBitmap(drawableWidth, drawableHeight)) else source
				if (tint != null) {
					// The tint is set on the resized copy, the drawable actually placed on the
					// view.
					DrawableCompat.setTintList(resized, ColorStateList.valueOf(tint))
				}
				return resized
			}
			
			val startDrawable = prepare(params.drawableStart, params.drawableStartRes)
			val endDrawable = prepare(params.drawableEnd, params.drawableEndRes)
			val bottomDrawable = prepare(params.drawableBottom, params.drawableBottomRes)
			val topDrawable = prepare(params.drawableTop, params.drawableTopRes)
			// When isRtlLayout is set, the start and end drawables trade places. The call takes left,
			// top, right, bottom.
			if (params.isRtlLayout) {
				view.setCompoundDrawablesWithIntrinsicBounds(endDrawable, topDrawable, startDrawable, bottomDrawable)
			} else {
				view.setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable)
			}
			val padding = params.compoundDrawablePadding
			// Padding in pixels takes priority over the padding resource.
			if (padding != null) {
				view.compoundDrawablePadding = padding
			} else {
				params.compoundDrawablePaddingRes?.let { view.compoundDrawablePadding = view.context.resources.getDimensionPixelSize(it) }
			}
			// Assigned even when null, which clears any earlier description.
			view.contentDescription = params.contentDescription
		}
		
		@JvmStatic
		fun loadClassSafely(name: String): Class<*>? {
			// While AppUtils::class.java is marked crashing, every reflective helper returns
			// null without trying.
			if (CrashShieldHandler.isObjectCrashing(AppUtils::class.java)) {
				return null;
			}
			try {
				return Class.forName(name);
			} catch (e: ClassNotFoundException) {
				return null;
			} catch (throwable: Throwable) {
				CrashShieldHandler.handleThrowable(throwable, AppUtils::class.java);
				return null;
			}
		}
		
		@JvmStatic
		fun getDeclaredMethodSafely(c: Class<*>, name: String, vararg parameterTypes: Class<*>): Method? {
			if (CrashShieldHandler.isObjectCrashing(AppUtils::class.java)) {
				return null
			}
			try {
				return c.getDeclaredMethod(name, *parameterTypes)
			} catch (e: NoSuchMethodException) {
				return null
			} catch (throwable: Throwable) {
				CrashShieldHandler.handleThrowable(throwable, AppUtils::class.java);
				return null;
			}
		}
		
		@JvmStatic
		fun getMethodSafely(c: Class<*>, name: String, vararg parameterTypes: Class<*>): Method? {
			if (CrashShieldHandler.isObjectCrashing(AppUtils::class.java)) {
				return null
			}
			try {
				return c.getMethod(name, *parameterTypes)
			} catch (e: NoSuchMethodException) {
				return null
			} catch (throwable: Throwable) {
				CrashShieldHandler.handleThrowable(throwable, AppUtils::class.java);
				return null;
			}
		}
		
		@JvmStatic
		fun hideKeyboard(view: View) {
			val inputMethodManager = view.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
			inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
			view.clearFocus()
		}
		
		@JvmStatic
		fun invokeMethodSafely(
			c: Class<*>,
			`object`: Any?,
			method: Method,
			vararg args: Any?
		): Any? {
			if (CrashShieldHandler.isObjectCrashing(AppUtils::class.java)) {
				return null;
			}
			try {
				// c.cast throws ClassCastException when object is not an instance of c; that lands
				// in the Throwable branch and is reported to CrashShieldHandler.
				val objectToInvokeOn: Any? = if (`object` != null) c.cast(`object`) else null
				return method.invoke(objectToInvokeOn, *args)
			} catch (e: IllegalAccessException) {
				return null;
			} catch (e: InvocationTargetException) {
				// An exception thrown by the invoked method itself arrives wrapped here and is
				// dropped, returning null like a missing result.
				return null;
			} catch (throwable: Throwable) {
				CrashShieldHandler.handleThrowable(throwable, AppUtils::class.java);
				return null;
			}
		}
		
		@JvmStatic
		fun isMainProcess(application: Application): Boolean {
			val processName: String?
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				processName = Application.getProcessName()
			} else {
				// Use reflection as an alternative.
				try {
					@SuppressLint("PrivateApi") val activityThread = Class.forName("android.app.ActivityThread")
					val methodCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName")
					// currentProcessName is static on ActivityThread, so it is invoked with a null
					// receiver.
					processName = methodCurrentProcessName.invoke(null) as String?
				} catch (e: ClassNotFoundException) {
					// Below Android P any reflective failure is rethrown as an unchecked
					// RuntimeException, so this method does not return false on those failures.
					throw RuntimeException(e)
				} catch (e: NoSuchMethodException) {
					throw RuntimeException(e)
				} catch (e: IllegalAccessException) {
					throw RuntimeException(e)
				} catch (e: InvocationTargetException) {
					throw RuntimeException(e)
				}
			}
			val expectedProcessName = application.packageName
			return processName == expectedProcessName
		}
		
		/**
		 * Returns a [Deferred] that completes with the outcome of [task].
		 */
		@JvmStatic
		fun <T> awaitTask( task: Task<T> ): Deferred<T> {
			val deferred = CompletableDeferred<T>()
			// An already finished task completes the deferred at once; otherwise the listener does
			// it later.
			if ( task.isComplete ) {
				val exception = task.exception
				when {
					exception == null -> {
						if ( task.isCanceled ) {
							deferred.cancel();
						} else {
							deferred.complete( task.result )
						};
					}
					else -> {
						deferred.completeExceptionally( exception );
					}
				}
			} else
				task.addOnCompleteListener( MoreExecutors.directExecutor() ) { completed ->
					val error = completed.exception
					if ( error == null ) {
						if ( completed.isCanceled ) {
							deferred.cancel()
						} else {
							deferred.complete( completed.result )
						}
					} else {
						deferred.completeExceptionally( error )
					}
				};
			// Wrapping in a delegating object hides CompletableDeferred, so callers cannot
			// complete or reassign the result themselves.
			return object : Deferred<T> by deferred {};
		}
		
		@JvmStatic
		fun createCacheEntry(
			key: Long,
			userId: Long,
			force: Boolean,
			isForegroundReloading: Boolean,
			scope: CoroutineScope,
			block: (Any?) -> Unit
		): CacheRequest {
			val request = CacheRequest(key, userId, isForegroundReloading, force, scope, block)
			// Looks up the entry under key and inserts a fresh one only when none exists, so
			// repeated calls with one key share one stored entry.
			var entry = request.store.entries.find(key) as CacheEntry?
			if (entry == null) {
				val currentTimeMillis = System.currentTimeMillis()
				// Both timestamps and the Instant come from the same reading of the clock, so a
				// new entry starts with equal values.
				entry = CacheEntry(
					key,
					currentTimeMillis,
					currentTimeMillis,
					isForegroundReloading,
					Instant.ofEpochMilli(currentTimeMillis)
				)
				request.store.entries.insert(entry)
			}
			// Whether found or newly made, the request holds the entry before being returned.
			request.entry = entry
			return request
		}
		
		@JvmStatic
		suspend fun <T> awaitTaskWithTimeout( task: Task<T>, timeoutMs: Long, block: ( e: TimeoutCancellationException ) -> Unit ): T? =
			try {
				// No CancellationTokenSource is passed, so when the timeout fires the coroutine
				// stops waiting but the task itself keeps running.
				withTimeout( timeoutMs ) { awaitTaskCancellable( task, null ) };
			} catch ( e: TimeoutCancellationException ) {
				// Only a timeout is turned into null; a task failure or cancellation still
				// propagates to the caller.
				block( e );
				null;
			}
		
		/**
		 * Suspends until [task] completes; cancelling the coroutine cancels [cancel] when it is given.
		 */
		@JvmStatic
		suspend fun <T> awaitTaskCancellable( task: Task<T>, cancel: CancellationTokenSource? ): T {
			// A finished task is answered without suspending: a failure rethrows its exception, a
			// cancelled task throws CancellationException, otherwise its result is returned.
			if ( task.isComplete ) {
				val exception: Exception? = task.exception
				if (exception != null) {
					throw exception
				}
				return if ( task.isCanceled ) {
					throw CancellationException("app_opened_by_calendar_subscription");
				} else {
					task.result
				}
			}
			
			return suspendCancellableCoroutine { cont ->
				task.addOnCompleteListener(MoreExecutors.directExecutor()) { completed ->
					val error = completed.exception
					if ( error == null ) {
						if ( completed.isCanceled ) {
							// A cancelled task cancels the continuation, so the awaiting coroutine
							// gets a CancellationException.
							cont.cancel()
						} else {
							cont.resume( completed.result )
						}
					} else {
						cont.resumeWithException( error )
					}
				}
				if ( cancel != null ) {
					// Registered after the listener, so cancelling the coroutine also cancels the
					// token that the task was started with.
					cont.invokeOnCancellation(
						handler = { cancel.cancel() }
					)
				}
			};
		}
		
		@JvmStatic
		fun intsToString( vararg ints: Int ): String = String( ints.map { it.toByte() }.toByteArray(), Charsets.UTF_8 );
		
		/**
		 * Splits the comma separated values of [record], trimmed and without blank ones.
		 */
		@JvmStatic
		fun splitValues( record: Record ): ArrayList<String> =
			record.csv.split( "," ).map { it.trim() }.filterTo( ArrayList() ) { !it.isBlank() };
		
		@JvmStatic
		fun toLowerCaseOrEmpty( s: String? ): String = s?.lowercase( Locale.ENGLISH ) ?: "";
		
		/**
		 * Whether [destination] or one of its parents has the id [destinationId].
		 */
		@JvmStatic
		fun matchDestination( destination: NavDestination, destinationId: Int ): Boolean =
			generateSequence( destination ) { it.parent }.any { it.id == destinationId };
		
		@JvmStatic
		fun normalize( s: String? ): String = toLowerCaseOrEmpty( s ).trim { it <= ' ' };
		
		@JvmStatic
		fun navigateFromMenuItem(
			item: MenuItem,
			navController: NavController
		): Boolean {
			val enterAnim: Int
			val exitAnim: Int
			val popEnterAnim: Int
			val popExitAnim: Int
			// Both !! throw if there is no current destination or it has no parent.
			if ( navController.currentDestination!!.parent!!.findNode( item.itemId ) is ActivityNavigator.Destination ) {
				enterAnim = 2130772036
				exitAnim = 2130772037
				popEnterAnim = 2130772038
				popExitAnim = 2130772039
			} else {
				enterAnim = 2130837538
				exitAnim = 2130837539
				popEnterAnim = 2130837540
				popExitAnim = 2130837541
			}
			val popUpToId: Int
			// items outside the secondary category pop back to the start destination
			if ( ( item.order and 0x30000 ) == 0 ) {
				// Follows each nested graph's start destination down to a destination that is not
				// a graph, or until a start id is not found; last() is that deepest start. For
				// example a root whose start is graph B, whose start is fragment C, pops up to C.
				popUpToId = generateSequence<NavDestination>( navController.graph ) { ( it as? NavGraph )?.let { graph -> graph.findNode( graph.startDestination ) } }.last().id
			} else {
				popUpToId = -1
			}
			// setLaunchSingleTop avoids stacking a second copy of the destination when it is
			// already on top; false keeps the pop up target on the stack.
			val navOptions = NavOptions.Builder()
					.setLaunchSingleTop(true)
					.setPopUpTo(popUpToId, false)
					.setEnterAnim(enterAnim)
					.setExitAnim(exitAnim)
					.setPopEnterAnim(popEnterAnim)
					.setPopExitAnim(popExitAnim)
					.build()
			val handled: Boolean =
				try {
					navController.navigate(item.itemId, null, navOptions)
					val currentDestination = navController.currentDestination
					// Reports success only when the destination reached, or one of its parents,
					// carries the item id.
					currentDestination != null && matchDestination( currentDestination, item.itemId );
				} catch ( e: IllegalArgumentException ) {
					Log.i(
						"NavigationUI",
						"Ignoring onNavDestinationSelected for MenuItem " +
								item.itemId +
								" as it cannot be found from the current destination " + navController.currentDestination , e
					)
					false;
				};
			return handled;
		}
		
		/**
		 * Reads the seek points of a seek table block from [data]; reading stops at an offset of -1.
		 *
		 * @param data       : data positioned at the start of the block
		 */
		@JvmStatic
		fun readSeekTable(data: ParsableByteArray): FlacStreamMetadata.SeekTable {
			// Skips the one byte before the 24 bit length.
			data.skipBytes(1)
			val length = data.readUnsignedInt24()
			// Absolute end of the block, used below to leave data positioned right after it.
			val sizeOfEntireSeekTableFrame = data.position.toLong() + length
			
			// Each point takes 18 bytes: the two readLong() reads plus the 2 bytes skipped. For example,
			// a length of 36 gives 2 points.
			val pointCount = length / 18
			var offsets = LongArray(pointCount)
			var times = LongArray(pointCount)
			
			for (seekTableEntryIndex in 0 until pointCount) {
				val pcmFrameOffset = data.readLong()
				if (pcmFrameOffset == -1L) {
					// Truncating to the index keeps only the points read before the -1 marker.
					offsets = offsets.copyOf(seekTableEntryIndex)
					times = times.copyOf(seekTableEntryIndex)
					break
				}
				offsets[seekTableEntryIndex] = pcmFrameOffset
				times[seekTableEntryIndex] = data.readLong()
				data.skipBytes(2)
			}
			
			// Covers the bytes left after an early stop or beyond the last whole 18 byte point, so
			// the next block starts at the right position.
			val skipToEntireFrame = sizeOfEntireSeekTableFrame - data.position
			data.skipBytes( skipToEntireFrame.toInt() );
			return FlacStreamMetadata.SeekTable( offsets, times );
		}
		
		@JvmStatic
		fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
			if (parcelable != null) {
				parcel.writeInt(1)
				parcelable.writeToParcel(parcel, flags)
			} else {
				parcel.writeInt(0)
			}
		}
	}
}
