/*
 * Reads the width and height written into an image URL's size segment and divides them. The static
 * patterns are compiled once and shared by all calls.
 */
package com.jd.lib.wenda.model.list;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SizeRatioParser {
    private static Pattern widthPattern;
    private static Pattern heightPattern;
    
    static {
        // Width is the digits between 's' and 'x', and height is the digits between 'x' and
        // "_jfs": "s300x200_jfs" gives 300 and 200, so the ratio is 1.5.
        widthPattern = Pattern.compile("s(\\d+)x");
        heightPattern = Pattern.compile("x(\\d+)_jfs");
    }
    
    // Returns width / height taken from the size part of an image URL, or -1 if it cannot be read.
    public static float parseRatio(String imageUrl) {
        float ratio = -1;
        String width = null;
        String height = null;
        
        // imageUrl must be non-null, because the matcher is built outside the try block.
        Matcher widthMatcher = widthPattern.matcher(imageUrl);
        // The loop keeps the last match, so when several segments match, the last one wins.
        while (widthMatcher.find()) {
            width = widthMatcher.group(1);
        }
        
        Matcher heightMatcher = heightPattern.matcher(imageUrl);
        while (heightMatcher.find()) {
            height = heightMatcher.group(1);
        }
        
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            try {
                float w = Float.parseFloat(width);
                float h = Float.parseFloat(height);
                
                // A zero width or height yields -1 instead of 0 or an infinite ratio.
                ratio = (w > 0 && h > 0) ? w / h : -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return ratio;
    }
}
