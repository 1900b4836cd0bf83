// Stands in for an internal Tappx SDK priority map (obfuscated in the SDK) and its removal listener.
package com.tappx.tasks;

import java.util.HashMap;
import java.util.Map;

public class S5_2 {
    public final Map<u6_2, Object> a = new HashMap<>();
    public final Removed c;

    public S5_2(Removed removed) { this.c = removed; }

    public interface Removed {
        void b(u6_2 key);
    }
}
