/*
 * States of the sentence parser; each decides how the next character is treated.
 */
package com.braladex.listening.engine;

// состояния парсинга
enum SentenceParseState
{
	S_text, S_keyword, S_oneSentence, S_sentenseEnding
}
