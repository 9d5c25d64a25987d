package com.alnetix.client.util;

import java.util.regex.Pattern;

/** Removes chat formatting codes so that parsers see plain text. */
public final class MessageCleaner {
    /** The section sign and the one code character after it, such as {@code §a} or {@code §r}. */
    private static final Pattern FORMATTING_CODE = Pattern.compile("\u00A7.", Pattern.DOTALL);

    private MessageCleaner() {
    }

    /** {@code "§aBob§r paid you §6$1.5k"} becomes {@code "Bob paid you $1.5k"}. */
    public static String stripFormatting(String text) {
        return FORMATTING_CODE.matcher(text).replaceAll("");
    }
}
