/*
 * Static text helpers for null-aware replacing, splitting, filtering and counting on plain
 * strings, plus one shared StringBuffer. Callers fill that buffer with append, edit it with
 * replace or insert, read it with getString and empty it with cleanBuffer. The buffer is shared by
 * every caller, so one cleanBuffer, append and getString sequence must not interleave with
 * another.
 */
package com.talvirex.util;

import java.util.Vector;

public class HoyoString {

    public static StringBuffer hoyoString = new StringBuffer();

    /**
     * Example: replace("abab", "ab", "x") finds 0 and gives "xab" with from 1, then finds 1 and
     * gives "xx"; a null new text deletes every match.
     */
    public static String replace(String orgString, String oldStr, String newStr) {
        if (newStr == null)
            newStr = "";
        // The search goes on after the text just put in, so it is never matched again; an empty
        // old text matches nothing.
        int from = 0;
        while (oldStr.length() > 0) {
            int place = orgString.indexOf(oldStr, from);
            if (place == -1)
                break;
            orgString = orgString.substring(0, place) + newStr
                    + orgString.substring(place + oldStr.length());
            from = place + newStr.length();
        }
        return orgString;
    }
    
    // 过滤\t\r\n字符
    public static String reverseChattingContent(String message) {
        if(message !=null && !"".equals(message)) {
            StringBuffer messageParams = new StringBuffer();
            char[] parms = message.toCharArray();
            for (int i = 0; i < parms.length; ++i) {
                if (parms[i] == '\t' || parms[i] == '\r' || parms[i] == '\n' ) {
                    continue;
                } else {
                    messageParams.append(parms[i]);
                }
            }
            message = messageParams.toString();
        }
        
        return message;
    }

    public static int getEncodedInteger(String source, int offset) {
        // Reads two chars starting at index 2*offset and packs them into one int, the first in the
        // high 16 bits; e.g. offset 1 combines chars 2 and 3.
        return source.charAt(offset << 1) << 16
                | source.charAt((offset << 1) + 1);
    }

    public static String[] toStringArray(Vector<String> vec) {
        String[] out = new String[vec.size()];
        vec.copyInto(out);
        return out;
    }

    public static boolean booleanValue(final String boolText) {
        // Case-insensitive for "true"; "1" must match exactly, so " 1" or null give false.
        return boolText != null
                && ("true".equals(boolText.toLowerCase()) || "1"
                        .equals(boolText));
    }

    /**
     * Every separator starts a new piece, so "a,,b" with ',' gives ["a", "", "b"], a trailing
     * separator adds an empty last piece, and an empty source gives one empty string.
     */
    public static String[] split(String source, int separator) {
        if (source == null)
            return null;
        Vector<String> vec = new Vector<String>();
        int nextIndex = 0;
        int oldIndex = 0;

        while (true) {

            nextIndex = source.indexOf(separator, oldIndex);
            if (nextIndex == -1)
                break;
            String next = source.substring(oldIndex, nextIndex);
            vec.addElement(next);
            oldIndex = nextIndex + 1;
        }
        String last = source.substring(oldIndex);
        vec.addElement(last);
        return toStringArray(vec);
    }

    public static int countCharInString(char c, String sz) {
        int nCount = 0;
        if (null != sz) {
            char[] sz_c = sz.toCharArray();
            for (int i = 0; i < sz_c.length; i++) {
                if (c == sz_c[i])
                    nCount++;
            }

        }
        return nCount;
    }

    public static final String replaceSpace(String str) {
        if (str != null && !str.equals("")) {
            StringBuffer sb = new StringBuffer();
            char[] strC = str.toCharArray();
            for (int count = 0; count < strC.length; count++) {

                if (' ' != strC[count])
                    sb.append(strC[count]);
            }
            return sb.toString();
        } else
            return str;
    }

    public static void cleanBuffer() {
        hoyoString.delete(0, hoyoString.length());
    }

    public static void append(String str) {
        hoyoString.append(str);
    }

    public static void append(int i) {
        hoyoString.append(i);
    }

    public static void append(char c) {
        hoyoString.append(c);
    }

    public static void append(char[] ch, int start, int length) {
        // length becomes an end index, and copying also stops at the array's end; e.g. a 3-char
        // array with start 1 and length 5 appends only chars 1 and 2.
        length += start;
        for (int i = start; i < ch.length && i < length; i++) {
            hoyoString.append(ch[i]);
        }
    }

    public static String getString() {
        return hoyoString.toString();
    }

    public static void replace(char ord, char ew) {
        String str = hoyoString.toString();
        str = str.replace(ord, ew);

        hoyoString.delete(0, hoyoString.length());
        hoyoString.append(str);
    }

    public static void insert(int i, String str) {
        // Only positions before the current end are accepted, so inserting at the end or into an
        // empty buffer does nothing.
        if (i < hoyoString.length())
            hoyoString.insert(i, str);
    }
}
