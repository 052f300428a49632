package com.braladex.listening.engine;

/**
 * Gets the clicks on the ColorClickSpan elements of a text, with the span's id.
 */
public interface TopicResultListener {
	/**
	 * The tests' listeners read only id, the value each span was built with as its first argument.
	 */
	void onResult(ColorClickSpan span, int id);
}
