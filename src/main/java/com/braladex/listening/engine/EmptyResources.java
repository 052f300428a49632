/*
 * Declares a final class with no fields, methods or constructors, so it holds nothing.
 */
package com.braladex.listening.engine;

public final class EmptyResources {
}
