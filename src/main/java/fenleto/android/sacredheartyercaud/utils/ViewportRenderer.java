/*
 * OpenGL ES renderer that sets up a 2D orthographic view and draws a list of drawables over a
 * solid background. onSurfaceCreated sets fixed GL state and tells the listener the surface is
 * ready. onSurfaceChanged maps the view to a viewport spanning -1 to 1 vertically and plus or
 * minus the aspect ratio horizontally. updateLayout then splits that area into two rectangles by
 * layout mode and reports the pixel size of the second. onDrawFrame clears to backgroundColor and
 * draws every registered drawable in the order it was added.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ViewportRenderer implements GLSurfaceView.Renderer {
     public interface ViewportListener {
          void onSurfaceReady();
          void onViewportSized(int widthPx, int heightPx);
          void onFrameStart();
     }

     public final static int LAYOUT_MODE_ONE = 1;
     public final static int LAYOUT_MODE_TWO = 2;

     /**
      * Both rects are in viewport units, not pixels; insets is never assigned in this class, so it
      * stays all zero.
      */
     private RectF firstRect;
     private RectF secondRect;
     private RectF insets = new RectF();
     private RectF viewport = new RectF();
     private Vector<GlDrawable> drawables;
     private int viewWidth;
     private int viewHeight;
     private int backgroundColor;
     private int layoutMode = LAYOUT_MODE_ONE;
     private ViewportListener listener;

     public ViewportRenderer(ViewportListener vListener) {
          listener = vListener;
          drawables = new Vector<GlDrawable>();
          firstRect = new RectF();
          secondRect = new RectF();
     }

     private void updateLayout() {
          // Before the first onSurfaceChanged the viewport is empty, so nothing is computed and
          // the listener is not called.
          if (viewport.width() != 0.0f && viewport.height() != 0.0f) {
               int width;
               int height;
               switch (layoutMode) {
                    case LAYOUT_MODE_ONE: {
                         secondRect.set(viewport);

                         secondRect.left += viewport.width() * insets.left;
                         secondRect.right -= viewport.width() * insets.right;
                         // viewport.height() is bottom minus top, which is -2 here, so adding it
                         // times an inset moves top downward; the sign cancels in the pixel height
                         // below.
                         secondRect.top += viewport.height() * insets.top;
                         secondRect.bottom -= viewport.height() * insets.bottom;

                         firstRect.set(secondRect);
                         // In mode one the first rect has the same size as the second and lies
                         // just to its left, outside the visible area.
                         firstRect.offset(-secondRect.width(), 0);

                         width = (int) (secondRect.width() * viewWidth
                              / viewport.width());
                         height = (int) (secondRect.height() * viewHeight
                              / viewport.height());
                         break;

                    }
                    case LAYOUT_MODE_TWO:
                         secondRect.set(viewport);

                         secondRect.left += viewport.width() * insets.left;
                         secondRect.right -= viewport.width() * insets.right;
                         secondRect.top += viewport.height() * insets.top;
                         secondRect.bottom -= viewport.height() * insets.bottom;

                         firstRect.set(secondRect);
                         // Mode two splits the area at its horizontal midpoint: on a 1080x720
                         // surface the viewport runs from -1.5 to 1.5, the halves meet at 0, and
                         // the reported width is 1.5 * 1080 / 3 = 540 pixels.
                         firstRect.right = (firstRect.left + firstRect.right) / 2.0f;

                         secondRect.left = firstRect.right;

                         width = (int) (secondRect.width() * viewWidth
                              / viewport.width());
                         height = (int) (secondRect.height() * viewHeight
                              / viewport.height());
                         break;
                    default: 
                         return;
               }

               listener.onViewportSized(width, height);
          }
     }

     public RectF getRect(int rectID) {
          switch (rectID) {
               case LAYOUT_MODE_ONE:
                    return firstRect;
               case LAYOUT_MODE_TWO:
                    return secondRect;
               default: 
                    return null;
          }
     }

     public void toViewportCoords(PointF point) {
          // Turns pixel coordinates into viewport units; because viewport.height() is -2, the y
          // line works out to 1 - 2y / viewHeight, flipping the axis, so on a 1080x720 surface the
          // centre pixel (540, 360) maps to (0, 0).
          point.x = viewport.left + viewport.width() * point.x / viewWidth;
          point.y = viewport.top - -viewport.height() * point.y / viewHeight;
     }

     public synchronized void addDrawable(GlDrawable drawable) {
          // Removing first keeps each drawable in the list once, so re-adding one moves it to the
          // end, where it is drawn last.
          removeDrawable(drawable);
          drawables.add(drawable);
     }

     public void setBackgroundColor(int intColor) {
          backgroundColor = intColor;
     }

     public synchronized void removeDrawable(GlDrawable drawable) {
          // Vector.remove drops one occurrence per call, so the loop repeats until none is left.
          while (drawables.remove(drawable)) {}
     }

     public synchronized void setLayoutMode(int layoutMode) {
          switch (layoutMode) {
               case LAYOUT_MODE_ONE:
               case LAYOUT_MODE_TWO: 
                    break;
               default: 
                    return;
          }
          this.layoutMode = layoutMode;
          updateLayout();
     }

     /**
      * Synchronized with addDrawable and removeDrawable, so the list cannot change while it is
      * drawn.
      */
     public synchronized void onDrawFrame(GL10 gl) {
          listener.onFrameStart();

          gl.glClearColor(Color.red(backgroundColor)/255f,
               Color.green(backgroundColor)/255f,
               Color.blue(backgroundColor)/255f,
               Color.alpha(backgroundColor)/255f);
          gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
          // Resets the modelview matrix each frame so transforms do not build up from frame to
          // frame.
          gl.glLoadIdentity();

          for (int i = 0; i < drawables.size(); ++i) {
               drawables.get(i).draw(gl);
          }
     }

     public void onSurfaceChanged(GL10 gl, int w, int h) {
          gl.glViewport(0, 0, w, h);

          viewWidth = w;
          viewHeight = h;
          // A 1080x720 surface gives 1.5, so x spans -1.5 to 1.5 while y always spans -1 to 1,
          // keeping units square.
          float dispRatio = (float) w / h;

          viewport.top = 1.0f;
          viewport.bottom = -1.0f;
          viewport.left = -dispRatio;   
          viewport.right = dispRatio; 
          updateLayout();

          gl.glMatrixMode(GL10.GL_PROJECTION);
          gl.glLoadIdentity();
          GLU.gluOrtho2D(gl, viewport.left, viewport.right,
               viewport.bottom, viewport.top);
          gl.glMatrixMode(GL10.GL_MODELVIEW);
          gl.glLoadIdentity();

     }

     public void onSurfaceCreated(GL10 gl, EGLConfig config) {
          gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
          gl.glShadeModel(GL10.GL_SMOOTH);

          gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
               GL10.GL_NICEST);
          gl.glHint(GL10.GL_LINE_SMOOTH_HINT,
               GL10.GL_NICEST);
          gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT,
               GL10.GL_NICEST);
          gl.glEnable(GL10.GL_LINE_SMOOTH);

          gl.glDisable(GL10.GL_DEPTH_TEST);

          gl.glDisable(GL10.GL_CULL_FACE);

          listener.onSurfaceReady();
     }
}
