/*
 * Classes of input character, with End once the text is exhausted.
 */
package com.braladex.listening.engine;

// типы символов
enum CharType
{
	Symbol, OpenBrace, CloseBrace, SentenceEnding, Delimiter, Quote, SquareOpenBrace, SquareCloseBrace, End
}
