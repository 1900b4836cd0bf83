/*
 * Continuation whose invokeSuspend stores the resumed value in result, sets the sign bit of state,
 * and calls pa.l.m again, passing itself.
 */
package app.tasks;

import fg.g_2;

import og.l;

/**
 * State holder for result suspension/resumption.
 */
public final class SuspendResumeState extends hg.c_2 {
    public int state;
    public Object result;
    public l function;

    public SuspendResumeState(g_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return pa.l.m(null, 0L, null, this);
    }
}
