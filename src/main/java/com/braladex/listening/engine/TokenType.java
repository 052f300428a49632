package com.braladex.listening.engine;

/**
 * Character classes produced by TextParser.nextToken.
 */
enum TokenType {
    Symbol, // значащий символ
    OpenBrace, // {
    CloseBrace, // }
    Delimiter, // ;
    Equality, // =
    End // конец текста
}
