/*
 * Loads a text file from the app's assets into one string, joining its lines with newlines.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    /**
     * Read assets file and return contents in String
     * @param context context
     * @param assetFilePath file path within the assets
     * @return String
     */
    public static String readAssetAsString(Context context, String assetFilePath) {
        AssetManager am = context.getAssets();
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = am.open(assetFilePath);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            // The first line is appended without a separator so newlines fall only between lines:
            // a file "a\nb\n" comes back as "a\nb" with no trailing newline. Line endings of any
            // kind, including \r\n, become \n.
            String line = br.readLine();
            if (line != null) {
                sb.append(line);
            }
            while((line = br.readLine()) != null) {
                sb.append("\n").append(line);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try{
                // Closing again after a normal run is harmless for these streams; this block is
                // what releases them when reading failed midway.
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch(IOException e){
                e.printStackTrace();
            }
        }
        return sb.toString();

    }
}
