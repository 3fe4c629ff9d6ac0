/*
 * Tests the admission book's page turning against the server's steps, its offline behaviour, and
 * one LayerBitmaps case. The page tests open the book, wait for the loading dialog to close, and
 * read the top page's bitmap through reflection. Each bitmap is compared pixel for pixel with the
 * expected layout drawn at the view's size, after drag has fed the view a down, a move and an up
 * touch.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.utils.Admission_Procedure_Curl_View;
import fenleto.android.sacredheartyercaud.utils.GlDrawable;
import fenleto.android.sacredheartyercaud.utils.LayerBitmaps;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics make Bitmap and Canvas produce real pixels, which sameAs needs for a meaningful
 * comparison.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdmissionBookTest extends StandInTest {

	/** The book opens on its cover, a drag to the left shows the server's first step, a drag to the right goes back. */
	@Test
	public void bookShowsTheServersStepsAndTurnsPages() throws Exception {
		// Builds the book from the intent the home tile started, so the tile's intent is exercised
		// as well.
		Intent intent = shadowOf(HomeTiles.tap(2, 1)).getNextStartedActivity();
		Admission_Procedure_Activity activity = Robolectric.buildActivity(Admission_Procedure_Activity.class, intent).setup().get();
		Admission_Procedure_Curl_View curl = (Admission_Procedure_Curl_View) activity.findViewById(R.id.curl);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Index 0 is the cover: its layout with no text set.
		assertTrue(topPage(curl).sameAs(page(curl, R.layout.admission_cover, 0, null)));

		// Moving from 0.9 to 0.1 of the width is a drag of −0.8 width, far past the quarter-width
		// threshold, so the book advances to index 1.
		drag(curl, 0.9f, 0.1f);
		assertTrue(topPage(curl).sameAs(page(curl, R.layout.admission_procedure_page_1, R.id.admission_page_0_textview,
				"<b>Step 1.</b> Collect the application form from the school office or download it.")));

		// The reverse drag, +0.8 width, passes the threshold the other way and returns to the
		// cover.
		drag(curl, 0.1f, 0.9f);
		assertTrue(topPage(curl).sameAs(page(curl, R.layout.admission_cover, 0, null)));
	}

	/** Offline, the book asks for the internet, loads nothing, and OK closes it. */
	@Test
	public void offlineAsksForInternetAndCloses() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Admission_Procedure_Activity activity = Robolectric.buildActivity(Admission_Procedure_Activity.class).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please ensure that you have connected to the internet and try again.", shadowOf(alert).getMessage().toString());
		// Pressing OK and then idling the main looper lets the click's work finish the activity.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(0, server.requests().size());
	}

	/** A school with one step shows it on page 1, and page 2 turns up without text. */
	@Test
	public void bookWithOneStepTurnsToAnEmptyPage() throws Exception {
		// Keeps only the procedure row containing "Step 1.", so the book has a single step.
		server.remove("info", r -> r[0].equals("procedure") && !r[1].contains("Step 1."));
		Admission_Procedure_Activity activity = Robolectric.buildActivity(Admission_Procedure_Activity.class).setup().get();
		Admission_Procedure_Curl_View curl = (Admission_Procedure_Curl_View) activity.findViewById(R.id.curl);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		drag(curl, 0.9f, 0.1f);
		assertTrue(topPage(curl).sameAs(page(curl, R.layout.admission_procedure_page_1, R.id.admission_page_0_textview,
				"<b>Step 1.</b> Collect the application form from the school office or download it.")));
		// A second turn forward requires getPageCount to be above 2, so the book still offers a
		// page after its only step. That page must be the step layout with no text.
		drag(curl, 0.9f, 0.1f);
		assertTrue(topPage(curl).sameAs(page(curl, R.layout.admission_procedure_page_1, 0, null)));
	}

	/** After both layers shared one bitmap, a new bitmap for layer 1 leaves layer 2 its picture. */
	@Test
	public void newLayerBitmapKeepsTheSharedOneForTheOtherLayer() {
		LayerBitmaps layers = new LayerBitmaps();
		Bitmap shared = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		shared.eraseColor(Color.RED);
		layers.setBitmap(shared, 3);
		layers.setBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 1);
		// Layer 2 must still give red after layer 1 got a new bitmap, so the shared bitmap's
		// pixels must be left untouched.
		assertEquals(Color.RED, layers.getBitmap(new RectF(), 2).getPixel(0, 0));
	}

	/**
	 * pageOnTop is private, so reflection reads it. The bitmap comes from the same getBitmap call
	 * that GlDrawable uploads, so the texture's pixels are what get compared.
	 */
	private static Bitmap topPage(Admission_Procedure_Curl_View curl) throws Exception {
		Field top = Admission_Procedure_Curl_View.class.getDeclaredField("pageOnTop");
		top.setAccessible(true);
		return ((GlDrawable) top.get(curl)).getPage().getBitmap(new RectF(), 1);
	}

	/** The page as it should look: the layout at the book's size, with the html in the text view. */
	private static Bitmap page(View curl, int layout, int textId, String html) {
		// Inflated without a parent, then measured exactly at the book's size, so the drawing
		// matches the page's dimensions.
		View view = LayoutInflater.from(curl.getContext()).inflate(layout, null);
		// A null html, as for the cover or an empty page, leaves the layout's own text, and textId
		// is then unused.
		if (html != null) {
			TextView text = (TextView) view.findViewById(textId);
			text.setText(Html.fromHtml(html));
			// sameAs compares every pixel, so the text is drawn in the OpenSans-Regular asset
			// font.
			text.setTypeface(Typeface.createFromAsset(curl.getContext().getAssets(), "OpenSans-Regular.ttf"));
		}
		view.measure(View.MeasureSpec.makeMeasureSpec(curl.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(curl.getHeight(), View.MeasureSpec.EXACTLY));
		view.layout(0, 0, curl.getWidth(), curl.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(curl.getWidth(), curl.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Passed through a LayerBitmaps and read back the same way topPage reads the book, so both
		// sides of sameAs come out of the same getBitmap call.
		LayerBitmaps padded = new LayerBitmaps();
		padded.setBitmap(bitmap, 1);
		return padded.getBitmap(new RectF(), 1);
	}

	/**
	 * from and to are fractions of the width. On a view 1000 px wide, drag(0.9, 0.1) goes down at
	 * 900, moves to 500 (curl 0.4) and lifts at 100 (dx −800), which turns forward.
	 */
	private static void drag(View curl, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// Any height works, since the view's touch handling reads only x; the middle is used.
		float y = curl.getHeight() / 2f;
		curl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, curl.getWidth() * from, y, 0));
		curl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, curl.getWidth() * (from + to) / 2, y, 0));
		curl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, curl.getWidth() * to, y, 0));
	}
}
