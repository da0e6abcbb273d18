/*
 * Declares an empty final class that has no fields or methods.
 */
package com.evtavio.ks3holderagent;

public final class App_ComponentTreeDeps {
}
