package com.braladex.listening.engine;

/**
 * Parser states for plain text, inside a key, and inside a value.
 */
enum ParseState {
    S_text, // текст
    S_key, // ключ
    S_value // значение
}
