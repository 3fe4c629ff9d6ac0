/*
 * Picasso transformation that crops the largest centred square and paints it into a circle through
 * a BitmapShader.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class ImageTransform implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
    int size = Math.min(source.getWidth(), source.getHeight());

    // A 300x200 source gives size 200, x 50 and y 0, trimming 50 pixels from each side.
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;

    Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
    // Picasso expects the input recycled when another bitmap is returned; for a square source
    // createBitmap can return the source itself, which is then recycled below as squaredBitmap.
    if (squaredBitmap != source) {
        source.recycle();
    }

    Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);

    float r = size/2f;
    canvas.drawCircle(r, r, r, paint);

    squaredBitmap.recycle();
    return bitmap;
}

	@Override
	public String key() {
		return "circle";
	}

}
