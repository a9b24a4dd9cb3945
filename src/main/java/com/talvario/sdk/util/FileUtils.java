/*
 * Helpers for clearing folders, describing their contents, compressing a file with gzip or bzip2,
 * and reading or writing text. compressFile and readFileToString form a pair. Bzip2 output gets a
 * two-byte 'BZ' prefix before the compressed stream, and the reader drops those two bytes before
 * decoding. When the compression is UNKNOWN, the reader locates the file by trying the bare name,
 * then '.gz', then '.bz2'. Failures are handled per method: compressFile logs and returns,
 * loadJSONFromAsset returns null, and the readers and writer throw IOException.
 */
package com.talvario.sdk.util;

import android.content.Context;

import com.talvario.sdk.CLog;
import com.talvario.sdk.types.CompressionType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
public class FileUtils {

    /**
     * Depth first: a folder's children are deleted before the folder itself, since File.delete
     * fails on a non-empty directory. Returns the number of successful deletes, folders included;
     * a failed delete is not counted and does not stop the walk.
     */
    private static int cleanAndRemoveDir(File fileOrFolder) {
        int count = 0;
        if (fileOrFolder.isDirectory()) {
            for (File f: fileOrFolder.listFiles()) {
                count += cleanAndRemoveDir(f);
            }
        }
        boolean ok = fileOrFolder.delete();
        if (ok) {
            count += 1;
        }
        return count;
    }

    /**
     * Removes everything inside folder but keeps folder itself. Example: a folder holding a.txt
     * and sub/b.txt returns 3, for a.txt, b.txt and sub.
     */
    public static int cleanDir(String tag, File folder) {
        int count = 0;
        String folderName = folder.getName();
        for (File f: folder.listFiles()) {
            count += cleanAndRemoveDir(f);
        }
        CLog.v(tag, "deleted " + count + " files from " + folderName);
        return count;
    }


    public static void compressFile(String tag, File fileIn, File fileOut, CompressionType compressionType) {
        // 64 KiB copy buffer.
        byte[] inputBuffer = new byte[64 * 1024];
        BufferedInputStream in = null;
        FileOutputStream fos = null;
        BufferedOutputStream out = null;

        try {
            // An existing output file is logged as a warning before it is replaced.
            if (fileOut.exists()) {
                CLog.w(tag, "compress file found existing file name=" + fileOut);
                fileOut.delete();
            }
            in = new BufferedInputStream(new FileInputStream(fileIn));
            // Any type other than GZIP, including NONE and UNKNOWN, produces bzip2 output with the
            // 'BZ' prefix.
            if (compressionType == CompressionType.GZIP) {
                fos = new FileOutputStream(fileOut);
                out = new BufferedOutputStream(new GZIPOutputStream(fos));
            } else {
                fos = new FileOutputStream(fileOut);
                // readFileToString skips exactly these two bytes before handing the stream to BZip2CompressorInputStream.
                fos.write("BZ".getBytes());
                // The second argument is the bzip2 block size in units of 100 000 bytes, here 300
                // 000.
                BZip2CompressorOutputStream bzOut = new BZip2CompressorOutputStream(fos, 3);
                out = new BufferedOutputStream(bzOut);
            }
            int len;
            // Copies until read returns -1 at end of file.
            while ((len = in.read(inputBuffer)) > 0) {
                out.write(inputBuffer, 0, len);
            }
            in.close();
            // Closing out flushes the buffer and finishes the compressed stream, writing its
            // trailer. The closeQuietly calls in finally cover the paths where an exception
            // skipped these closes.
            out.close();
            CLog.d(tag, "compressed OK in=" + fileIn.getName() + " out=" + fileOut.getName());
        } catch(FileNotFoundException ex) {
            CLog.w(tag, "FileNotFoundException reading file " + fileIn);
        } catch(IOException ex) {
            CLog.w(tag, "IOException compressing file " + fileIn.getName() + " ex=" + ex.toString());
        } catch(Exception ex) {
            CLog.w(tag, "Exception compressing file " + fileIn.getName() + " ex=" + ex.toString());
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            closeQuietly(fos);
        }
    }

    /**
     * Used in finally blocks, where a failing close must not replace the exception or result
     * already in flight.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns the largest value of now minus lastModified over the folder's direct entries, in ms;
     * an empty folder gives 0. Example: files modified 5 s and 60 s ago give 60000.
     */
    public static long getAgeOfOldestFile(File folder) {
        long now = System.currentTimeMillis();
        long age = 0;
        for (File f: folder.listFiles()) {
            long newage = now - f.lastModified();
            if (newage > age) {
                age = newage;
            }
        }
        return age;
    }

