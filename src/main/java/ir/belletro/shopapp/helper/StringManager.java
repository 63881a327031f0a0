/*
 * Static string helpers for display and parsing: grouping the digits of a whole number, mapping
 * Persian digits to ASCII, unescaping a fixed set of HTML entities and line-break tags, and
 * building a day token from the current calendar. The methods share no state and each returns a
 * new string.
 */
package ir.belletro.shopapp.helper;

import java.util.Calendar;

public class StringManager {

    public static String addThousandSeparator(String label) {
        // Long.parseLong throws NumberFormatException for decimals or other non-integer text;
        // grouping follows the default locale, e.g. "1234567" gives "1,234,567" in an English
        // locale.
        return String.format("%,d", Long.parseLong(label));
    }

    public static String convertPersianNumber(String in) {
        String out = "";
        for (int i = 0; i < in.length(); i++) {
            switch (in.charAt(i)) {
                case '۱':
                    out += '1';
                    break;
                case '۲':
                    out += '2';
                    break;
                case '۳':
                    out += '3';
                    break;
                case '۴':
                    out += '4';
                    break;
                case '۵':
                    out += '5';
                    break;
                case '۶':
                    out += '6';
                    break;
                case '۷':
                    out += '7';
                    break;
                case '۸':
                    out += '8';
                    break;
                case '۹':
                    out += '9';
                    break;
                case '۰':
                    out += '0';
                    break;

                // Anything other than the ten Persian digits is copied unchanged, so mixed text
                // keeps its letters and separators.
                default:
                    out += in.charAt(i);
            }
        }
        return out;
    }

    public static String correctHtmlContent(String source) {
        String out = source;

        out = out.replace("&nbsp;", " ");
        out = out.replace("&euro;", "€");
        out = out.replace("&raquo;", "»");
        out = out.replace("&laquo;", "«");
        out = out.replace("&lt;", "<");
        out = out.replace("&gt;", ">");
        // Zero-width joiner and non-joiner become ordinary spaces.
        out = out.replace("&zwnj;", " ");
        out = out.replace("&zwj;", " ");
        // "&amp;" is replaced after the other entities, so "&amp;lt;" ends as "&lt;" rather than
        // "<".
        out = out.replace("&amp;", "&");
        // Tags are matched literally; uppercase forms or tags with attributes stay as they are.
        out = out.replace("<br>", "\n");
        out = out.replace("<br/>", "\n");
        out = out.replace("</br>", "\n");
        out = out.replace("<br />", "\n");
        out = out.replace("\r<br/>", "\n");

        return out;
    }

    public static String getDateToken() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March 5 produces a middle part of 2, without zero
        // padding; the token changes once per day in the device's time zone.
        return String.valueOf(calendar.get(Calendar.YEAR)) + "-" + String.valueOf(calendar.get(Calendar.MONTH)) + "-" + String.valueOf(calendar.get(Calendar.DATE));
    }
}
