/*
 * Turns pages from a PageSource with touch and draws them through OpenGL. setPageProvider,
 * setCurrentIndex and onSizeChanged each call fillPages. fillPages draws the current page into
 * pageOnTop and the next one into pageBelow only once a source, a size and an index are all
 * present, so those calls may come in any order. Dragging sets pageOnTop's curl, and on release
 * the index either changes, which refills both pages, or the curl returns to flat. Frames are
 * drawn only on requestRender.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The admission book: a GLSurfaceView that shows the pages a PageSource fills into LayerBitmaps,
 * one page at a time. Dragging left lifts the page from its right edge and turns to the next
 * one; dragging right turns back to the previous one.
 */
public class Admission_Procedure_Curl_View extends GLSurfaceView implements ViewportRenderer.ViewportListener {

     public interface PageSource {
          int getPageCount();
          void fillPage(LayerBitmaps page, int index, int width, int height);
     }

     public interface SizeChangedObserver {
          void onSizeChanged(int width, int height);
     }

     private final ViewportRenderer renderer;
     // The page beneath is drawn first, the current page over it.
     private final GlDrawable pageBelow = new GlDrawable();
     private final GlDrawable pageOnTop = new GlDrawable();
     private PageSource pageSource;
     private SizeChangedObserver sizeChangedObserver;
     private int currentIndex;
     /**
      * Stays false until setCurrentIndex is first called, so fillPages draws nothing before the
      * page content is there.
      */
     private boolean pagesWanted;
     private int pageWidth;
     private int pageHeight;
     private float downX;

     public Admission_Procedure_Curl_View(Context context, AttributeSet attrs) {
          super(context, attrs);
          renderer = new ViewportRenderer(this);
          setRenderer(renderer);
          // With RENDERMODE_WHEN_DIRTY no frame is drawn by itself, so every change to a page or
          // curl is followed by requestRender.
          setRenderMode(RENDERMODE_WHEN_DIRTY);
          renderer.addDrawable(pageBelow);
          renderer.addDrawable(pageOnTop);
     }

     public void setPageProvider(PageSource source) {
          pageSource = source;
          fillPages();
     }

     public void setSizeChangedObserver(SizeChangedObserver observer) {
          sizeChangedObserver = observer;
     }

     /**
      * Pages are filled from here on: the caller sets the index once the pages' content is there.
      */
     public void setCurrentIndex(int index) {
          currentIndex = index;
          pagesWanted = true;
          fillPages();
     }

     @Override
     public void setBackgroundColor(int color) {
          renderer.setBackgroundColor(color);
          requestRender();
     }

     @Override
     protected void onSizeChanged(int w, int h, int oldw, int oldh) {
          super.onSizeChanged(w, h, oldw, oldh);
          pageWidth = w;
          pageHeight = h;
          if (sizeChangedObserver != null) {
               sizeChangedObserver.onSizeChanged(w, h);
          }
          fillPages();
     }

     private void fillPages() {
          // A missing source, no index yet, or a width or height of 0 (before the first layout)
          // skips filling. The next of these calls then retries.
          if (pageSource == null || !pagesWanted || pageWidth <= 0 || pageHeight <= 0) {
               return;
          }
          fill(pageOnTop, currentIndex);
          // On the last page, index + 1 is past getPageCount, so fill clears pageBelow instead of
          // asking the source.
          fill(pageBelow, currentIndex + 1);
          // Every refill lays the top page flat, so a page change or a new size also ends any curl
          // in progress.
          pageOnTop.setCurl(0f);
          requestRender();
     }

     private void fill(GlDrawable page, int index) {
          // Any index from getPageCount upward gets a cleared page; the source is asked only for
          // indexes below the count.
          if (index < pageSource.getPageCount()) {
               pageSource.fillPage(page.getPage(), index, pageWidth, pageHeight);
          } else {
               page.getPage().clear();
          }
          // Flags the page so the next frame uploads its texture again.
          page.pageFilled();
     }

     @Override
     public boolean onTouchEvent(MotionEvent event) {
          // Computed before the switch from the last ACTION_DOWN position; on ACTION_DOWN itself
          // the value is unused.
          float dx = event.getX() - downX;
          switch (event.getActionMasked()) {
               case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    return true;
               case MotionEvent.ACTION_MOVE:
                    // Only leftward drags curl, and not on the last page. For example, on a view
                    // 1000 px wide a drag of 300 px to the left gives a curl of 0.3. Rightward
                    // moves draw nothing until release.
                    if (dx < 0 && currentIndex < pageSource.getPageCount() - 1) {
                         pageOnTop.setCurl(-dx / getWidth());
                         requestRender();
                    }
                    return true;
               case MotionEvent.ACTION_UP:
                    // A quarter of the width decides the outcome. At 1000 px, dx below -250 turns
                    // forward and dx above +250 turns back, each through setCurrentIndex; anything
                    // in between springs flat.
                    if (dx < -getWidth() / 4f && currentIndex < pageSource.getPageCount() - 1) {
                         setCurrentIndex(currentIndex + 1);
                    } else if (dx > getWidth() / 4f && currentIndex > 0) {
                         setCurrentIndex(currentIndex - 1);
                    } else {
                         pageOnTop.setCurl(0f);
                         requestRender();
                    }
                    return true;
               default:
                    return super.onTouchEvent(event);
          }
     }

     @Override
     public void onSurfaceReady() {
     }

     @Override
     public void onViewportSized(int widthPx, int heightPx) {
          // Both pages get the same rectangle, so the page beneath lies exactly under the top one.
          RectF rect = renderer.getRect(ViewportRenderer.LAYOUT_MODE_TWO);
          pageBelow.setRect(rect);
          pageOnTop.setRect(rect);
     }

     @Override
     public void onFrameStart() {
     }
}
