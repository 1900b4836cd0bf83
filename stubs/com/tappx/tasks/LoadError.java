// Stand-in for the Tappx SDK's internal load error (not served).
package com.tappx.tasks;

public final class LoadError {
}
