/*
 * Interface languages; names match locale codes, and order sets dialog rows.
 */
package com.braladex.listening.engine;

public enum Language {
    en,
    ru, de, es, fr;
}
