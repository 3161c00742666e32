// Stand-in for the outside Acme HTML classes, which no package registry serves (see the README).
package Acme;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the outside Acme library, which no package registry serves. It passes the page's
 * bytes through unchanged and, as each tag goes by, tells the observer of the links it holds. A
 * BASE HREF also becomes the context URL of the links after it.
 */
public class HtmlScanner extends FilterInputStream {
    static final Pattern ATTRIBUTE = Pattern.compile(
            "([A-Za-z-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    URL contextUrl;

    HtmlObserver observer;

    StringBuilder tag;

    public HtmlScanner(InputStream in, URL contextUrl, HtmlObserver observer) {
        super(in);
        this.contextUrl = contextUrl;
        this.observer = observer;
    }

    public int read() throws IOException {
        int b = in.read();
        if (b == '<' && tag == null) {
            tag = new StringBuilder();
        } else if (tag != null && b != -1) {
            // A comment ends only at "-->", so a ">" inside it does not end the tag.
            if (b == '>' && !(tag.toString().startsWith("!--") && !tag.toString().endsWith("--"))) {
                scanTag(tag.toString());
                tag = null;
            } else {
                tag.append((char) b);
            }
        }
        return b;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int count = 0;
        while (count < len) {
            int c = read();
            if (c == -1) {
                return count == 0 ? -1 : count;
            }
            b[off + count++] = (byte) c;
        }
        return count;
    }

    void scanTag(String text) {
        String[] parts = text.trim().split("\\s+", 2);
        if (parts.length < 2) {
            return;
        }
        String name = parts[0].toUpperCase(Locale.ROOT);
        Matcher m = ATTRIBUTE.matcher(parts[1]);
        while (m.find()) {
            String attribute = m.group(1).toUpperCase(Locale.ROOT);
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            report(name + " " + attribute, value);
        }
    }

    void report(String what, String value) {
        if (what.equals("A HREF")) {
            observer.gotAHREF(value, contextUrl, null);
        } else if (what.equals("IMG SRC")) {
            observer.gotIMGSRC(value, contextUrl, null);
        } else if (what.equals("FRAME SRC")) {
            observer.gotFRAMESRC(value, contextUrl, null);
        } else if (what.equals("AREA HREF")) {
            observer.gotAREAHREF(value, contextUrl, null);
        } else if (what.equals("LINK HREF")) {
            observer.gotLINKHREF(value, contextUrl, null);
        } else if (what.equals("BODY BACKGROUND")) {
            observer.gotBODYBACKGROUND(value, contextUrl, null);
        } else if (what.equals("BASE HREF")) {
            observer.gotBASEHREF(value, contextUrl, null);
            try {
                contextUrl = new URL(contextUrl, value);
            } catch (MalformedURLException e) {
            }
        }
    }
}
