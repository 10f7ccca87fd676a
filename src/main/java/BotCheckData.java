/*
 * Walks a directory tree and sums the CRC32 of every file, skipping files with media, archive, log
 * or csv extensions, and recording five fixed paths under the root in vipFiles instead of summing
 * them. The constructor does the whole walk, and the total is stored in checkSum.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class BotCheckData {
    //ディレクトリ内のファイル(除外したものを除く)のCRC32の合計
    long checkSum;
    //チェックサムの対象から外したファイルの絶対パス
    ArrayList<String> vipFiles = new ArrayList<>();
    public BotCheckData(File dir){
        // A one-element array holds the running sum because the anonymous visitor below cannot
        // reassign a captured local variable.
        long [] result = {0};
        try {
            Files.walkFileTree(dir.toPath(), new SimpleFileVisitor<Path>(){
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    File f = file.toFile();
                    // Files with these extensions return before any checksum, so they never touch
                    // the sum or vipFiles.
                    if(f.toString().endsWith(".csv")||f.toString().endsWith(".zip")||f.toString().endsWith(".log")
                            ||f.toString().endsWith(".mp4")||f.toString().endsWith(".jpg")){
                        return FileVisitResult.CONTINUE;
                    }
                    // These paths are built with File.separator, so they match on every platform, since
                    // the absolute path uses that separator.
                    if(f.getAbsolutePath().equals(dir.getAbsolutePath()+File.separator+"BotNeedUpdate.txt")
                            ||f.getAbsolutePath().equals(dir.getAbsolutePath()+File.separator+"WriteVideo.txt")
                            ||f.getAbsolutePath().equals(dir.getAbsolutePath()+File.separator+"video"+File.separator+"previousRecordTime.txt")
                            ||f.getAbsolutePath().equals(dir.getAbsolutePath()+File.separator+"settings.txt")
                            ||f.getAbsolutePath().equals(dir.getAbsolutePath()+File.separator+"MTSUpdate.txt")){
                        // The first time an excluded path is seen it only goes into vipFiles; a
                        // later visit that passes this check adds its CRC32 like any other file.
                        if(!vipFiles.contains(f.toString())) {
                            vipFiles.add(f.getAbsolutePath());
                        } else{
                            result[0] += FileUtils.checksumCRC32(f);
                        }
                    } else{
                        result[0] += FileUtils.checksumCRC32(f);
                    }
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException {
                    // A directory that failed to list rethrows its error, which ends the whole
                    // walk.
                    if (e == null) {
                        return FileVisitResult.CONTINUE;
                    } else {
                        throw e;
                    }
                }
            });
        } catch (IOException ex) {
            // An I/O failure stops the walk early, and checkSum then keeps the partial sum built
            // up to that point.
            ex.printStackTrace();
        }
        checkSum = result[0];
    }
}
