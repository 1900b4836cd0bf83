// Stands in for an internal Tappx SDK listener (obfuscated in the SDK): keeps what it is told.
package com.tappx.tasks;

public class a9_2 {
    public String message;
    public p6_2 value;

    public static void a(a9_2 target, String message) { target.message = message; }

    public static void b(a9_2 target, p6_2 value) { target.value = value; }
}
