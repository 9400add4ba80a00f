/*
 * Draws its text in a faux medium-bold weight by stroking each glyph outline as well as filling
 * it.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

public class MediumBoldTextView extends AppCompatTextView {
	public MediumBoldTextView(Context context) {
		super(context);
	}
	public MediumBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The paint belongs to the text view, so a 1 px stroke and FILL_AND_STROKE are set before
		// each superclass draw, which thickens every glyph by the stroke.
		TextPaint paint = this.getPaint();
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);//设置为填充和绘制的样式 
		super.onDraw(canvas);
	}

}
