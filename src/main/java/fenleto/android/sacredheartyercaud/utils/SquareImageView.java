/*
 * ImageView whose measured height is always set equal to its measured width, so it lays out
 * square.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SquareImageView extends ImageView{

public SquareImageView(Context context) {
super(context);
}

public SquareImageView(Context context, AttributeSet attrs) {
super(context, attrs);
}

public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
super(context, attrs, defStyle);
}

// Forces the view to be square, using the measured width as height
@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
   // The normal measurement runs first so getMeasuredWidth has a value; for example, a 300-pixel
   // measured width yields a 300 by 300 view, whatever the height spec allowed.
   super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
}
}