    /**
     * Each entry becomes '[name,age=ms]', with no separator between entries; an empty folder
     * yields 'empty'.
     */
    public static String getDirList(File folder) {
        long now = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        File[] files = folder.listFiles();
        for (File f: files) {
            long age = now - f.lastModified();
            sb.append("[" + f.getName() + ",age=" + age + "]");
        }
        if (files.length > 0) {
            return sb.toString();
        } else {
            return "empty";
        }
    }

    /**
     * Counts direct entries only. If folder is not a directory, listFiles returns null and the
     * resulting exception is logged, giving 0, the same as an empty folder.
     */
    public static int getFileCount(String tag, File folder) {
        int count = 0;
        try {
            count = folder.listFiles().length;
        } catch (Exception ex) {
            CLog.w(tag, "getFileCount ex=" + ex.getMessage());
        }
        return count;
    }

    /**
     * Reads the whole asset as UTF-8 and parses it. An IO failure returns null, and text that does
     * not parse also leaves null to be returned.
     */
    public static JSONObject loadJSONFromAsset(Context context, String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Locks on the folder object, so calls passing the same File instance run one at a time;
     * separate File objects for the same path do not share the lock.
     */
    public static String readFileToString(String tag, File folder, String name, CompressionType compressionType) throws IOException {

        synchronized (folder) {
            InputStream fis;
            File fileIn=null;
            CompressionType inputCompression = compressionType;
            // Probe order is the plain name, then '.gz', then '.bz2'; the first that exists wins,
            // and null is returned if none do.
            if (compressionType == CompressionType.UNKNOWN) {
                fileIn = new File(folder, name);
                if (fileIn.exists()) {
                    inputCompression = CompressionType.NONE;
                } else {
                    fileIn = new File(folder, name + ".gz");
                    if (fileIn.exists()) {
                        inputCompression = CompressionType.GZIP;
                    } else {
                        fileIn = new File(folder, name + ".bz2");
                        if (fileIn.exists()) {
                            inputCompression = CompressionType.BZIP2;
                        } else {
                            CLog.w(tag, "File does not exist name=" + name);
                            return null;
                        }
                    }
                }
            } else if (compressionType == CompressionType.GZIP) {
                fileIn = new File(folder, name + ".gz");
            } else if (compressionType == CompressionType.BZIP2) {
                fileIn = new File(folder, name + ".bz2");
            } else if (compressionType == CompressionType.NONE) {
                fileIn = new File(folder, name);
            }
            // For an explicit compression type no existence check is made, so a missing file makes
            // FileInputStream throw FileNotFoundException to the caller.
            CLog.d(tag, "readFile " + fileIn.getAbsolutePath() + " exists=" + fileIn.exists());
            fis = new FileInputStream(fileIn);
            try {
                if (inputCompression == CompressionType.GZIP) {
                    fis = new GZIPInputStream(fis);
                }
                if (inputCompression == CompressionType.BZIP2) {
                    // skip the "BZ" header written by compressFile
                    fis.read();
                    fis.read();
                    fis = new BZip2CompressorInputStream(fis);
                }
                // Lines are joined with their line breaks removed, so a multi-line file reads back
                // as one line; the bytes are decoded with the platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                StringBuffer output = new StringBuffer();
                String line = reader.readLine();
                while (line != null) {
                    output.append(line);
                    line = reader.readLine();
                }
                reader.close();
                return output.toString();
            } finally {
                closeQuietly(fis);
            }
        }
    }

    /**
     * Same line joining as readFileToString, but always UTF-8 and without decompression or
     * locking.
     */
    public static String readPlaintextFileAsString(File file) throws IOException {
        InputStreamReader fis = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
        BufferedReader reader = new BufferedReader(fis);
        StringBuffer output = new StringBuffer();
        String line = reader.readLine();
        while (line != null) {
            output.append(line);
            line = reader.readLine();
        }
        reader.close();
        return output.toString();
    }

    /**
     * Overwrites the file. writer.close flushes the encoded text, and the closeQuietly in finally
     * closes fos if write throws first.
     */
    public static void writeStringToPlaintextFile(File file, String string) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
        try {
            writer.write(string);
            writer.close();
        } finally {
            closeQuietly(fos);
        }
    }

    public static void dumpDirList(String tag, File folder, String name) {
        CLog.i(tag, name + ": " + FileUtils.getDirList(folder));
    }
}
