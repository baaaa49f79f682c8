/*
 * Each method passes its file arguments straight to the shared OkHttp SYSTEM instance held in the
 * one field, and returns or throws whatever that instance does; the class keeps no state of its
 * own.
 */
package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Sink;
import okio.Source;

/**
 * The file system of the device, through OkHttp's FileSystem.SYSTEM.
 */
public final class SystemFileSystem implements FileSystem {
    /**
     * OkHttp's process-wide singleton, so every instance of this class delegates to the same
     * object.
     */
    private final okhttp3.internal.io.FileSystem system = okhttp3.internal.io.FileSystem.SYSTEM;

    @Override
    public void delete(File file) throws IOException {
        system.delete(file);
    }

    @Override
    public Source source(File file) throws FileNotFoundException {
        return system.source(file);
    }

    @Override
    public Sink sink(File file) throws FileNotFoundException {
        return system.sink(file);
    }

    @Override
    public long size(File file) {
        return system.size(file);
    }

    @Override
    public boolean exists(File file) {
        return system.exists(file);
    }

    /**
     * Writes are added after the existing content, whereas sink above starts the file from empty.
     */
    @Override
    public Sink appendingSink(File file) throws FileNotFoundException {
        return system.appendingSink(file);
    }

    @Override
    public void rename(File from, File to) throws IOException {
        system.rename(from, to);
    }

    @Override
    public void deleteContents(File directory) throws IOException {
        system.deleteContents(directory);
    }
}
