package de.sollelor.rechnungen;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A date picker whose title stays the text given to setPermanentTitle while the user changes the
 * date.
 */
public class MyDatePickerDialog extends DatePickerDialog {

	private CharSequence permanentTitle;

	public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}

	public void setPermanentTitle(String title) {
		permanentTitle = title;
		setTitle(title);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
		super.onDateChanged(view, year, month, dayOfMonth);
		setTitle(permanentTitle);
	}
}
