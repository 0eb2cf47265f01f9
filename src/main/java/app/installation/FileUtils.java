/*
 * Reads a file's full contents into a String decoded with the platform default charset, sizing the
 * buffer from the file length.
 */
package app.installation;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File Utilities.
 */
public class FileUtils {

  public static String installationId;

  public static String readFile(File path) throws IOException {
    RandomAccessFile randomAccessFile = new RandomAccessFile(path, "r");
    byte[] bytes = new byte[(int) randomAccessFile.length()];
    randomAccessFile.readFully(bytes);
    randomAccessFile.close();
    return new String(bytes);
  }

}
