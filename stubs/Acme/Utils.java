// Stand-in for the outside Acme HTML classes, which no package registry serves (see the README).
package Acme;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the outside Acme library, which no package registry serves: the two URL helpers
 * that the link tree calls.
 */
public class Utils {

    /**
     * True if the link starts with a scheme, such as "http:" or "mailto:".
     */
    public static boolean urlStrIsAbsolute(String urlStr) {
        return urlStr.matches("[A-Za-z][A-Za-z0-9+.-]*:.*");
    }

    /**
     * Resolves a relative link against the URL of its page.
     */
    public static URL plainUrl(URL context, String urlStr) throws MalformedURLException {
        return new URL(context, urlStr);
    }
}
