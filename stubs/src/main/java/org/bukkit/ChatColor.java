/* Stand-in for the Bukkit server API: only what ServerBasics calls. */
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    /** Each alternative code char followed by a colour (0-9, a-f) or format (k-o, r) becomes a §-code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
                .matcher(textToTranslate).replaceAll(code -> "\u00a7" + code.group(1).toLowerCase());
    }
}
