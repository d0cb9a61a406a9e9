/*
 * Shows a view-sized slice (klatka) of the scaled fretboard picture and either plays or scrolls it
 * on touch. Once the picture is scaled, onSizeChanged prepares the Fretboard with the picture's
 * size and cuts the first slice at offset 0; setFretboard must come before that point. When
 * playable, touch x is shifted by the scroll offset and passed to Fretboard.check. Otherwise drags
 * move the slice across the picture, and scrollTo jumps to a fraction of its width.
 */
package com.lannono;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyGuitarView extends MyImageView 
{
	
	/**
	 * isTouchable gates every touch; isPlayable then chooses between playing and scrolling.
	 */
	protected boolean isPlayable = false, isTouchable = false;
	
	protected Fretboard fret = null;
	
	/**
	 * viewOffsetX is the left edge of the slice in scaled-picture pixels; lastTouchX is the x of
	 * the previous drag point.
	 */
	protected float lastTouchX, viewOffsetX;
	protected int maxX;
	
	/**
	 * Cleared after the first completed preparation, so later size changes keep the fretboard and
	 * the slice.
	 */
	protected boolean mNeedsInit = true;
	protected Bitmap klatka = null;
	
	public MyGuitarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGuitarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGuitarView(Context context) {
		super(context);
	}
	
	/**
	 * If Fretboard construction throws, fret stays null and the error is only logged.
	 */
	public void setFretboard(Context context, int fileID, int[][] sounds)
	{
		try{
			fret = new Fretboard(context, fileID, sounds);
			Log.d("test", "inicjalizacja obiektu klasy Fretboard");
		}catch(Exception e){
			e.printStackTrace();
			Log.d("error", "nie udalo sie zainicjalizowac obiektu: Fretboard");
		}
	}


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
   

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld){
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // Without a picture nothing is scaled yet; setImageBitmap calls this again with one.
        if(mNeedsInitialScale) return;
        if(mNeedsInit)
        {
            if(this.getHeightScale() == 0) Log.d("error", "this.getHeightScale() = null");
            if(this.getWidthScale() == 0) Log.d("error", "this.getWidthScale() = null");
            if(this.getEndBmHeight() == 0) Log.d("error", "this.getEndBmHight() = null");
            if(this.getEndBmWidth() == 0) Log.d("error", "this.getEndBmWidth() = null");
            
            
            Log.d("bitmap", "w obiekcie MyGuitarView: this.getEndBmHeight() = " + this.getEndBmHeight() + " this.getEndBmWidth() = " + this.getEndBmWidth());
            Log.d("bitmap", "w obiekcie MyGuitarView: this.getViewHeight() = " + this.getViewHeight() + " this.getViewWidth() = " + this.getViewWidth());
            
            Log.d("bitmap", "przed przygotowaniem progu: this.getEndBmHeight() = " + this.getEndBmHeight() + " this.getEndBmWidth() = " + this.getEndBmWidth());  
            
            // The fretboard gets the scaled picture's height and width, so its coordinates match
            // picture pixels.
            fret.prepare(this.getEndBmHeight(), this.getEndBmWidth());
            
            Log.d("bitmap", "po przygotowaniu progu");
            viewOffsetX = 0f;
            // The slice has the full view size, so the scaled picture must be at least as wide and
            // as tall as the view.
            klatka = Bitmap.createBitmap(scaledBitmap, (int)viewOffsetX, 0, this.getViewWidth(), this.getViewHeight());
                  
            invalidate();
            mNeedsInit = false;
        }
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	Log.d("guitar view motion", "x:" + event.getX() + " y: " + event.getY());
    	if(isTouchable)
    	{
	    	if(isPlayable())
	    	{
	    		// Turns view x into picture x: with an offset of 120, a touch at x=30 reaches the
	    		// fretboard as 150.
	    		event.setLocation(viewOffsetX+event.getX() , event.getY());
	    		fret.check(event);
	    	}
	    	else{
	    		scroll(event);
	    	}
    	}
    	return true;
    }
    
    public void scroll(MotionEvent event)
    {

   
    	Log.d("dotyk", "X = " + (viewOffsetX+event.getX()) + " Y = " + event.getY());
    	switch(event.getAction())
    	{   		
    		case MotionEvent.ACTION_DOWN:
    			{
    				lastTouchX = event.getX();
    				break;
    			}
    		case MotionEvent.ACTION_MOVE:
    			{
    				
    				float x = event.getX();    			
	    			
	    			// The move is applied only if the slice stays within 0..bmWidth. With offset 0
	    			// and a drag from x=50 to x=30, the offset becomes 20. A rejected move leaves
	    			// lastTouchX unchanged, so the next move is measured from the older point.
	    			if((viewOffsetX+(lastTouchX-x) >= 0) && ((viewOffsetX+(lastTouchX-x))+viewWidth <= bmWidth))
	    			{
		    			viewOffsetX += (lastTouchX-x);
	
		    			lastTouchX = x;
	    			
	    			klatka = Bitmap.createBitmap(scaledBitmap, (int)viewOffsetX, 0, this.getViewWidth(), this.getViewHeight());
            
	                invalidate();
	    			}

	    			break;
	    		}
    		default:
    			break;
    	}

    }
   
    /**
     * Clamps value to 0..1 as a fraction of the picture width, then keeps the slice inside the
     * picture. With width 2000, view 800 and value 0.75, dx is 1500, which overflows, so it
     * becomes 1200.
     */
    public void scrollTo(float value)
    {
    	if(value > 1)
    	{
    		value = 1;
    	}
    	else if(value < 0)
    	{
    		value = 0;
    	}
    	
    	int dx = (int)(value*this.getEndBmWidth());

		if(this.getViewWidth()+dx > this.getEndBmWidth())
		{
			dx = this.getEndBmWidth() - this.getViewWidth();
		}
			
    	klatka = Bitmap.createBitmap(scaledBitmap, dx, 0, this.getViewWidth(), this.getViewHeight());
    	this.invalidate();
    	viewOffsetX = dx;
    }
 
    public void setPlayable(boolean flag)
    {
    	this.isPlayable = flag;
    }
    
    public boolean isPlayable()
    {
    	return this.isPlayable;
    }
    
    @Override
    public void onDestroy()
    {
    	// Never scaled, as when the screen closes before its picture: nothing to release yet.
    	if(scaledBitmap == null) return;
    	super.onDestroy();
    	if(fret != null)
    	{
    		fret.onDestroy();
    		fret = null;
    		Log.d("test", "kasowanko");
    	}
    	
    	if(klatka != null)
    	{
    		klatka.recycle();
    		klatka = null;
    	}
    }
    
    
    @Override
    protected void onDraw(Canvas canvas)
    {
    	// Nothing is drawn until the first slice has been cut.
    	if(klatka == null) return;
    	canvas.drawBitmap(klatka, 0, 0, null);
    }
    
    public void setTouchable(boolean flag)
    {
    	this.isTouchable = flag;
    }
   
    public boolean isTouchable()
    {
    	return this.isTouchable;
    }
}
