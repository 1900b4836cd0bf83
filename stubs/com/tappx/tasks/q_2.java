// Stands in for an internal Tappx SDK listener (obfuscated in the SDK): keeps what it is told.
package com.tappx.tasks;

public class q_2 {
    public String message;

    public static void a(q_2 target, String message) { target.message = message; }
}
