package com.braladex.listening.engine;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * MovementMethod for a TextView that contains ColorClickSpan elements.
 * 
 * On touch release it picks a span near the touch point and calls its click handler,
 * which passes the span and its id to the span's listener.
 * 
 * @see ColorClickSpan
 *
 */
public class ClickSpanMovementMethod extends LinkMovementMethod {

	/**
	 * Held weakly so this method does not keep the owner alive. A cleared reference falls back to
	 * plain hit testing.
	 */
	private WeakReference ownerRef;
	
	public ClickSpanMovementMethod(SpanOwner owner) {
		ownerRef = new WeakReference(owner);
	}

	/*
	 * Find the ColorClickSpan elements at x on the given line and on the lines above and below,
	 * used in onTouchEvent to determine which word was touched
	 */
	private ColorClickSpan[] findSpans(Layout layout, Spannable buffer, int line, int x) {
		int off;
		// Slot 0 is the touched line, 1 the line above and 2 the line below. Each slot stays null
		// when no span is at x there.
		ColorClickSpan spans[] = new ColorClickSpan[3];
		
		/* Touched line */
		off = layout.getOffsetForHorizontal(line, x);
        // A zero-length range picks up any span covering this offset. Only the first match is
        // used.
        ColorClickSpan[] candidates = buffer.getSpans(off, off, ColorClickSpan.class);
        if (candidates.length != 0)
        	spans[0] = candidates[0];
        
        /* Line above */
        off = layout.getOffsetForHorizontal(Math.max(line - 1, 0), x);
        candidates = buffer.getSpans(off, off, ColorClickSpan.class);
        if (candidates.length != 0)
        	spans[1] = candidates[0];

        /* Line below */
        off = layout.getOffsetForHorizontal(Math.min(line + 1, layout.getLineCount() - 1), x);
        candidates = buffer.getSpans(off, off, ColorClickSpan.class);
        if (candidates.length != 0)
        	spans[2] = candidates[0];
        
        return spans;
	}
	
	@Override
    /**
     * On touch release, looks at the spans under the touch point and on the neighbouring lines.
     * The one whose id matches the owner's active span id is clicked,
     * otherwise the span under the touch point.
     */
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        int x, y;

        if (action == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            y = (int) event.getY();

            // Converts touch coordinates to layout coordinates. For example, a touch at x=50 with
            // 10 padding and scrollX 0 becomes x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            
            SpanOwner owner = (SpanOwner)ownerRef.get();
            int selectSpanId;
            if (owner == null)
            	selectSpanId = -1;
            else
            	selectSpanId = owner.getActiveSpanId();
            
        	ColorClickSpan[] candidates = findSpans(layout, buffer, line, x);
            boolean isProcessed = false;
            ColorClickSpan spanToProcess = null;
            // With no owner, there is no active id to prefer, so only the touched span can be
            // clicked.
            if (owner == null) {
            	if (candidates[0] != null) 
            		spanToProcess = candidates[0];
            } else {
            	// The order of checks sets priority: the touched line first, then above, then
            	// below. A near miss on an adjacent line still hits the active span.
            	if (isProcessed == false && candidates[0] != null && candidates[0].getId() == selectSpanId) {
            		spanToProcess = candidates[0];
            		isProcessed = true;
            	}
            	if (isProcessed == false && candidates[1] != null && candidates[1].getId() == selectSpanId) {
            		spanToProcess = candidates[1];
            		isProcessed = true;
            	}
            	if (isProcessed == false && candidates[2] != null && candidates[2].getId() == selectSpanId) {
            		spanToProcess = candidates[2];
            		isProcessed = true;
            	}
            	// If no candidate has the active id, the click falls back to the span under the
            	// finger.
            	if (spanToProcess == null && candidates[0] != null) {
            		spanToProcess = candidates[0];
            	}
            }
            if (spanToProcess != null) {
                spanToProcess.onClick(widget);
                return true;
            }
        }
        // All other actions, and an ACTION_UP that hits no span, go to LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }
	
}
