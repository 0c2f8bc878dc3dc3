package de.sollelor.rechnungen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches MainActivity under Robolectric with the PDF folder
 * target/pdf and writes what the start screen shows to target/start.png. Not part of the test
 * run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		File ordner = new File("target/pdf").getAbsoluteFile();
		ordner.mkdirs();
		new EinstellungenDataSource(RuntimeEnvironment.getApplication()).setEntry(17, ordner.getPath());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		View screen = main.getWindow().getDecorView();
		Bitmap bild = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bild));
		try (FileOutputStream png = new FileOutputStream("target/start.png")) {
			bild.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}
}
