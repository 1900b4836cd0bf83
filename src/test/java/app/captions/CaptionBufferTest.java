/*
 * Checks that CaptionBuffer turns earlier lines, style runs and appended characters into a single
 * styled Cue with a line and a position, and that a buffer emptied again by backspace builds no
 * cue. The first test sets the buffer's fields directly before appending, so the result depends on
 * row, indent, lines and styleRuns together.
 */
package app.captions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.google.android.exoplayer2.text.Cue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptionBufferTest {

    @Test
    public void buildsACueFromStyledCharacters() {
        CaptionBuffer buffer = new CaptionBuffer(1, 3);
        buffer.row = 5;
        buffer.indent = 4;
        buffer.lines.add("earlier");
        buffer.styleRuns.add(new StyleRun(1, true, 0));
        buffer.styleRuns.add(new StyleRun(7, false, 2));
        for (char c : "abcd".toCharArray()) {
            buffer.appendChar(c);
        }

        Cue cue = buffer.build(Integer.MIN_VALUE);

        assertEquals("earlier\nabcd", cue.text.toString());
        Spanned text = (Spanned) cue.text;
        // Green and underlined over "ab", then italic (still green) over "cd".
        UnderlineSpan underline = text.getSpans(0, text.length(), UnderlineSpan.class)[0];
        // The current line starts at offset 8 because "earlier" plus its newline is eight
        // characters, so "ab" spans offsets 8 to 10.
        assertEquals(8, text.getSpanStart(underline));
        assertEquals(10, text.getSpanEnd(underline));
        StyleSpan italic = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(10, text.getSpanStart(italic));
        assertEquals(Color.GREEN, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        // Roll-up: row 5 of a three-row window is line 3; indent 4 of 32 columns anchors at the start.
        assertEquals(3f, cue.line, 0f);
        assertEquals(Cue.LINE_TYPE_NUMBER, cue.lineType);
        assertEquals(Cue.ANCHOR_TYPE_START, cue.positionAnchor);
        // Worked: 4 / 32 = 0.125, times 0.8 is 0.1, and adding 0.1 gives a position of 0.2.
        assertEquals(4f / 32 * 0.8f + 0.1f, cue.position, 1e-6f);

        // Pop-on text near the middle is centred; the bottom rows count up from the end.
        CaptionBuffer popOn = new CaptionBuffer(2, 1);
        popOn.indent = 12;
        for (char c : "centre".toCharArray()) {
            popOn.appendChar(c);
        }
        Cue centred = popOn.build(Integer.MIN_VALUE);
        assertEquals(Cue.ANCHOR_TYPE_MIDDLE, centred.positionAnchor);
        // Row is never set on this buffer, so the expected -2 comes from its default row.
        assertEquals(-2f, centred.line, 0f);
    }

    @Test
    public void emptyBufferBuildsNoCue() {
        CaptionBuffer buffer = new CaptionBuffer(2, 1);
        buffer.appendChar('x');
        // One append followed by one backspace leaves no characters, and build then returns null
        // instead of a cue with empty text.
        buffer.backspace();
        assertNull(buffer.build(Integer.MIN_VALUE));
    }
}
