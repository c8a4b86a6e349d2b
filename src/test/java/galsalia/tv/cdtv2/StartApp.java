/*
 * Manual run that starts the launcher and follows each activity it starts until MainActivity is
 * reached. It then lets the screen settle, prints its visible texts and saves a 480x800 rendering
 * as a PNG under target.
 */
package galsalia.tv.cdtv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStub;
import galsalia.tv.cdtv2.framework.LoadingActivity;

/** The README's start command: runs the launcher against the backend stand-in's sample data (not part of `mvn test`). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		// Starts a stub served from the sample data folder.
		BackendStub.start(new File("stubs/server/data"));
		Activity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// At most three hops are followed, so a chain that never reaches MainActivity ends on
		// whatever activity came third.
		for (int step = 0; step < 3 && !a.getClass().getSimpleName().equals("MainActivity"); step++) {
			final Activity from = a;
			final Intent[] next = new Intent[1];
			// The one-slot array lets the lambda hand the started Intent out, since a lambda can
			// only capture effectively final locals.
			waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
			System.out.println(a.getClass().getSimpleName() + " -> " + next[0].getComponent().getClassName());
			a = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
		}
		// Four seconds of clock time let delayed posts and worker replies fill the screen before
		// it is read.
		idleFor(4000);
		View root = a.getWindow().getDecorView();
		printTexts(root);
		// Measured and laid out explicitly at 480x800 so the drawing matches the bitmap's size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/main_screen.png");
	}

	private static void printTexts(View v) {
		// Only visible, non-empty TextViews are printed, but the walk recurses into every
		// ViewGroup, including hidden ones.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
