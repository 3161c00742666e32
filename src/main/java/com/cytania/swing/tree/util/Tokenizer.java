/*
 * Splits text into tokens with java.util.StringTokenizer, using the delimiter set fixed at
 * construction, and returns them as an array.
 */
package com.cytania.swing.tree.util;

import java.util.StringTokenizer;

/**
 * Splits a text at any of the delimiter characters, leaving out empty parts.
 */
public class Tokenizer {
    String delimiters;

    public Tokenizer(String delimiters) {
        this.delimiters = delimiters;
    }

    /**
     * "a/b/" with "/" gives { "a", "b" }.
     */
    public String[] tokenize(String s) {
        StringTokenizer st = new StringTokenizer(s, delimiters);
        // countTokens sizes the array before any token is taken, so the loop fills it exactly; a
        // text that is empty or holds only delimiters gives an empty array.
        String[] tokens = new String[st.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = st.nextToken();
        }
        return tokens;
    }
}
