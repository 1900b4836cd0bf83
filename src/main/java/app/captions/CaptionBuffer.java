/*
 * Builds one caption row and turns it into an ExoPlayer Cue. Characters go into buffer, and
 * StyleRun entries record the buffer offsets where underline, italics or colour change. lines
 * holds the earlier rows, which build stacks above the current text. build cuts each row to the
 * width left after the indent, then picks the horizontal anchor and the line number from mode, row
 * and channel. Callers change the public fields directly between calls.
 */
package app.captions;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;

public final class CaptionBuffer {

  // The buffered caption data.
  public final ArrayList<StyleRun> styleRuns;
  public final ArrayList<CharSequence> lines;
  public final StringBuilder buffer;

  // The state of the buffer.
  public int mode;
  public int row;
  public int indent;
  public int tabOffset;
  public int channel;

  public CaptionBuffer(int mode, int channel) {
    styleRuns = new ArrayList<>();
    lines = new ArrayList<>();
    buffer = new StringBuilder();
    this.mode = mode;
    styleRuns.clear();
    lines.clear();
    buffer.setLength(0);
    row = 15;
    indent = 0;
    tabOffset = 0;
    this.channel = channel;
  }

  public void appendChar(char c) {
    // Characters past 32 are dropped without notice, so the current row never holds more than 32
    // columns.
    if (buffer.length() < 32) {
      buffer.append(c);
    }
  }

  public void backspace() {
    int bufferLength = buffer.length();
    if (bufferLength > 0) {
      buffer.delete(bufferLength - 1, bufferLength);
      // Runs anchored at the old end move back one so they still point at the end. The scan starts
      // from the last run and stops at the first run anchored anywhere else. Example: "abc" with
      // runs at 1 and 3 becomes "ab" with runs at 1 and 2.
      for (int i = styleRuns.size() - 1; i >= 0; i--) {
        StyleRun cr = styleRuns.get(i);
        if (cr.position == bufferLength) {
          cr.position--;
        } else {
          break;
        }
      }
    }
  }

  public Cue build(int anchorType) {
    int cueColumn = indent + tabOffset;
    // Example: indent 4 and tabOffset 2 give column 6, which leaves 26 usable columns for every
    // row.
    int maxColumns = 32 - cueColumn;

    SpannableStringBuilder captionStringBuilder = new SpannableStringBuilder();
    // Earlier lines, each cut to the available width and ended by a line break.
    for (int i = 0; i < lines.size(); i++) {
      CharSequence cs = lines.get(i);
      if (cs.length() > maxColumns) {
        cs = cs.subSequence(0, maxColumns);
      }
      captionStringBuilder.append(cs);
      captionStringBuilder.append('\n');
    }

    {
      CharSequence content = buildText();
      if (content.length() > maxColumns) {
        content = content.subSequence(0, maxColumns);
      }

      captionStringBuilder.append(content);
    }

    if (captionStringBuilder.length() == 0) {
      // When there is no text at all, the result is null rather than an empty cue.
      return null;
    }

    int position;
    int endPadding = maxColumns - captionStringBuilder.length();
    int indentShift = cueColumn - endPadding;
    // Integer.MIN_VALUE asks for an automatic anchor. In mode 2, text that lands within 3 columns
    // of centre, or that overflows, gets 1 (middle). Text with more left margin than right gets 2
    // (end). Anything else gets 0 (start).
    if (anchorType == Integer.MIN_VALUE) {
      if (mode == 2 && (Math.abs(indentShift) < 3 || endPadding < 0)) {
        position = 1;
      } else if (mode == 2 && indentShift > 0) {
        position = 2;
      } else {
        position = 0;
      }
    } else {
      position = anchorType;
    }
    float positionFraction;
    if (position == 1) {
      positionFraction = 0.5f;
    } else if (position == 2) {
      positionFraction = ((float) (32 - endPadding)) / 32;
    } else {
      positionFraction = ((float) cueColumn) / 32;
    }
    // Squeezes the fraction into 0.1 to 0.9. Example: column 8 gives 8/32 = 0.25, which becomes
    // 0.30.
    positionFraction = positionFraction * 0.80f + 0.10f;

    // Rows below the middle become negative line numbers.
    int line;
    // Row 15 becomes line -2, which is counted up from the bottom. In mode 1, a row of 7 or less
    // is shifted up by channel minus one.
    if (this.row > 7) {
      line = this.row - 17;
    } else if (this.mode == 1) {
      line = this.row - (channel - 1);
    } else {
      line = this.row;
    }

    return new Cue.Builder()
            .setText(captionStringBuilder)
            .setTextAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLine(line, Cue.LINE_TYPE_NUMBER)
            .setPosition(positionFraction)
            .setPositionAnchor(position)
            .build();
  }

  public SpannableString buildText() {
    SpannableStringBuilder builder = new SpannableStringBuilder(buffer);
    int position = 0;
    boolean italic = false;
    int underline = -1;
    int italic2 = -1;
    int color = -1;
    int nextColor = -1;
    int length = builder.length();
    int chunkStartIndex = 0;
    for (int i = 0; i < styleRuns.size(); i++) {
      StyleRun cr = styleRuns.get(i);
      boolean nextUnderline = cr.underline;
      int nextStyle = cr.style;
      // Style 8 keeps the previous style, 7 is italics, any other picks a color.
      if (nextStyle != 8) {
        italic = nextStyle == 7;
        if (nextStyle != 7) {
          nextColor = CaptionColors.COLOR_CODES[nextStyle];
        }
      }
      position = cr.position;
      // A run followed by another at the same offset covers no text. Its italics and colour still
      // carry forward, but its underline setting is ignored.
      int nextCrPosition = (i + 1 < styleRuns.size()) ? styleRuns.get(i + 1).position : length;
      if (position == nextCrPosition) {
        continue;
      }
      // Underline, italics and colour each keep the start offset of their open span, or -1 when
      // none is open. Each span closes at the offset where a run turns that attribute off or
      // changes the colour.
      if (underline != -1 && !nextUnderline) {
        builder.setSpan(new UnderlineSpan(), underline, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        underline = -1;
      } else if (underline == -1 && nextUnderline) {
        underline = position;
      }
      if (italic2 != -1 && !italic) {
        builder.setSpan(new StyleSpan(Typeface.ITALIC), italic2, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        italic2 = -1;
      } else if (italic2 == -1 && italic) {
        italic2 = position;
      }
      if (nextColor != color) {
        if (color != -1) {
          // Flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
          builder.setSpan(
              new ForegroundColorSpan(color), chunkStartIndex, position, 33);
        }
        color = nextColor;
        chunkStartIndex = position;
      }
    }

    // Spans still open run to the end of the text, unless they would be empty.
    if (underline != -1 && underline != length) {
      builder.setSpan(new UnderlineSpan(), underline, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (italic2 != -1 && italic2 != length) {
      builder.setSpan(new StyleSpan(Typeface.ITALIC), italic2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (chunkStartIndex != length && color != -1) {
      builder.setSpan(
          new ForegroundColorSpan(color), chunkStartIndex, length, 33);
    }

    return new SpannableString(builder);
  }

  public boolean isEmpty() {
    return styleRuns.isEmpty() && lines.isEmpty() && buffer.length() == 0;
  }
}
