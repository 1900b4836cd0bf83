package app.userdata;

import M9.h_2;
import M9.i_2;

import android.content.Context;

public final class AppContextHolder {
  public final Context context;
  public final h_2 logger;

  public AppContextHolder(Context context) {
    this.context = context;
    // The logger is keyed by this class, not by the context.
    logger = i_2.a(AppContextHolder.class);
  }
}
