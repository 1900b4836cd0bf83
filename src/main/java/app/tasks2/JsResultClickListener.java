/*
 * Routes a dialog click, with the dialog and the clicked index, together with the JsResult of a
 * page's JavaScript dialog, to one of three static R9_2 methods chosen by kind.
 */
package app.tasks2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.R9_2;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    switch (kind) {
        case 0:
            R9_2.b(result, dialogInterface, i);
        return;
        case 1:
            R9_2.c(result, dialogInterface, i);
        return;
        // Kinds other than 0 and 1 reach a.
        default:
            R9_2.a(result, dialogInterface, i);
        }
    }
}
