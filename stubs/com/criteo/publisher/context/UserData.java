// Stand-in for the Criteo Publisher SDK's publisher-supplied user data (not served): it holds
// nothing until the app sets it, and sends nothing.
package com.criteo.publisher.context;

public class UserData {
}
