package com.lannono;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * ImageView that, on its first size change, rescales its own drawable to the view and records the
 * source size, the scaled size and the source-to-view ratios for other code to read.
 */
public class MyImageView extends ImageView {
	protected Bitmap scaledBitmap = null;
	protected boolean isScrollable=false;
	protected boolean mNeedsInitialScale = true;
	protected int bmHeight, bmWidth, orgBmHeight, orgBmWidth, viewHeight, viewWidth;
	protected float scaleW, scaleH;
		
	public MyImageView(Context context) {
		super(context);
	}
	
    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);        
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	}
    
    
    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
    	super.onSizeChanged(xNew, yNew, xOld, yOld);
    	// Only the first size change rescales; later resizes keep the first view size and the
    	// first scaled bitmap.
    	// A size change before the picture only records the view size.
    	if(mNeedsInitialScale){
    		viewHeight=yNew;
    		viewWidth=xNew;
    		Log.d("onSizeChanged","wys: "+viewHeight+" szer: "+viewWidth);
    		Log.d("onSizeChanged","stara wys: "+yOld+" stara szer: "+xOld);
    		try{
    			Drawable drawable = this.getDrawable();
    			if(drawable!=null)
    				Log.d("bitmap","   mam drawable'a");
    			else
    				Log.d("bitmap","   nie ma drawable'a!!!");
    			
				// A null drawable, or one that is not a BitmapDrawable, throws here and goes to
				// the catch below.
				Bitmap Bmap=((BitmapDrawable)drawable).getBitmap();
				if(Bmap!=null)
					Log.d("bitmap","Zwrocono bitmape");
				else
					Log.d("bitmap","Nie zwrocono bitmapy!!!");
				this.setImage(Bmap);
    		}
    		catch(Exception e){
    			Log.d("error","Nie uzyskano bitmapy");
    			// ponow probe po chwili
    			// The flag stays set: setImageBitmap tries again once a picture is set, or the next
    			// size change does. Sleeping here would stop the main thread that sets it.
				e.printStackTrace();
				return;
				
    		}
    		// Cleared once the scaling has run, so no later size change scales again.
    		mNeedsInitialScale=false;
    	}
    }
	
	/**
	 * A picture set after the first size change is scaled at once, since that size change found
	 * none. The scaled picture that setImage sets here is left as it is.
	 */
	@Override
	public void setImageBitmap(Bitmap bm){
		super.setImageBitmap(bm);
		if(mNeedsInitialScale && viewWidth > 0 && bm != scaledBitmap)
			onSizeChanged(viewWidth, viewHeight, 0, 0);
	}
	
	public void setScrollable(boolean b){
		isScrollable=b;
	}
	
	public boolean isScrollable(){
		return isScrollable;
	}

	
	public void setImage(int res){
		scaledBitmap = getScaledBitmap(res);
		Log.d("LG","Zwrocono przeskalowana bitmape");
		this.setImageBitmap(scaledBitmap);	
	}
	
	public void setImage(Bitmap res){
		scaledBitmap = getScaledBitmap(res);
		Log.d("LG","Zwrocono przeskalowana bitmape");
		this.setImageBitmap(scaledBitmap);		
	}
	
	protected Bitmap getScaledBitmap(int Rid){
		Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), Rid);
			
		return getScaledBitmap(mBitmap);
	}
	
	/**
	 * Ratios are source pixels per view pixel. When not scrollable, the bitmap is stretched to
	 * exactly the view size and the aspect ratio is not kept. When scrollable, it fits the height
	 * and keeps the aspect ratio, so it can be wider than the view. For example, 1000x400 into a
	 * view 300 high gives a scale of 1.333 and a width of round(1000/1.333) = 750.
	 */
	protected Bitmap getScaledBitmap(Bitmap mBitmap){
		Log.d("LG","W funkcji getScaledBitmap");
		
		Log.d("bitmap","mBitmap.getHeight() = " + mBitmap.getHeight() + " mBitmap.getWidth() = " + mBitmap.getWidth());
		
		Bitmap scaledBitmap;
		if(isScrollable==false){
			scaleH=(float)mBitmap.getHeight()/viewHeight;
			scaleW=(float)mBitmap.getWidth()/viewWidth;
			
			bmWidth=viewWidth;
			bmHeight=viewHeight;
			scaledBitmap=Bitmap.createScaledBitmap(mBitmap, bmWidth, bmHeight, true);
		}
		else{
			scaleH=(float)mBitmap.getHeight()/viewHeight;
			scaleW=scaleH;
					
			bmWidth=Math.round(mBitmap.getWidth()/scaleW);
			bmHeight=viewHeight;
			scaledBitmap=Bitmap.createScaledBitmap(mBitmap, bmWidth, bmHeight, true);
		}
		
		
		// Recorded after scaling so the getters give the source size.
		orgBmHeight=mBitmap.getHeight();
		orgBmWidth=mBitmap.getWidth();		
		if(scaledBitmap==null)
			Log.d("LG","scaledBitmap == null");
		Log.d("getScaledBitmap","orgBmHeight: "+orgBmHeight+" orgBmWidth: " + orgBmWidth);
		Log.d("getScaledBitmap","bmHeight: "+bmHeight+" bmWidth: " + bmWidth);
		Log.d("getScaledBitmap","viewHeight: "+viewHeight+" viewWidth: " + viewWidth);
		Log.d("getScaledBitmap","scaleW: "+ scaleW);
		Log.d("getScaledBitmap","scaleH: "+ scaleH);
		return scaledBitmap;
	}
	
	public float getWidthScale(){
		return scaleW;
	}
	
	public float getHeightScale(){
		return scaleH;
	}
	public int getEndBmWidth(){
		return bmWidth;
	}
	public int getEndBmHeight(){
		return bmHeight;
	}
	public int getOrgBmWidth(){
		return orgBmWidth;
	}
	public int getOrgBmHeight(){
		return orgBmHeight;
	}
	public int getViewWidth(){
		return viewWidth;
	}
	
	public int getViewHeight(){
		return viewHeight;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	/**
	 * Requires a prior setImage; scaledBitmap is null afterwards, so this must not run twice
	 * without a new image.
	 */
	public void onDestroy() {
		scaledBitmap.recycle();
		scaledBitmap=null;
	}


}
