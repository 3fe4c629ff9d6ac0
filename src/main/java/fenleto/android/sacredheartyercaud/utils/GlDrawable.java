/*
 * Rebuilds, on each frame, a mesh of vertical strips for one page and draws it textured with the
 * page's bitmap. Callers fill the LayerBitmaps from getPage and then call pageFilled. draw uploads
 * the bitmap once when it is marked stale, then bends the mesh by the current curl. The methods
 * that touch the shared state are synchronized, so rect and curl can be changed while draw runs on
 * the renderer's thread.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One page of the admission book as a mesh of vertical strips. ViewportRenderer draws it each
 * frame. The part of the page right of the fold is wrapped round a cylinder, so raising the curl
 * lifts the page from its right edge and shows what lies beneath.
 */
public class GlDrawable {
     /**
      * 24 strips give 25 columns, each with a top and a bottom vertex.
      */
     private static final int STRIPS = 24;

     private final LayerBitmaps page = new LayerBitmaps();
     private final RectF rect = new RectF();
     private final RectF texPct = new RectF();
     private final FloatBuffer vertices;
     private final FloatBuffer texCoords;
     private int[] textureId;
     private float curl;
     private boolean textureStale;

     public GlDrawable() {
          // 25 columns × 2 vertices × 3 coordinates (x, y, z) = 150 floats. The texture
          // coordinates take 25 × 2 × 2 = 100 floats.
          vertices = buffer((STRIPS + 1) * 2 * 3);
          texCoords = buffer((STRIPS + 1) * 2 * 2);
     }

     private static FloatBuffer buffer(int floats) {
          // GL10 pointer calls read direct buffers in native byte order; each float takes 4 bytes.
          return ByteBuffer.allocateDirect(floats * 4)
               .order(ByteOrder.nativeOrder()).asFloatBuffer();
     }

     public LayerBitmaps getPage() {
          return page;
     }

     /**
      * Called after the page has been filled, so the next frame uploads it again.
      */
     public synchronized void pageFilled() {
          // Re-uploads on the next draw only if the page reports itself dirty.
          textureStale = page.isDirty();
     }

     public synchronized void setRect(RectF r) {
          rect.set(r);
     }

     /**
      * 0 lies flat, 1 has the page turned fully over to the left.
      */
     public synchronized void setCurl(float amount) {
          curl = Math.max(0f, Math.min(1f, amount));
     }

     public synchronized void draw(GL10 gl) {
          // Nothing is drawn, and no texture is created, until setRect has given a nonzero width.
          if (rect.width() == 0f) {
               return;
          }
          if (textureId == null) {
               textureId = new int[1];
               // The texture name is generated once, on the first draw, and reused after that.
               gl.glGenTextures(1, textureId, 0);
          }
          if (textureStale) {
               Bitmap texture = page.getBitmap(texPct, 1);
               gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
               gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
               gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
               GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, texture, 0);
               // texImage2D copies the pixels into GL, so the bitmap can be recycled at once.
               texture.recycle();
               textureStale = false;
          }
          float width = rect.width();
          float radius = width / 6f;
          // The cylinder's radius is a sixth of the width. The fold runs from right (curl 0, flat)
          // to right − width − π·radius (curl 1). At curl 1, even the left edge has gone the full
          // half-turn and lies mirrored at height 2·radius.
          float fold = rect.right - curl * (width + (float) Math.PI * radius);
          vertices.position(0);
          texCoords.position(0);
          for (int i = 0; i <= STRIPS; i++) {
               float x = rect.left + width * i / STRIPS;
               float along = x - fold;
               float z = 0f;
               // Vertices left of the fold stay flat at z = 0.
               if (along > 0f) {
                    float angle = along / radius;
                    if (angle < Math.PI) {
                         // Within half a turn, the vertex lies on the cylinder: it rises from the
                         // fold and comes back towards it.
                         x = fold + radius * (float) Math.sin(angle);
                         z = radius * (1f - (float) Math.cos(angle));
                    } else {
                         // Past half a turn, the vertex lies flat again, reversed, on top at
                         // height 2·radius. For example, with width 600, radius 100 and curl 0.5,
                         // the fold is right − 457.08. The right edge then has along = 457.08 and
                         // lands at fold − 142.92 = right − 600, exactly over the left edge.
                         x = fold - (along - (float) Math.PI * radius);
                         z = 2f * radius;
                    }
               }
               // The texture coordinates span texPct, the rectangle passed to getBitmap when the
               // texture was uploaded.
               float u = texPct.left + texPct.width() * i / STRIPS;
               vertices.put(x).put(rect.top).put(z);
               vertices.put(x).put(rect.bottom).put(z);
               texCoords.put(u).put(texPct.top);
               texCoords.put(u).put(texPct.bottom);
          }
          vertices.position(0);
          texCoords.position(0);

          gl.glEnable(GL10.GL_TEXTURE_2D);
          gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
          gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
          gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
          gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
          gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
          // The 50 vertices, alternating top and bottom, form 48 triangles.
          gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, (STRIPS + 1) * 2);
          gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
          gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
          gl.glDisable(GL10.GL_TEXTURE_2D);
     }
}
