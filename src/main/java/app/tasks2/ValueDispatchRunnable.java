/*
 * Wraps one untyped value and an int kind as a Runnable; run casts the value to the type the
 * chosen branch needs and makes one call or a small state update. Most kinds forward to static
 * methods. A few act on UI objects directly, such as a region detail screen, a search screen, a
 * dropdown and a text input layout, and the default updates a flag on an l object. A mismatched
 * kind and value fails with ClassCastException at run time.
 */
package app.tasks2;

import android.text.Editable;
import android.webkit.WebView;

import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.media.S1_2;
import com.inmobi.media.S9_2;
import com.inmobi.media.W9_2;
import com.inmobi.media.X0_2;
import com.inmobi.media.b1_2;
import com.inmobi.media.b_2;
import com.inmobi.media.bc_2;
import com.inmobi.media.f0;
import com.inmobi.media.g0_2;
import com.inmobi.media.i1_2;
import com.inmobi.media.k1;
import com.inmobi.media.k_2;
import com.inmobi.media.l2_2;
import com.inmobi.media.t6_2;
import com.inmobi.media.u9;
import com.inmobi.media.vc_2;
import com.inmobi.media.wc_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;

import java.util.List;

import org.json.JSONObject;

import vg.o_2;

import xc.d_2;
import xc.i_2;

import xg.t_2;

import yd.l;

public final class ValueDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ValueDispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
    // z is read only by the default branch, where it starts true and becomes the new value of c.
    boolean z = true;
    switch (kind) {
        case 0:
            S1_2.a((WebView) target);
        return;
        case 1:
            S9_2.a((S9_2) target);
        return;
        case 2:
            W9_2.a((W9_2) target);
        return;
        case 3:
            X0_2.b((k_2) target);
        return;
        case 4:
            b_2.b((b_2) target);
        return;
        case 5:
            b1_2.a((b1_2) target);
        return;
        case 6:
            bc_2.a((bc_2) target);
        return;
        case 7:
            f0.a((g0_2) target);
        return;
        case 8:
            i1_2.a((i1_2) target);
        return;
        case 9:
            k1.a((k1) target);
        return;
        case 10:
            l2_2.a((List) target);
        return;
        case 11:
            t6_2.a((t6_2) target);
        return;
        case 12:
            u9.b((JSONObject) target);
        return;
        case 13:
            vc_2.a((wc_2) target);
        return;
        case 14:
            o_2[] regionProperties = RegionDetailFragment.delegatedProperties;
            ((RegionDetailFragment) target).runDeferredUpdate();
        return;
        case 15:
            ((d_2) target).t(true);
        return;
        // Kind 16 reads once whether h shows its popup and uses that one value both for t and for
        // m, so the two cannot disagree.
        case 16:
            i_2 dropdown = (i_2) target;
            boolean isPopupShowing = dropdown.h.isPopupShowing();
            dropdown.t(isPopupShowing);
            dropdown.m = isPopupShowing;
        return;
        case 17:
            ((TextInputLayout) target).f.requestLayout();
        return;
        case 18:
            InMobiUnifiedIdService.a((InMobiUserDataModel) target);
        return;
        case 19:
            InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) target);
        return;
        // Kind 20 starts a search only when the field's text is non-null and t_2.H returns false
        // for it; the query is passed as read, with true as the second argument.
        case 20:
            o_2[] searchProperties = SearchFragment.delegatedProperties;
            SearchFragment searchFragment = (SearchFragment) target;
            Editable text = searchFragment.getBinding().searchInputLayout.getEditText().getText();
            if (text != null) {
                String query = text.toString();
                if (query != null && !t_2.H(query)) {
                    searchFragment.getViewModel().search(query, true);
                }
            }
        return;
        default:
            // c stays true only when it was true and d is false: c true with d false stays true, c
            // true with d true gives false, and c false stays false.
            l state = (l) target;
            boolean wasSet = state.c;
            if ((wasSet && state.d) || !wasSet) {
                z = false;
            }
            state.c = z;
        return;
        }
    }
}
