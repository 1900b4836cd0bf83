/*
 * Holds one UserData, starting as new UserData(), in an AtomicReference so it can be replaced
 * atomically.
 */
package app.userdata;

import com.criteo.publisher.context.UserData;

import java.util.concurrent.atomic.AtomicReference;

public final class UserDataHolder {
  public final AtomicReference<UserData> userData = new AtomicReference<>(new UserData());
}
