/*
 * Supplies the span id that ClickSpanMovementMethod prefers among touched spans.
 */
package com.braladex.listening.engine;

public interface SpanOwner {
	int getActiveSpanId();
}
