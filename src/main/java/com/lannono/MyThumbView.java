/*
 * Shows a picture stretched to the view's size and draws a highlight window over it. The window's
 * width is a fraction of the view width set by setHighlight, and scrollTo places it; the area
 * outside the window is darkened. Width and height come only from onSizeChanged, so setHighlight
 * and setImage give sensible results only after the first layout. Before that layout both values
 * are 0.
 */
package com.lannono;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class MyThumbView extends ImageView {
	protected Bitmap scaledBitmap = null;
	protected int width=0,height=0,highlightHeight=0,highlightWidth=0;
	protected float ratio=0,percX=0;
	protected Paint paint = new Paint();
	
	public MyThumbView(Context context) {
		super(context);	
	}
	
    public MyThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);   
    }

    public MyThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * The window width is fixed here from the current view width: width 200 and ratio 0.25 give 50
     * pixels. A later resize does not recompute it.
     */
    public void setHighlight(float ratio){
    	this.ratio=ratio;
    	highlightHeight=height;
    	Log.d("thumb","w MyThumbView: width = " + width);
    	highlightWidth=(int) (width*this.ratio);    	
    }
    
    public void scrollTo(float percX){
    	this.percX=percX;
    	this.invalidate();
    }
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		 		
		if(ratio>0){
			Log.d("thumb","rysuje prostokat o wymiarach: szer = " + highlightWidth + "  wys = " + highlightHeight + "  poczatek = " + percX*width + "  koniec = " + (percX*width+highlightWidth));
			
			// The window is clamped to stay inside the view. With width 200, window 50 and percX
			// 0.9, start is 180; since 230 exceeds 200, start becomes 150 and end 200.
			int start=(int) (percX*width),end;
			if(start<0)
				start=0;
			else if(start+highlightWidth>width){
				start=width-highlightWidth;		
			}
			end=start+highlightWidth;
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(0);
			paint.setAlpha(50);
			canvas.drawRect(start, 0, end, highlightHeight, paint);
			// This colour has no alpha byte, so it stays fully transparent until setAlpha(255)
			// below; the two calls must stay in this order. The strip drawn with it covers the
			// bottom 3 pixels of the window.
			paint.setColor(0xFFD700);
			paint.setAlpha(255);
			canvas.drawRect(start, highlightHeight-3, end, highlightHeight, paint);
			
			paint.setColor(Color.BLACK);
			paint.setAlpha(100);
			canvas.drawRect(0, 0, start, highlightHeight, paint);
			canvas.drawRect(end, 0, width, highlightHeight, paint);
			
			
		}
	}
	
	
	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		
		Log.d("thumb","width = " + xNew + " height = " + yNew);
		Log.d("thumb","width = " + getMeasuredWidth() + " height = " + getMeasuredHeight());
		Log.d("thumb","width = " + getWidth() + " height = " + getHeight());
		Log.d("thumb","width = " + getLayoutParams().height + " height = " + getLayoutParams().width);
		
		width=xNew;
		height=yNew;
    }
	
	public void setImage(Bitmap res){
		scaledBitmap = getScaledBitmap(res);
		Log.d("LG","Zwrocono przeskalowana bitmape");
		this.setImageBitmap(scaledBitmap);		
	}
	
	protected Bitmap getScaledBitmap(Bitmap mBitmap){
		Log.d("LG","W funkcji getScaledBitmap");
		
		// Stretches the picture to exactly the view size without keeping its aspect ratio. If
		// width or height is still 0, createScaledBitmap throws.
		Bitmap scaledBitmap=Bitmap.createScaledBitmap(mBitmap, width, height, true);
		
		if(scaledBitmap==null)
			Log.d("LG","scaledBitmap == null");
		return scaledBitmap;
	}
	
	public int getViewWidth(){
		return width;
	}	
	public int getViewHeight(){	
		return height;		
	}
	
	public int getHighlightWidth(){		
		return highlightWidth;
	}
	public int getHighlightHeight(){
		return highlightHeight;
	}
	
	public void onDestroy() {
		scaledBitmap=null;
	}

}
