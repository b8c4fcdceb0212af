package it.sephiroth.android.library.widget;

import android.view.View;

/** Stand-in for HListView's item click listener, under its obfuscated name (as the app implements it). */
public interface w {
	void a(AdapterView<?> parent, View view, int position, long id);
}
