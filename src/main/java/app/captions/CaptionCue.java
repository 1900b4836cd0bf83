package app.captions;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;

import com.google.android.exoplayer2.text.Cue;

import java.util.Comparator;

public final class CaptionCue {

    public static final Comparator<CaptionCue> BY_LINE_DESCENDING = (a, b) -> Integer.compare(b.line, a.line);

    public final Cue cue;
    public final int line;

    public CaptionCue(SpannableStringBuilder text, Layout.Alignment alignment, float line, int lineType, float position, int positionAnchor, boolean windowColorSet, int windowColor, int line2) {
        // Without a window color the cue falls back to opaque black.
        if (!windowColorSet) {
            windowColor = Color.BLACK;
        }
        Cue.Builder builder = new Cue.Builder().setText(text).setTextAlignment(alignment).setLine(line, Cue.LINE_TYPE_FRACTION).setLineAnchor(lineType).setPosition(position).setPositionAnchor(positionAnchor);
        // Only a set colour reaches the cue, so the cue keeps whether the colour was set.
        if (windowColorSet) {
            builder.setWindowColor(windowColor);
        }
        cue = builder.build();
        // line2 is kept apart from the float line given to the cue.
        this.line = line2;
    }
}
