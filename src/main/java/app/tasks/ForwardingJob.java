package app.tasks;

import fg.g_2;
import fg.j_2;
import fg.k_2;
import fg.l;

import java.util.concurrent.CancellationException;

import zg.G_2;
import zg.P_2;
import zg.i0_2;
import zg.j0_2;
import zg.p_2;
import zg.r0_2;
import zg.s_2;
import zg.t_2;

/**
 * Delegates every operation to the wrapped instance.
 */
public final class ForwardingJob implements G_2 {
    // Selects the variant; every variant forwards in the same way.
    public final int kind;
    /**
     * Each call casts this to r0_2 or t_2, so a delegate that is not an instance of the needed
     * type fails with ClassCastException at that call, not at construction.
     */
    public final s_2 delegate;

    public ForwardingJob(t_2 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override public j0_2 getParent() { return ((r0_2) delegate).getParent(); }
    @Override public P_2 w(og.l handler) { return ((r0_2) delegate).w(handler); }
    @Override public boolean isActive() { return ((r0_2) delegate).isActive(); }
    @Override public boolean isCancelled() { return ((r0_2) delegate).isCancelled(); }
    @Override public boolean q() { return ((r0_2) delegate).q(); }
    @Override public boolean start() { return ((r0_2) delegate).start(); }
    @Override public CancellationException h() { return ((r0_2) delegate).h(); }
    @Override public void a(CancellationException cause) { ((r0_2) delegate).a(cause); }
    /**
     * g() maps to the delegate's I() and o() to z(), not to same-named methods.
     */
    @Override public Object g() { return ((t_2) delegate).I(); }
    @Override public P_2 r(boolean onCancelling, boolean invokeImmediately, N5.p_2 handler) { return ((r0_2) delegate).r(onCancelling, invokeImmediately, handler); }
    @Override public p_2 f(r0_2 child) { return ((r0_2) delegate).f(child); }
    /**
     * Fixed key i0_2.b, whatever the delegate is.
     */
    @Override public k_2 getKey() { return i0_2.b; }
    /**
     * The delegate, not this wrapper, is passed to the operation; get, minusKey and plus below
     * also act on the delegate.
     */
    @Override public Object fold(Object initial, og.p_2 operation) { return operation.invoke(initial, (r0_2) delegate); }
    @Override public j_2 get(k_2 key) { return D2.e_2.e((r0_2) delegate, key); }
    @Override public l minusKey(k_2 key) { return D2.e_2.m((r0_2) delegate, key); }
    @Override public l plus(l context) { return w8.c_2.x((r0_2) delegate, context); }
    @Override public Object o(g_2 continuation) { return ((t_2) delegate).z(continuation); }
    @Override public Object c(hg.c_2 cVar) { return ((r0_2) delegate).c(cVar); }
}
