/*
 * Lazily created singleton that lays out the app's image folders and writes bitmaps as PNG files.
 * getInstance keeps the application context. When external storage is mounted, the constructor
 * creates folders under the internal files directory. saveBitmap goes through getTypeDir and
 * getRootDir, which build paths under App.instance's external files directory, makes an empty file
 * with a timestamped name there, and compresses the bitmap into it.
 */
package com.lanvirel.indian.army.suit.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaStorage {

    /**
     * Written only by the first getInstance call; getFilesDirPath reads it, so getInstance must
     * run before any directory is made.
     */
    private static Context appContext;

    private static MediaStorage instance;

    private String getFolderName(FolderType type) {
        // For example, with root ".../Indian Army Suits", TEXT resolves to ".../Indian Army
        // Suits/Indian Army Suits/.TEMP" and CAMERA to ".../Indian Army Suits/Camera Dir".
        if (type == FolderType.CAMERA) {
            return "Camera Dir";
        } else if (type == FolderType.TEXT) {
            return "Indian Army Suits/.TEMP";
        }

        return "Indian Army Suits Dir";
    }

    private MediaStorage() {
        if (isStorageAvailable()) {
            createDirectory("Indian Army Suits");
            createDirectory("Indian Army Suits/" + ".TEMP");
        }
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static MediaStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaStorage.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    instance = new MediaStorage();
                }
            }
        }
        return instance;
    }

    private static String getFilesDirPath() {
        return appContext.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * Returns the absolute path of the written PNG, or null if compress fails or any step throws;
     * errors are logged, not rethrown.
     */
    public static String saveBitmap(FolderType folderType, Bitmap bitmap, Context context) {
        File image = null;
        String stored = null;
        boolean compressed;
        try {
            // Gives a name of the form IMG_<current millis>.png in the type's folder.
            image = getInstance(context).createTempFile(folderType, "IMG_", ".png");//here is set your file extension
            try (FileOutputStream outputStream = new FileOutputStream(image)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);//quality in percent
                outputStream.flush();
            }
            // If compress returns false, the empty or partial file stays on disk and null is
            // returned.
            if (compressed && image != null) {
                stored = image.getAbsolutePath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
        } catch (Exception e) {
            Log.e("path", e.getMessage());
            e.printStackTrace();
        }

        return stored;
    }

    public File createDirectory(String appendedPath) {
        File dir = new File(getFilesDirPath() + appendedPath);
        dir.mkdirs();
        return dir;
    }

    public File createTempFile(FolderType type, String name, String extension) throws IOException {
        // Two calls within the same millisecond give the same path; createNewFile then returns
        // false and the existing file is returned.
        File file = new File(getTypeDir(type) + File.separator + name + System.currentTimeMillis() + extension);
        file.createNewFile();
        return file;
    }

    public String getTypeDir(FolderType type) {
        File dir = new File(getRootDir() + File.separator + getFolderName(type));
        // The .nomedia marker, which keeps media scanners out of TEXT's folder, is made only when
        // that folder is first created.
        if (!dir.exists()) {
            dir.mkdirs();
            if (type == FolderType.TEXT) {
                File file = new File(dir.getAbsolutePath() + File.separator + ".nomedia");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dir.getAbsolutePath();
    }

    public String getRootDir() {
        // Unlike createDirectory, which builds on the internal files directory, this root lives
        // under App.instance's external files directory.
        File dir = new File(App.instance.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Indian Army Suits");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public boolean isStorageAvailable() {
        // Needs the storage to be mounted as well as readable and writable; a read-only mount
        // gives false.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                Environment.getExternalStorageDirectory().canWrite() &&
                Environment.getExternalStorageDirectory().canRead());
    }
}
