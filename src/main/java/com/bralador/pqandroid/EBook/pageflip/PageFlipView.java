/*
 * Draws a page-turn effect over page bitmaps and keeps a three-page window of previous, current
 * and next pages. A caller sets the size, the page bitmaps and then setInitPosition, which picks
 * the page on top and the page below. Each drag moves mMovement, capMovement bounds it, and
 * generateDynamicFlipPoint turns it into the fold points A, D, E and F. onDraw paints the top
 * page, the lower page clipped to A-B-C-D, and the shaded flap A-D-E-F. On release, a drag past
 * the threshold shifts the page window, and FlippingHandler replays doFlipAnimation each frame
 * until the fold leaves the page, then the view hides itself.
 */
package com.bralador.pqandroid.EBook.pageflip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PageFlipView extends View {

	/* The default horizontal movement of simple flip */
	private static int DEFAULT_FLIP_VALUE = 30;

	/* Default horizontal movement of preparing to flipping the page */
	private static int DO_FLIP_WIDTH = 200;

	/* Touch up to flip the page next */
	private static int FLIP_NEXT = 1;

	/**
	 * Returned by getFlipDirection when the drag did not pass the flip threshold.
	 */
	private static int NON_FLIP = 0;

	/* Touch up to flip the page previous */
	private static int FLIP_PREVIOUS = 2;

	/* The speed of flipping page horizontally */
	private static int FLIP_SPEED = 30;

	/**
	 * Start point given to setInitPosition; setDoFlip measures drag distance from its x.
	 */
	float firstTouchX;

	float firstTouchY;
	FlippingHandler flippingHandler;
	/**
	 * A lies on the bottom edge, D on the right or top edge, F is the dragged corner and E the
	 * flap's corner opposite F; B and C are the bottom-right and top-right page corners.
	 */
	VectorPoint mA;
	VectorPoint mB;
	VectorPoint mC;
	VectorPoint mD;
	VectorPoint mE;
	VectorPoint mF;
	VectorPoint mFinger;
	Paint mFlipPagePaint;
	/**
	 * How far the bottom-right corner has been pulled, counted leftward in x and upward in y; F
	 * sits at (width - x, height - y).
	 */
	VectorPoint mMovement;
	/**
	 * Last F recorded while A was clamped to the left edge.
	 */
	VectorPoint mOldF;
	/**
	 * Finger position at the previous move event or the first touch, so each move adds only its
	 * own delta.
	 */
	VectorPoint mOldMovement;
	/**
	 * Centre of the circle that capMovement keeps mMovement inside.
	 */
	VectorPoint mOrigin;
	Rect mRect;
	
	/* Delay each frame of the flipping page */
	private long mMoveDelay = 33;

	/* The bitmap of the previous page */
	private Bitmap mPreviousPage = null;

	/* The bitmap of the current page */
	private Bitmap mCurrentPage = null;

	/* The bitmap of the next page */
	private Bitmap mNextPage = null;

	String mPreviousPagePath = null;
	String mCurrentPagePath = null;
	String mNextPagePath = null;

	boolean mbFlipping = false;

	/* Current page that is visible on the screen */
	Bitmap mVisiblePage = null;

	/* Page below the visible page */
	Bitmap mInvisiblePage = null;

	/* The value to decide that the flipping is started */
	boolean flip = false;

	/* Could do page swap towards the flipping ? */
	boolean doFlip = false;

	boolean isFirstDirection = true;

	/* The first touch point direction */
	int mFirstDirection;

	/* Flipping direction (FLIP_NEXT or FLIP_PREVIOUS) */
	int mCurrentDirection = mFirstDirection = FLIP_NEXT;
	
	int loadedPages = 0;
	long timeToLoad = 0;
	
	/* Boolean value to decide that it is a first touch point */
	private boolean isActionDown = true;
	/**
	 * Page size used by every geometry calculation; 0 unless the sized constructor set it.
	 */
	int width, height;
	Context context;

	boolean mbBlockFlipEvent = false;
	boolean onMoving = false;
	boolean doSwapPage = false;
	/**
	 * mRect stays null until setRect is called, and onTouchEvent reads mRect.right.
	 */
	public PageFlipView(Context context) {
		super(context);
		this.context = context;
		init();

		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Size is stored before init because init builds the gradient and corners B and C from width
	 * and height.
	 */
	public PageFlipView(Context context, int width, int height) {
		super(context);
		this.context = context;
		this.width = width;
		this.height = height;
		init();

		setRect(width, height);
	}

	/**
	 * Resets flags and rebuilds the paint and points from the current width and height, so those
	 * must be set first.
	 */
	public void init() {
		// define shadow paint style
		this.mbBlockFlipEvent = false;
		this.mInvisiblePage = null;
		this.flippingHandler = new FlippingHandler();
		this.mFlipPagePaint = new Paint();
		this.mFlipPagePaint.setColor(Color.WHITE);
		this.mFlipPagePaint.setShader(new LinearGradient(0.0F, 0.0F, this.width, 0.0F, Color.WHITE, Color.GRAY, Shader.TileMode.CLAMP));
		this.mFlipPagePaint.setShadowLayer(10.0F, -5.0F, 5.0F, -1728053248);

		this.mMovement = new VectorPoint(0.0F, 0.0F);
		this.mFinger = new VectorPoint(0.0F, 0.0F);
		this.mOldMovement = new VectorPoint(0.0F, 0.0F);
		this.mA = new VectorPoint(10.0F, 0.0F);
		this.mB = new VectorPoint(this.width, this.height);
		this.mC = new VectorPoint(this.width, 0.0F);
		this.mD = new VectorPoint(0.0F, 0.0F);
		this.mE = new VectorPoint(0.0F, 0.0F);
		this.mF = new VectorPoint(0.0F, 0.0F);
		this.mOldF = new VectorPoint(0.0F, 0.0F);
		// getWidth() is 0 before layout, so when called from a constructor this puts mOrigin at
		// (0, 0).
		this.mOrigin = new VectorPoint(getWidth(), 0.0F); 	
		
		this.onMoving = false;
		this.mbFlipping = false;
		this.flip = false;
		this.doFlip = false;		
		this.doSwapPage = false;
		this.isActionDown = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The event is still consumed, so a blocked gesture does not pass to other views.
		if(this.mbBlockFlipEvent) {
			return true;
		}
		
		this.mFinger.x = event.getX();
		this.mFinger.y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				onMoving = true;
			
				// Dragging left or up grows mMovement: a finger moving from x 900 to 880 adds 20
				// to mMovement.x.
				this.mMovement.x -= this.mFinger.x - this.mOldMovement.x;
				this.mMovement.y -= this.mFinger.y - this.mOldMovement.y;
				this.mMovement = capMovement(mMovement, mRect.right, true);
        
				// Keeps dy in generateDynamicFlipPoint at 0.9 or more, so sinA1 is not zero when
				// D.y divides by it.
				if (this.mMovement.y <= 1.0F)
					this.mMovement.y = 1.0F;

				// Reads doFlip from the previous move before setDoFlip overwrites it.
				if (!doFlip)
					flip = false;

				setDoFlip(this.mFinger.x);

				this.mOldMovement.x = this.mFinger.x;
				this.mOldMovement.y = this.mFinger.y;

				generateDynamicFlipPoint();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				isFirstDirection = true;
				mbFlipping = true;
				onMoving = false;
			

				// mVisiblePage and mInvisiblePage keep their bitmaps through the swap, so the
				// animation still draws the pages it started with.
				if (this.doFlip)
					swap2Page();

				doFlipAnimation();
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_OUTSIDE:
				break;
		}
		return true;
	}
	
	/**
	 * Cap the vector (x, y) of the finger to the maxDistance from the mOrigin
	 * @param finger the point to cap
	 * @param maxDistance the largest allowed distance from mOrigin
	 * @param centricLine true to cap onto a circle around mOrigin
	 * @return the capped point
	 */
	private VectorPoint capMovement(VectorPoint finger, int maxDistance, boolean centricLine) {
		float distance = finger.distance(mOrigin);
		
		// With mOrigin (0, 0), maxDistance 1080 and finger (1200, 500), distance is 1300 and the
		// circle branch returns about (997, 415): same direction, length 1080.
		if (distance > maxDistance) {
			if (centricLine) { // cap the vector to a circle
				finger = mOrigin.sum(finger.sub(mOrigin).normalize().mult(maxDistance));
			} else { // cap the horizontal amount as a maxDistance 
				
				// stick to the right by width 
				if (finger.x > 0 + mOrigin.x + maxDistance) {
					finger.x = 0 + mOrigin.x + maxDistance;
				} else if (finger.x < mOrigin.x - mRect.right) {
					finger.x = mOrigin.x - maxDistance;
				} 
				// Puts y on the circle at the clamped x: with maxDistance 100 and x 60 from
				// mOrigin, acos(0.6) gives sin 0.8, so y is 80.
				finger.y = (float)(maxDistance * Math.sin(Math.acos(Math.abs(finger.x - mOrigin.x) / maxDistance)));
				
			}
		} 
		
		return finger;
	}


	/**
	 * Draws one frame and schedules the next through flippingHandler, so it repeats every
	 * mMoveDelay ms while mMovement.x stays strictly between 0 and width; width 1080 and
	 * mMovement.x 400 rising by 30 take 23 frames, about 760 ms.
	 */
	public void doFlipAnimation() {
		if (!this.mbFlipping)
			return;

		/* Decide the flipping direction */
		boolean isFlipNext = doFlip;

		if (mMovement.x > 0 && mMovement.x < width) {
			continueFlipDirection(isFlipNext);
			this.generateSimpleFlipPoint();
			invalidate();
			flippingHandler.sleep(mMoveDelay);
			return;
		}
		
		this.setVisibility(View.GONE);
	}
	
	/**
	 * Completing a FLIP_NEXT turn pushes mMovement.x toward width, completing a FLIP_PREVIOUS turn
	 * pulls it toward 0; returning the page reverses each sign.
	 */
	private void continueFlipDirection(boolean isFlipNext) {
		/* Complete the flip */
		if (isFlipNext) {
			if (mFirstDirection == FLIP_PREVIOUS) {
				mMovement.x -= FLIP_SPEED;
			} else {
				mMovement.x += FLIP_SPEED;
			}

		/* Return the page to where it started */
		} else {
			if (mFirstDirection == FLIP_PREVIOUS) {
				mMovement.x += FLIP_SPEED;
			} else {
				mMovement.x -= FLIP_SPEED;
			}
		}
		
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Nothing is drawn until setInitPosition has chosen both pages.
		if (this.mInvisiblePage == null || this.mVisiblePage == null)
			return;

		Paint paint = new Paint();

		// draw foreground
		this.drawForeground(canvas, mRect, paint);
		// Drawn after the top page so the lower page covers it inside the fold area.
		this.drawBackground(canvas, mRect, paint);
		
		// draw flipped border
		drawFlipEdge(canvas);

	}

	private void drawForeground(Canvas canvas, Rect rect, Paint paint) {
		canvas.drawBitmap(this.mVisiblePage, null, rect, paint);
	}
	
	private void drawBackground(Canvas canvas, Rect rect, Paint paint) {
		Path p = createBackgroundPath();

		// restore drops the clip again so the flap drawn next is not limited to A-B-C-D.
		canvas.save();
		canvas.clipPath(p);
		canvas.drawBitmap(this.mInvisiblePage, null, rect, paint);
		canvas.restore();
	}	
	
	/**
	 * @return the area A-B-C-D where the page below shows through
	 */
	private Path createBackgroundPath() {
		Path p = new Path();
		p.moveTo(mA.x, mA.y);
		p.lineTo(mB.x, mB.y);
		p.lineTo(mC.x, mC.y);
		p.lineTo(mD.x, mD.y);
		p.lineTo(mA.x, mA.y);
		return p;
	}

	
	private void drawFlipEdge(Canvas canvas) {
		Path p = createFlippedPath();
		// Draw inverted flip effect
		canvas.drawPath(p, this.mFlipPagePaint);
	}
	
	/**
	 * @return the area A-D-E-F of the turned-over page
	 */
	private Path createFlippedPath() {
		Path p = new Path();
		p.moveTo(mA.x, mA.y);
		p.lineTo(mD.x, mD.y);
		p.lineTo(mE.x, mE.y);
		p.lineTo(mF.x, mF.y);
		p.lineTo(mA.x, mA.y);
		
		return p;
	}


	/**
	 * Flip the page from right to left
	 */
	private void generateSimpleFlipPoint() {
		// Only mMovement.x is used here: A sits that far left of the bottom-right corner.
		this.mA.x = this.width - mMovement.x;
		this.mA.y = this.height;
		this.mD.x = 0.0F;
		this.mD.y = 0.0F;

		// At A.x = width / 2 both branches give D = (width, 0). Example: width 1080, height 1920,
		// mMovement.x 200 give A.x 880 and D.y = 1920 - 200 * 1920 / 880 ≈ 1484.
		if (mA.x > this.width / 2) {
			this.mD.x = this.width;
			this.mD.y = (this.height - (this.width - mA.x) * this.height / mA.x);

		} else {
			// D moves onto the top edge at twice A's x: mMovement.x 700 gives A.x 380 and D (760,
			// 0).
			mD.x = 2.0F * this.mA.x;
			mD.y = 0.0F;
		}

		// D.x + mMovement.x - width equals D.x - A.x, so angle is twice the fold's angle to the
		// bottom edge; in the example atan(436 / 200) ≈ 65.4°, so angle ≈ 130.8°.
		double angle = 2 * Math.atan((height - mD.y) / (mD.x + mMovement.x - width));
		double cosAngle = Math.cos(angle);
		double sinAngle = Math.sin(angle);
		
		// F mirrors the bottom-right corner across the fold, A plus mMovement.x turned by angle:
		// about (749, 1769) in the example.
		this.mF.x = (float) (this.width - mMovement.x + mMovement.x * cosAngle);
		this.mF.y = (float) (this.height - mMovement.x * sinAngle);

		if (mA.x > this.width / 2) {
			mE.x = mD.x;
			mE.y = mD.y;
		} else {
			
			// E mirrors corner C across the fold, using the distance width - D.x from D to C.
			this.mE.x = (float) (mD.x + cosAngle * (this.width - mD.x));
			this.mE.y = (float) -(sinAngle * (this.width - mD.x));
		}


	}

	/*
	 * The method generates the vector points of the page while it is dragged
	 */
	private void generateDynamicFlipPoint() {

		// dx and dy below come out as mMovement.x - 0.1 and mMovement.y - 0.1.
		this.mF.x = (width - mMovement.x + 0.1f); // avoid extreme case
		this.mF.y = (height - mMovement.y + 0.1f);

		// Tests A from the previous call: once A was clamped to the left edge, F may not move
		// further right or up than the F recorded then.
		if (mA.x == 0.0f) { // avoid extreme case
			mF.x = Math.min(mF.x, mOldF.x);
			mF.y = Math.max(mF.y, mOldF.y);
		}

		float dx = width - mF.x;
		float dy = height - mF.y;

		// The fold is the perpendicular bisector of B-F, so A and D lie l / cos and l / sin from
		// B; dx 400, dy 300 give l 250, A.x 767.5 and D.y ≈ 1503 for width 1080, height 1920.
		float l = (float) (Math.sqrt(dx * dx + dy * dy) / 2);
		double alpha1 = Math.atan(dy / dx);
		double cosA1 = Math.cos(alpha1);
		double sinA1 = Math.sin(alpha1);

		mA.x = (float) (width - l / cosA1);
		mA.y = height;
      
		mD.y = (float) (height - l / sinA1);
		mD.x = width;

		// keep x non-negative
		this.mA.x = Math.max(0, mA.x);

		if (mA.x == 0.0f) {
			mOldF.x = mF.x;
			mOldF.y = mF.y;
		}
		
		mE.x = mD.x;
		mE.y = mD.y;
		
		// D.x becomes where the fold crosses y = 0 and E.x uses the doubled angle; D.y is zeroed
		// last because both formulas read its negative value.
		if (this.mD.y < 0) {

			// Point D2
			mD.x = ((float) width) + (float) (mD.y * (double) (dy / dx));
			
			// Point E2
			mE.x = ((float) width) + (float) (mD.y * Math.tan(2 * alpha1));

			mE.y = 0.0f;

			mD.y = 0.0f;
		}
	}

	/**
	 * Call after the page bitmaps are set and before dragging, since initActionDown reads
	 * mCurrentPage's width.
	 */
	public void setInitPosition(float x, float y, int flipDirection) {
		firstTouchX = x;
		firstTouchY = y;
		mFirstDirection = flipDirection;
		initActionDown();
	}

	/**
	 * Initialize the status of action down
	 */
	private void initActionDown() {

		mOldMovement.x = firstTouchX;
		mOldMovement.y = firstTouchY;
		flip = true;

		// A first touch in the right half starts the fold 30 px from the corner; otherwise
		// mMovement.x starts at the page's full width.
		if (firstTouchX > width >> 1) {
			mMovement.x = DEFAULT_FLIP_VALUE;
			mMovement.y = DEFAULT_FLIP_VALUE;
		} else {
			mMovement.x = mCurrentPage.getWidth();
			mMovement.y = DEFAULT_FLIP_VALUE;
		}

		// Any direction other than these two keeps the pages already chosen.
		if (mFirstDirection == FLIP_NEXT) {
			mVisiblePage = mCurrentPage;
			mInvisiblePage = mNextPage;
		} else if (mFirstDirection == FLIP_PREVIOUS) {
			mVisiblePage = mPreviousPage;
			mInvisiblePage = mCurrentPage;
		}

	}

	/**
	 * mRect is the draw target for both bitmaps and its right edge is the limit used by
	 * capMovement.
	 */
	public void setRect(int right, int bottom) {
		this.mRect = new Rect();
		mRect.left = 0;
		mRect.top = 0;
		mRect.bottom = bottom;
		mRect.right = right;		
	}

	public void setCurrentPage(Bitmap bitmap, String strPath) {
		this.mCurrentPage = Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Returns false only when the file cannot be opened, and true even if compress or close fails;
	 * PNG is lossless, so quality 80 has no effect.
	 */
	public boolean createPNGBitmap(Bitmap bitmap, String strPath) {
		try {
			FileOutputStream fos = new FileOutputStream(strPath + ".png");
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
			} finally {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * mVisiblePage and mInvisiblePage may hold the same Bitmap objects as the page fields;
	 * afterwards onDraw draws nothing until pages are set and chosen again.
	 */
	public void recycleAllPage()
	{
		if (this.mCurrentPage != null) {
			this.mCurrentPage.recycle();
			this.mCurrentPage = null;
		}
		if (this.mPreviousPage != null) {
			this.mPreviousPage.recycle();
			this.mPreviousPage = null;
		}
		if (this.mNextPage != null) {
			this.mNextPage.recycle();
			this.mNextPage = null;
		}
		if (this.mInvisiblePage != null) {
			this.mInvisiblePage.recycle();
			this.mInvisiblePage = null;
		}
		if (this.mVisiblePage != null) {
			this.mVisiblePage.recycle();
			this.mVisiblePage = null;
		}
	}
	

	/**
	 * Needs more than 300 px of travel from firstTouchX, leftward for FLIP_NEXT: firstTouchX 900
	 * and touchX 550 give 350, so doFlip is true.
	 */
	private void setDoFlip(float touchX) {

		if (mFirstDirection == FLIP_NEXT) {
			if (firstTouchX - touchX > 300)
				this.doFlip = true;
			else
				this.doFlip = false;
		} else {
			if (touchX - firstTouchX > 300)
				this.doFlip = true;
			else
				this.doFlip = false;
		}
	}

	public boolean doFlip() {
		return doFlip;
	}

	public boolean doSwapPage() {
		return doSwapPage;
	}
	
	public Bitmap getCurrentPage() {
		return this.mCurrentPage;
	}

	public String getCurrentPagePath() {
		return this.mCurrentPagePath;
	}

	public int getFlipDirection()
	{
		return this.doFlip ? this.mFirstDirection : NON_FLIP;
	}
	
	public Bitmap getNextPage() {
		return this.mNextPage;
	}
	
	public String getNextPagePath() {
		return this.mNextPagePath;
	}
	
	public Bitmap getPreviousPage() {
		return this.mPreviousPage;
	}
	
	public String getPreviousPagePath() {
		return this.mPreviousPagePath;
	}
	
	public boolean hasCurrentPage() {
		return this.mCurrentPage != null;
	}
	
	public boolean hasNextPage() {
		return this.mNextPage != null;
	}
	
	public boolean hasPreviousPage() {
		return this.mPreviousPage != null;
	}
	
	public boolean isFlipping() {
		return this.mbFlipping;
	}
	
	public void setCurrentPage(Bitmap bitmap) {
		this.mCurrentPage = bitmap;
	}
	
	public void setCurrentPagePath(String path) {
		this.mCurrentPagePath = path;
	}
	
	public void setNextPage(Bitmap bitmap) {
		this.mNextPage = bitmap;
	}
	
	public void setNextPagePath(String path) {
		this.mNextPagePath = path;
	}
	
	public void setPreviousPage(Bitmap bitmap) {
		this.mPreviousPage = bitmap;
	}

	public void setPreviousPagePath(String path) {
		this.mPreviousPagePath = path;
	}
	
	/**
	 * Runs only when a lower page was chosen; the vacated slot becomes null with an empty path, so
	 * hasNextPage or hasPreviousPage reports false until the caller loads it.
	 */
	public void swap2Page()
	{
		if (mInvisiblePage != null) {
			if (mFirstDirection == FLIP_NEXT) {
				mPreviousPage = mCurrentPage;
				mPreviousPagePath = mCurrentPagePath;
				
				mCurrentPage = mNextPage;
				mCurrentPagePath = mNextPagePath;
				
				mNextPage = null;
				mNextPagePath = "";
			} else {
				mNextPage = mCurrentPage;
				mNextPagePath = mCurrentPagePath;
				
				mCurrentPage = mPreviousPage;
				mCurrentPagePath = mPreviousPagePath;
				
				mPreviousPage = null;
				mPreviousPagePath = "";
			}
		}
	}
	
	/**
	 * Built without a Looper argument, so it delivers on the looper of the thread that ran init.
	 */
	class FlippingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			doFlipAnimation(); // Flip animating

		}

		/**
		 * Drops any pending frame first, so sleep never leaves two frames queued.
		 */
		public void sleep(long mMoveDelay) {
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), mMoveDelay);
		}
	}

}
