/*
 * Packs an int kind and two untyped objects into a Runnable; run casts the pair to the types that
 * one call needs and then makes that call. Kinds 0 to 21 each make a single call, 22 applies a
 * seek map to a K_2 object, and any other kind activates an A/B testing experiment. Pairing a kind
 * with objects of the wrong types throws ClassCastException only when run executes, not at
 * construction.
 */
package app.tasks2;

import Jc.b_2;

import R8.c_2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import bg.z_2;

import cb.o_2;
import cb.t_2;

import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.firebase.abt.AbtException;
import com.inmobi.media.A4;
import com.inmobi.media.J1_2;
import com.inmobi.media.L7_2;
import com.inmobi.media.N1_2;
import com.inmobi.media.O7_2;
import com.inmobi.media.S9_2;
import com.inmobi.media.V6_2;
import com.inmobi.media.W7_2;
import com.inmobi.media.X0_2;
import com.inmobi.media.X5_2;
import com.inmobi.media.Y1_2;
import com.inmobi.media.b2_2;
import com.inmobi.media.i1_2;
import com.inmobi.media.i5_2;
import com.inmobi.media.j7_2;
import com.inmobi.media.ja_2;
import com.inmobi.media.k0_2;
import com.inmobi.media.k3;
import com.inmobi.media.k7_2;
import com.inmobi.media.k_2;
import com.inmobi.media.kc_2;
import com.inmobi.media.ma_2;
import com.inmobi.media.o0_2;
import com.inmobi.media.qb_2;
import com.inmobi.media.t5_2;
import com.inmobi.media.w0_2;
import com.inmobi.media.x8_2;
import com.inmobi.media.y5_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import od.y_2;

import org.json.JSONObject;

import app.speedtest.data.c5_2;

import v2.j_2;

import yb.K_2;

import yd.a_2;

public final class PairDispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here; both objects, null included, are kept as given and cast only in
     * run.
     */
    public PairDispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
    switch (kind) {
        case 0:
            S9_2.a((S9_2) first, (String) second);
        return;
        case 1:
            V6_2.a((V6_2) first, (kc_2) second);
        return;
        case 2:
            X0_2.b((k_2) first, (String) second);
        return;
        case 3:
            X5_2.a((X5_2) first, (Context) second);
        return;
        case 4:
            Y1_2.a((N1_2) first, (A4) second);
        return;
        case 5:
            b2_2.a((b2_2) first, (ViewGroup) second);
        return;
        case 6:
            i1_2.a((i1_2) first, (RelativeLayout) second);
        return;
        case 7:
            i5_2.a((i5_2) first, (k0_2) second);
        return;
        case 8:
            ja_2.a((ja_2) first, (ma_2) second);
        return;
        // Kinds 9 to 11 all call k3, and the cast on first selects the overload: WindowInsets for
        // b, and Map or Integer for the two a overloads.
        case 9:
            k3.b((WindowInsets) first, (Context) second);
        return;
        case 10:
            k3.a((Map) first, (Context) second);
        return;
        case 11:
            k3.a((Integer) first, (Context) second);
        return;
        case 12:
            k7_2.a(first, (k7_2) second);
        return;
        case 13:
            o0_2.a((j7_2) first, (w0_2) second);
        return;
        case 14:
            t5_2.a((t5_2) first, (W7_2) second);
        return;
        case 15:
            w0_2.a((Context) first, (w0_2) second);
        return;
        case 16:
            w0_2.a((w0_2) first, (qb_2) second);
        return;
        case 17:
            w0_2.a((w0_2) first, (JSONObject) second);
        return;
        case 18:
            x8_2.a((L7_2) first, (O7_2) second);
        return;
        case 19:
            y5_2.a((y5_2) first, (J1_2) second);
        return;
        // Kind 20 reads field d of the c_2 in first, casts it to c5_2 and calls i with the j_2 in
        // second and a fixed 3.
        case 20:
            ((c5_2) ((c_2) first).d).i((j_2) second, 3);
        return;
        case 21:
            InMobiSdk.c((SdkInitializationListener) first, (String) second);
        return;
        // The duration stored in B comes from the incoming seek map even when A receives the
        // replacement o_2 instead.
        case 22:
            K_2 media = (K_2) first;
            IcyHeaders icyHeaders = media.t;
            t_2 seekMap = (t_2) second;
            // With ICY headers present the stream is treated as unseekable
            media.A = icyHeaders == null ? seekMap : new o_2(-9223372036854775807L);
            media.B = seekMap.getDurationUs();
            // C is true only when H is -1 and the duration equals the same constant used for A
            // above; D then becomes 7, and otherwise 1.
            media.C = media.H == -1 && seekMap.getDurationUs() == -9223372036854775807L;
            media.D = !media.C ? 1 : 7;
            // The listener i is told before l runs, and l runs only while x is false.
            media.i.b(media.B, seekMap.isSeekable(), media.C);
            if (!media.x) {
                media.l();
            }
        return;
        // The default kind expects a yd.a_2 in first and a y_2 payload in second; only
        // AbtException is caught and logged, so a ClassCastException or any other failure escapes
        // run.
        default:
            y_2 payload = (y_2) second;
            a_2 helper = (a_2) first;
            try {
                z_2.s("Updating active experiment: " + payload.toString());
                b_2 abTesting = helper.a;
                // The experiment record is built from six payload getters, with j read as a
                // millisecond timestamp for the Date.
                Jc.a_2 experimentInfo = new Jc.a_2(payload.i(), payload.n(), payload.l(), new Date(payload.j()), payload.m(), payload.k());
                // abTesting.d runs first, and then the full map from c goes to Jc.a_2.d. Only
                // after that is triggerEvent dropped from a map fetched again from c, which is
                // converted and handed to abTesting.a as a one-entry list.
                abTesting.d();
                Jc.a_2.d(experimentInfo.c());
                ArrayList arrayList = new ArrayList();
                HashMap experimentMap = experimentInfo.c();
                experimentMap.remove("triggerEvent");
                arrayList.add(Jc.a_2.a(experimentMap));
                abTesting.a(arrayList);
            } catch (AbtException e) {
                Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + e.getMessage());
            }
        }
    }
}
