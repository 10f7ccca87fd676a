/*
 * Checks BotCheckData against files written to a temporary folder. The expected checksum is built
 * by adding the CRC32 of each file that should count, while files meant to be skipped are written
 * without adding theirs. The rule gives each test a fresh folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.CRC32;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BotCheckDataTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates parent folders for nested names such as lib/util.py and returns the CRC32 of exactly
     * the UTF-8 bytes written, so callers can sum expected values.
     */
    private long write(String name, String text) throws IOException {
        File f = new File(folder.getRoot(), name);
        f.getParentFile().mkdirs();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        Files.write(f.toPath(), bytes);
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    @Test
    public void sumsOrdinaryFilesAndSkipsDataAndMedia() throws IOException {
        // Only the two .py files contribute; the loop below writes files whose extensions are
        // expected to be left out.
        long expected = write("bot.py", "print(1)") + write("lib/util.py", "x = 2");
        for (String ext : new String[]{".csv", ".zip", ".log", ".mp4", ".jpg"}) {
            write("data" + ext, "skip" + ext);
        }
        BotCheckData data = new BotCheckData(folder.getRoot());
        assertEquals(expected, data.checkSum);
        assertTrue(data.vipFiles.isEmpty());
    }

    @Test
    public void leavesStateFilesOutOfTheSum() throws IOException {
        write("settings.txt", "a=1");
        write("video/previousRecordTime.txt", "12:00");
        long expected = write("bot.py", "print(1)");
        BotCheckData data = new BotCheckData(folder.getRoot());
        assertEquals(expected, data.checkSum);
        // vipFiles should hold absolute paths, including the nested one, compared as sets so order
        // does not matter.
        assertEquals(new HashSet<>(Arrays.asList(
                new File(folder.getRoot(), "settings.txt").getAbsolutePath(),
                new File(folder.getRoot(), "video/previousRecordTime.txt").getAbsolutePath())),
                new HashSet<>(data.vipFiles));
    }

    @Test
    public void missingFolderGivesZero() {
        // A folder that does not exist should give zero and no state files rather than an
        // exception.
        BotCheckData data = new BotCheckData(new File(folder.getRoot(), "missing"));
        assertEquals(0, data.checkSum);
        assertTrue(data.vipFiles.isEmpty());
    }
}
