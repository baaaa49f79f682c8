/*
 * Declares file operations that hand back okio sources and sinks, including appending writes,
 * renames and clearing a directory's contents. SYSTEM holds a shared SystemFileSystem instance for
 * callers wanting the default.
 */
package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Sink;
import okio.Source;

public interface FileSystem {
    public static final SystemFileSystem SYSTEM = new SystemFileSystem();

    void delete(File file) throws IOException;

    Source source(File file) throws FileNotFoundException;

    Sink sink(File file) throws FileNotFoundException;

    long size(File file);

    boolean exists(File file);

    Sink appendingSink(File file) throws FileNotFoundException;

    void rename(File from, File to) throws IOException;

    void deleteContents(File directory) throws IOException;
}
