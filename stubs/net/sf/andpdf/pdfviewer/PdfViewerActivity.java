package net.sf.andpdf.pdfviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for the PDF viewer library that PdfViewActivity extends; that library is served by no
 * registry here. It renders nothing: it shows the name of the file handed in the extra
 * "net.sf.andpdf.extra.PDFFILENAME" and the previous / next / zoom buttons with the subclass's
 * drawables. Only what PdfViewActivity uses is here.
 */
public abstract class PdfViewerActivity extends Activity {

	public abstract int getPreviousPageImageResource();

	public abstract int getNextPageImageResource();

	public abstract int getZoomInImageResource();

	public abstract int getZoomOutImageResource();

	public abstract int getPdfPasswordLayoutResource();

	public abstract int getPdfPageNumberResource();

	public abstract int getPdfPasswordEditField();

	public abstract int getPdfPasswordOkButton();

	public abstract int getPdfPasswordExitButton();

	public abstract int getPdfPageNumberEditField();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		LinearLayout buttons = new LinearLayout(this);
		int[] images = { getPreviousPageImageResource(), getNextPageImageResource(),
				getZoomInImageResource(), getZoomOutImageResource() };
		for (int image : images) {
			ImageButton button = new ImageButton(this);
			button.setImageResource(image);
			buttons.addView(button);
		}
		TextView name = new TextView(this);
		String file = getIntent().getStringExtra("net.sf.andpdf.extra.PDFFILENAME");
		name.setText(file == null ? "" : new File(file).getName());
		screen.addView(buttons);
		screen.addView(name);
		setContentView(screen);
	}
}
