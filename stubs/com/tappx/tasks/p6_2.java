// Stands in for an internal Tappx SDK value type (obfuscated in the SDK).
package com.tappx.tasks;

public class p6_2 {
}
