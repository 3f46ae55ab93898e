/*
 * Checks the pattern only: the whole string must start with http or https, contain no whitespace,
 * and end in one of six image extensions in any case. For example, b.PNG passes, while page.html
 * and ftp URLs fail.
 */
package telsaza.android.com.football_news.utility.feeds;

import java.util.regex.Pattern;

public class ImageValidator {
    private static final Pattern IMAGE_URL =
            Pattern.compile("^https?://\\S+\\.(jpg|jpeg|png|gif|bmp|webp)$", Pattern.CASE_INSENSITIVE);

    /**
     * True for an http or https URL of an image file.
     */
    public static boolean validate(String url) {
        return url != null && IMAGE_URL.matcher(url).matches();
    }
}
