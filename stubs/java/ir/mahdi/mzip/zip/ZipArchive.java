// Stand-in for the unserved ir.mahdi.mzip unzip library: hands the extraction on to zip4j.
package ir.mahdi.mzip.zip;

import android.util.Log;

import net.lingala.zip4j.ZipFile;

public class ZipArchive {

    /**
     * Extracts every entry of the zip at source into destination. An empty password means none.
     */
    public static void unzip(String source, String destination, String password) {
        try {
            ZipFile zipFile = password.isEmpty() ? new ZipFile(source) : new ZipFile(source, password.toCharArray());
            zipFile.extractAll(destination);
        } catch (Exception e) {
            Log.e("ZipArchive", "unzip failed " + e.getMessage());
        }
    }
}
