/*
 * Keeps a colour and a bitmap for each of two layers: layer 1 is primary, layer 2 secondary, and
 * layer 3 in setBitmap (or any value other than 1 and 2 in setColor) addresses both. setBitmap
 * swaps in new bitmaps, recycling those it replaces, and sets the dirty flag, which only clear
 * resets. getBitmap hands out a power-of-two copy of a layer's bitmap along with the fraction of
 * it the image fills.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class LayerBitmaps {
     private int secondaryColor;
     private int primaryColor;
     private Bitmap secondaryBitmap;
     private Bitmap primaryBitmap;
     private boolean dirty;

     public LayerBitmaps() {
          initialize();
     }

     // Copies the bitmap onto a power-of-two sized bitmap and stores the used fraction in texPct.
     private Bitmap drawToPowerOfTwo(Bitmap bitmap, RectF texPct) {
          int oldW = bitmap.getWidth();
          int oldH = bitmap.getHeight();
          // For a 300x200 bitmap this gives 512x256, and texPct becomes 0 to 0.586 across and 0 to
          // 0.781 down.
          int newW = nextPowerOfTwo(oldW);
          int newH = nextPowerOfTwo(oldH);

          Bitmap result =
               Bitmap.createBitmap(newW, newH, bitmap.getConfig());
          Canvas c = new Canvas(result);
          c.drawBitmap(bitmap, 0, 0, null);

          texPct.set(0f, 0f, (float) oldW / newW, (float) oldH / newH);

          return result;
     }

     private int nextPowerOfTwo(int n) {
          // Decrementing first keeps exact powers unchanged (256 stays 256); the shifts copy the
          // top set bit into every lower bit, so 300 becomes 299, then 511, and the result is 512.
          // An int shift by 32 acts as a shift by 0.
          --n;
          n |= n >> 1;
          n |= n >> 2;
          n |= n >> 4;
          n |= n >> 8;
          n |= n >> 16;
          n |= n >> 32;
          return n + 1;
     }

     public int getColor(int layer) {
          // Any layer other than 1, including 3, reads the secondary value.
          return layer != 1 ?
               secondaryColor: primaryColor;
     }

     public Bitmap getBitmap(RectF texPct, int layer) {
          // A new bitmap is created on every call, and the caller then owns it.
          return drawToPowerOfTwo(layer != 1 ?
               secondaryBitmap: primaryBitmap, texPct);
     }

     public void setColor(int color, int layer) {
          // Layer 1 sets only the primary colour, layer 2 only the secondary, and any other value
          // sets both.
          if (layer != 1) {
               secondaryColor = color;
          }
          if (layer != 2) {
               primaryColor = color;
          }
     }

     /**
      * A null bitmap becomes a 1x1 bitmap in the layer's colour. The bitmap being replaced is
      * recycled, so callers must not keep using it; one that the other layer still shows (after
      * layer 3) is kept.
      */
     public void setBitmap(Bitmap bitmap, int layer) {
          if (bitmap == null) {
               bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
               bitmap.eraseColor(layer == 2 ?
                    secondaryColor: primaryColor);
          }

          if (layer == 1) {

               if (primaryBitmap != null && primaryBitmap != secondaryBitmap) {
                    primaryBitmap.recycle();
               }
               primaryBitmap = bitmap;
          }

          if (layer == 2) {
               if (secondaryBitmap != null && secondaryBitmap != primaryBitmap) {
                    secondaryBitmap.recycle();
               }
               secondaryBitmap = bitmap;
          }
          else if (layer == 3) {
               if (primaryBitmap != null) {
                    primaryBitmap.recycle();
               }
               if (secondaryBitmap != null) {
                    secondaryBitmap.recycle();
               }
               secondaryBitmap = bitmap;
               primaryBitmap = bitmap;
          }

          dirty = true;
     }

     public boolean isDirty() {
          return dirty;
     }

     public boolean hasDifferentBitmaps() {
          // After setBitmap with layer 3 both fields hold the same object, so this returns false.
          return !(primaryBitmap.equals(secondaryBitmap));
     }

     public void clear() {
          if (primaryBitmap != null) {
               primaryBitmap.recycle();
          }
          primaryBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
          primaryBitmap.eraseColor(primaryColor);
          if (secondaryBitmap != null) {
               secondaryBitmap.recycle();
          }

          secondaryBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
          secondaryBitmap.eraseColor(secondaryColor);
          dirty = false;
     }

     public void initialize() {
          // -1 is the colour int with every bit set, opaque white, so clear starts both layers as
          // white 1x1 bitmaps.
          secondaryColor = -1;
          primaryColor = -1;
          clear();
     }

}
