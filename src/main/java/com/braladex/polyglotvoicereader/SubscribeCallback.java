/*
 * Receives the outcome of a purchase flow. errorText is null on success; otherwise it is a
 * message, which may itself be null when taken from an exception.
 */
package com.braladex.polyglotvoicereader;

public interface SubscribeCallback
{
	void onSubscribeResult(boolean success, String errorText);
}
