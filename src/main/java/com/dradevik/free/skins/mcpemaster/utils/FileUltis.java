/*
 * Copies one file and packs a folder into a zip, both moving bytes through copyStream with an 8 KB
 * buffer. zip runs addToZip on an AsyncTask and reports through CallBackZip once the work ends, so
 * the caller learns the outcome from the callback and not from a return value.
 */
package com.dradevik.free.skins.mcpemaster.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers for building a skin pack: copying the skin image and zipping the pack folder.
 */
public class FileUltis {

    /**
     * zip calls success when the archive was written and failed when an IOException stopped it.
     */
    public interface CallBackZip {
        void success();

        void failed();
    }

    public static void copy(File from, File to) {
        // Both streams close whether or not the copy succeeds; an IOException, a missing source
        // file included, is logged and swallowed, and nothing is returned.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copyStream(in, out);
        } catch (IOException e) {
            Log.e("FileUltis", "copy failed: " + e);
        }
    }

    /**
     * Zips everything under folder, sub-folders too, with entry names relative to it, then calls
     * back on the main thread.
     */
    public static void zip(String folder, String zipPath, CallBackZip callBack) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // Opening the output truncates any file already at zipPath, and closing the
                // ZipOutputStream writes the archive's central directory, so the file is a
                // complete zip only once this block ends.
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
                    // An empty prefix makes entry names relative to folder:
                    // folder/texts/en_US.lang becomes texts/en_US.lang.
                    addToZip(out, new File(folder), "");
                    return true;
                } catch (IOException e) {
                    Log.e("FileUltis", "zip failed: " + e);
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean done) {
                // onPostExecute runs on the main thread, so the callback may touch views.
                if (done) {
                    callBack.success();
                } else {
                    callBack.failed();
                }
            }
        };
        task.execute();
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        // listFiles gives no fixed order, so the order of entries in the zip can vary.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // Directories get no entry of their own, only their files under the grown prefix,
                // so an empty directory leaves nothing in the zip.
                addToZip(out, file, prefix + file.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copyStream(in, out);
                }
                // Only the file's stream is closed; out stays open for the next entry, which is
                // why copyStream never closes either stream.
                out.closeEntry();
            }
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 at end of stream, and only the count actually read is written, so a
        // short last read adds no stale buffer bytes.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
