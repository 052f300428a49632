package com.braladex.listening.engine;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * ClickableSpan with an id and a color;
 * on click it passes itself and its id to the listener
 *
 */
public class ColorClickSpan extends ClickableSpan {

	private int id;
	private TopicResultListener listener;
	private int color;

	public ColorClickSpan(int id, TopicResultListener listener, int color) {
		this.id = id;
		this.listener = listener;
		this.color = color;
	}
	
	public int getColor() {
		return color;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public int getId() {
		return id;
	}
	
	@Override
	public void onClick(View widget) {
		// With a null listener the click does nothing, not even clearing the highlight.
		if (listener != null) {
			((TextView)widget).setHighlightColor(Color.TRANSPARENT);
			listener.onResult(this, id);
			widget.invalidate();
		}
	}
	
	// Draws the span in its color without underline
	@Override
	public void updateDrawState(TextPaint ds) {
	    ds.setUnderlineText(false);
	    ds.setColor(color);
	}

}
