/*
 * Keeps the given Context together with a logger created by LoggerFactory for this class; both are
 * set once in the constructor.
 */
package app.userdata;

import android.content.Context;

import com.criteo.publisher.logging.Logger;
import com.criteo.publisher.logging.LoggerFactory;

public final class AppContextHolder {
  public final Context context;
  public final Logger logger;

  public AppContextHolder(Context context) {
    this.context = context;
    logger = LoggerFactory.getLogger(AppContextHolder.class);
  }
}
