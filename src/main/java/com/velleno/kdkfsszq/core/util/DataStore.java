package com.velleno.kdkfsszq.core.util;

import android.content.Context;

import com.velleno.kdkfsszq.HungrySharkActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The save store: records of ints by name, kept in the app's private files. open begins a record,
 * writeInt appends to it and save stores it under a name.
 */
public final class DataStore {
	private static DataStore instance;
	private String name;
	private ByteArrayOutputStream record;
	private DataOutputStream writer;

	public static DataStore get() {
		if (instance == null) {
			instance = new DataStore();
		}
		return instance;
	}

	public final void open(String name) {
		this.name = name;
		record = new ByteArrayOutputStream();
		writer = new DataOutputStream(record);
	}

	/**
	 * The bytes stored under name, or null when there are none.
	 */
	public final byte[] read(String name) {
		File file = HungrySharkActivity.instance.getFileStreamPath(name);
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			return in.readAllBytes();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void writeInt(int value) {
		try {
			writer.writeInt(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void save(String name) {
		try (FileOutputStream out = HungrySharkActivity.instance.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(record.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void close() {
		record = null;
		writer = null;
	}

	public final void flush() {
		save(name);
	}

	public final void release() {
		close();
	}
}
