package app.captions;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class CaptionCue {

    public static final B1.d_2 defaultPainter = new B1.d_2(4);

    public final Fb.b_2 cue;
    public final int line;

    public CaptionCue(SpannableStringBuilder text, Layout.Alignment alignment, float line, int lineType, float position, int positionAnchor, boolean windowColorSet, int windowColor, int line2) {
        // Without a window color the cue falls back to opaque black.
        if (!windowColorSet) {
            windowColor = -16777216;
        }
        // windowColorSet is passed on too, so the cue keeps whether the colour was set.
        cue = new Fb.b_2(text, alignment, null, line, 0, lineType, position, positionAnchor, Integer.MIN_VALUE, -3.4028235E38F, -3.4028235E38F, -3.4028235E38F, windowColorSet, windowColor, Integer.MIN_VALUE, 0.0F);
        // line2 is kept apart from the float line given to the cue.
        this.line = line2;
    }
}
