// Stand-in for Paper (io.paperdb:paperdb), a key-value store; only the members the app calls.
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "io.paperdb");
    }

    public static Book book() {
        // Unlike Paper, no check that init ran.
        return new Book(dir);
    }
}
