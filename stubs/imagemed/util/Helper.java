// Stand-in imagemed helpers.
package imagemed.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Helper {

    public static void ERRORLOG(String message) { System.err.println("ERROR: " + message); }
    public static void DEBUG(String message) { System.err.println("DEBUG: " + message); }
    public static String URLEncodeUTF8(String text) { return URLEncoder.encode(text, StandardCharsets.UTF_8); }
    public static String throwable2String(Throwable th) { return th + " " + Arrays.toString(th.getStackTrace()); }
}
