// Stand-in for Paper's Book (io.paperdb:paperdb): one file per key, values written as a marshalled
// Parcel (lists, numbers, Parcelables); only the members the app calls.
package io.paperdb;

import android.os.Parcel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Book {
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    public <T> Book write(String key, T value) {
        dir.mkdirs();
        Parcel parcel = Parcel.obtain();
        try {
            // Only values Parcel.writeValue accepts can be stored, and others throw, where Paper
            // serializes any object with Kryo.
            parcel.writeValue(value);
            Files.write(new File(dir, key + ".pt").toPath(), parcel.marshall());
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write " + key, e);
        } finally {
            parcel.recycle();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue) {
        File file = new File(dir, key + ".pt");
        if (!file.exists()) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return (T) parcel.readValue(Book.class.getClassLoader());
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read " + key, e);
        } finally {
            parcel.recycle();
        }
    }

    public void destroy() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
