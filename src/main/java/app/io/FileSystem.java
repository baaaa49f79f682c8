package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.s_2;
import okio.z_2;

public interface FileSystem {
    public static final SystemFileSystem SYSTEM = new SystemFileSystem();

    void delete(File file) throws IOException;

    s_2 source(File file) throws FileNotFoundException;

    z_2 sink(File file) throws FileNotFoundException;

    long size(File file);

    boolean exists(File file);

    z_2 appendingSink(File file) throws FileNotFoundException;

    void rename(File from, File to) throws IOException;

    void deleteContents(File directory) throws IOException;
}
