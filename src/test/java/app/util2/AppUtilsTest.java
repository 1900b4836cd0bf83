/*
 * Checks AppUtils helpers one at a time under Robolectric: geohash encoding, reflection calls that
 * give null instead of throwing, the main-process check, and turning a Play services Task into a
 * coroutine Deferred.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.lang.reflect.Method;

import kotlinx.coroutines.Deferred;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void geohashOfALatitudeAndLongitude() {
        // The first pair is the standard geohash example. At (0, 0), a value equal to the midpoint
        // goes to the lower half: the first longitude and latitude bits are 0 and every later bit
        // is 1, giving 00111 = "7", then "z" = 11111.
        assertEquals("u4pruydq", AppUtils.encodeGeohash(57.64911, 10.40744));
        assertEquals("7zzzzzzz", AppUtils.encodeGeohash(0.0, 0.0));
        // Latitude 91 is outside the -90 to 90 range, so encoding throws instead of giving a hash.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.encodeGeohash(91.0, 0.0));
    }

    @Test
    public void safeReflectionReturnsNullOnFailure() throws Exception {
        assertSame(String.class, AppUtils.loadClassSafely("java.lang.String"));
        assertNull(AppUtils.loadClassSafely("no.such.Type"));
        Method length = AppUtils.getMethodSafely(String.class, "length");
        // The reflective result comes back boxed, so 3 is compared as an Integer.
        assertEquals(3, AppUtils.invokeMethodSafely(String.class, "abc", length));
        assertNull(AppUtils.getDeclaredMethodSafely(String.class, "noSuchMethod"));
        // An object of another class is reported to the crash shield and gives null.
        assertNull(AppUtils.invokeMethodSafely(String.class, 42, length));
    }

    @Test
    public void mainProcessIsTheOneNamedLikeThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's application runs in a process named after its package, so it counts as the
        // main process.
        assertTrue(AppUtils.isMainProcess(app));
    }

    @Test
    public void awaitTaskFollowsTheTask() {
        // A finished task gives a Deferred that is already completed; getCompleted would throw
        // otherwise.
        assertEquals("done", AppUtils.awaitTask(Tasks.forResult("done")).getCompleted());
        IOException failure = new IOException("offline");
        // The Deferred's failure is the task's own exception instance.
        assertSame(failure, AppUtils.awaitTask(Tasks.forException(failure)).getCompletionExceptionOrNull());

        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // For a pending task the Deferred stays incomplete until the source gets its result.
        Deferred<String> pending = AppUtils.awaitTask(source.getTask());
        assertFalse(pending.isCompleted());
        source.setResult("later");
        assertEquals("later", pending.getCompleted());
    }
}
