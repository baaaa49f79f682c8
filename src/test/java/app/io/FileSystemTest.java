/*
 * Checks the file-system wrapper through Okio: it writes a file in a new subdirectory, appends to
 * it, reads back its size and contents, then clears the directory and confirms the file is gone.
 */
package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesThenReadsAFile() throws Exception {
        File dir = new File(folder.getRoot(), "cache");
        File file = new File(dir, "journal");
        // The cache directory is never created here, so sink() is expected to create missing
        // parents.
        try (BufferedSink sink = Okio.buffer(FileSystem.SYSTEM.sink(file))) {
            sink.writeUtf8("hello");
        }
        try (BufferedSink sink = Okio.buffer(FileSystem.SYSTEM.appendingSink(file))) {
            sink.writeUtf8(" again");
        }
        // 5 bytes of "hello" plus 6 of " again" make 11, showing the append did not truncate.
        assertEquals(11, FileSystem.SYSTEM.size(file));
        try (BufferedSource source = Okio.buffer(FileSystem.SYSTEM.source(file))) {
            assertEquals("hello again", source.readUtf8());
        }
        FileSystem.SYSTEM.deleteContents(dir);
        assertFalse(FileSystem.SYSTEM.exists(file));
    }
}
