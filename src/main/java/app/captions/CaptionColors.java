package app.captions;

import android.graphics.Color;

/** The caption colours that style runs 0 to 6 pick. */
final class CaptionColors {

  static final int[] COLOR_CODES = {
      Color.WHITE, Color.GREEN, Color.BLUE, Color.CYAN, Color.RED, Color.YELLOW, Color.MAGENTA
  };

  private CaptionColors() {}
}
