package app.captions;

/** Style run for preserving style within a row for applying to the caption builder. */
public final class StyleRun {
  public final int style;
  public final boolean underline;
  /**
   * Not final: backspace moves it back with the deleted character.
   */
  public int position;

  public StyleRun(int style, boolean underline, int position) {
    this.style = style;
    this.underline = underline;
    this.position = position;
  }
}
