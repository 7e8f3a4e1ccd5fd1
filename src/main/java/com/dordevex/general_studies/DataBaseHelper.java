/*
 * Copies the bundled bank into place, then reads it. createDataBase must run before openDataBase,
 * and both showData and close need the handle that openDataBase sets.
 */
package com.dordevex.general_studies;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The question bank: the SQLite file DB_NAME shipped in assets, copied once into the app's
 * database folder. Its table questions holds, in this order, id, question, opt1 to opt5, answer
 * (the right option's number), category and image (a drawable name or empty).
 */
public class DataBaseHelper {

	static final String DB_NAME = "questions.db";
	Context context;
	SQLiteDatabase db;

	public DataBaseHelper(Context context) {
		this.context = context;
	}

	/**
	 * Copies the bank from assets, unless an earlier start already put it in place.
	 */
	public void createDataBase() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		// Only the first start copies the bank; later starts keep whatever file is already there.
		if (file.exists()) {
			return;
		}
		// The database folder can be missing on a fresh install, and the output stream needs it to
		// exist.
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int n;
			// read gives -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		}
	}

	public void openDataBase() {
		db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * db stays null until openDataBase runs. The category must equal the stored text exactly, for
	 * example "Science".
	 */
	public Cursor showData(String category) {
		return db.rawQuery("SELECT * FROM questions WHERE category = ?", new String[] { category });
	}

	public void close() {
		db.close();
	}
}
