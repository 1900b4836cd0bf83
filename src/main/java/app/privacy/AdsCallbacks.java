package app.privacy;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The host's ads event listeners and the handler that runs when the ads configuration changes.
 */
public final class AdsCallbacks {
    public final List<Function1<Object, Unit>> listeners = new ArrayList<>();
    public Function0<Unit> handler;

    public void addListener(Function1<Object, Unit> listener) {
        listeners.add(listener);
    }

    /**
     * Hands an ads event (a network's set-up or consent answer) to every listener.
     */
    public void dispatch(Object event) {
        for (Function1<Object, Unit> listener : listeners) {
            listener.invoke(event);
        }
    }

    public void setHandler(Function0<Unit> handler) {
        this.handler = handler;
    }
}
