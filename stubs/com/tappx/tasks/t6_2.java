// Stands in for an internal Tappx SDK queue item (obfuscated in the SDK).
package com.tappx.tasks;

public class t6_2 {
}
