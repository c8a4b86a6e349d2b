package galsalia.tv.cdtv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStub;
import galsalia.tv.cdtv2.framework.LoadingActivity;

/** The README's start command: runs the launcher against the backend stand-in's sample data (not part of `mvn test`). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		BackendStub.start(new File("stubs/server/data"));
		Activity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		for (int step = 0; step < 3 && !a.getClass().getSimpleName().equals("MainActivity"); step++) {
			Intent next = null;
			for (int i = 0; i < 200 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(20);
				next = shadowOf(a).getNextStartedActivity();
			}
			System.out.println(a.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
			a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
		View root = a.getWindow().getDecorView();
		printTexts(root);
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
