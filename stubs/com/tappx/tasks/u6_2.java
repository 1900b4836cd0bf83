// Stands in for an internal Tappx SDK key type (obfuscated in the SDK).
package com.tappx.tasks;

public class u6_2 {
}
