// Stand-in for the secure preferences library's file helper (not on Maven Central).
package secure.storage.lib.core.keys;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileHelper {
    /**
     * The whole content of the file.
     */
    public static byte[] readBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    throw new IOException("Unexpected end of " + file);
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
