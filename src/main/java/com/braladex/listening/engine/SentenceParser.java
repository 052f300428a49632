/*
 * Splits raw lesson text into sentences, producing a ParsedText whose text holds the output and
 * whose entries hold each sentence's start and end offsets into that output. parse drives a
 * character loop: nextCharType reads and classifies one character, then a switch on the current
 * SentenceParseState decides whether to copy it, open or close a Sentence, or change state. Text
 * in curly braces is dropped, and text in square brackets becomes a single sentence. Otherwise a
 * sentence ends at a ., ? or ! followed by a space, line break, quote or the end of input. All
 * parse state lives in fields, so one instance runs one parse at a time.
 */
package com.braladex.listening.engine;

public class SentenceParser {
    private String text;
    /**
     * Index of the next character to read. nextCharType advances it, so after a read it points one
     * past currentChar.
     */
    private int position = 0;	
    // текущий символ
    private char currentChar;    
    // формируемый текст
    private StringBuilder buffer;
    // создаваемое предложение
    private Sentence currentSentence;
    
    /**
     * The message carries the whole text and the position just past the offending character.
     */
    private void throwParseError() {
        throwUnchecked(new Exception("Неверное предложение: "+text+" pos="+position));
    }

    // выбросить проверяемое исключение без объявления throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable error) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so a checked
        // Exception escapes without a throws clause.
        throw (T) error;
    }
    
    // получить тип следующего символа из текста
    private CharType nextCharType(){
        // Past the end, End is returned and currentChar keeps the last character read.
        if (position >= text.length()){
            return CharType.End;
        }
        currentChar = text.charAt(position++);
        // при первом символе бывает
        // заголовок в текстовом формате
        if (position==1){
           // Only the first character may be a U+FEFF byte order mark, and it is skipped when more
           // text follows. For example, U+FEFF then A yields A with position 2, while a lone mark
           // is returned and classed as a Symbol.
           if (currentChar=='\uFEFF' && text.length() > 1){
               currentChar = text.charAt(position++);
           }
        }        
        CharType res;
        switch (currentChar){
            // Only space, CR and LF separate words; a tab falls to the default and counts as a
            // Symbol.
            case ' ':
            case '\r':
            case '\n':
                res = CharType.Delimiter;
                break;
            case '.':
            case '?':
            case '!':
                res = CharType.SentenceEnding;
                break;
            case '«':
            case '»':
            case '\u2019':  //’
            case '\u201c':  //“
            case '\u201e':  //„
            case '\u201d':  //”
            case '\'':
            case '"':
                res = CharType.Quote;
                break;
            case '{':
                res = CharType.OpenBrace;
                break;
            case '}':
                res = CharType.CloseBrace;
                break;
            case '[':
                res = CharType.SquareOpenBrace;
                break;
            case ']':
                res = CharType.SquareCloseBrace;
                break;
            // Letters, digits, commas and every other character not listed above are Symbol.
            default:
                res = CharType.Symbol;
                break;
        }
        return res;
    }


    /**
     * All fields are reset first, so one instance can parse several texts in turn.
     */
    public ParsedText parse(String text) {
        this.text = text;
        position = 0;
        
        currentSentence = null;
        SentenceParseState currentState = SentenceParseState.S_text;
        buffer = new StringBuilder();
        ParsedText result = new ParsedText();
        
        CharType charType;
        while (true){
            // получить следующий символ
            charType = nextCharType();

            boolean needWrite = true;

            // перейти к следующему символу без записи текущего
            boolean goNext = false;
            switch (currentState){
                // состояние - набираем обычный текст    
                case S_text:
                    switch (charType){
                        case Symbol:
                            // A sentence opens on its first Symbol. start is the buffer length
                            // before this character is appended, which is its offset in the
                            // output.
                            if (currentSentence==null){
                                currentSentence = new Sentence();
                                currentSentence.start = buffer.length();
                            }
                            break;
                        // The ending character is still copied. The ending state decides from the
                        // next character whether the sentence really ends.
                        case SentenceEnding:
                            currentState = SentenceParseState.S_sentenseEnding;
                            break;
                        case Delimiter:
                        case Quote:
                            break;
                        // goNext keeps the brace out of the output, and the keyword state drops
                        // everything up to and including the closing brace.
                        case OpenBrace:
                            currentState = SentenceParseState.S_keyword;
                            goNext = true;
                            break;
                        case SquareOpenBrace:
                            // Any open sentence is closed just before the bracket, so the
                            // bracketed text starts a separate sentence.
                            if (currentSentence != null) {
                                currentSentence.end = buffer.length();
                                result.entries.add(currentSentence);
                                currentSentence = null;
                            }
                            currentState = SentenceParseState.S_oneSentence;
                            goNext = true;
                            break;
                        case End:
                            needWrite = false;
                            goNext = true;
                            break;
                        // A closing brace or bracket outside its pair is a parse error.
                        default:
                            throwParseError();
                            break;
                    }
                    break;
                // Inside brackets every character is copied and sentence endings do not split, so
                // the bracketed text becomes one sentence.
                case S_oneSentence:
                    switch (charType){
                        case Symbol:
                            if (currentSentence==null){
                                currentSentence = new Sentence();
                                currentSentence.start = buffer.length();
                            }
                            break;
                        case SquareCloseBrace:
                            // A closing bracket with no symbols inside leaves currentSentence null,
                            // and no entry is added.
                            if (currentSentence != null) {
                                currentSentence.end = buffer.length();
                                result.entries.add(currentSentence);
                                currentSentence = null;
                            }
                            currentState = SentenceParseState.S_text;
                            goNext = true;
                            break;
                        default:
                            break;
                    }
                    break;
                case S_keyword:
                    switch (charType){
                        case CloseBrace:
                            currentState = SentenceParseState.S_text;
                            break;
                        default:
                            break;
                    }
                    goNext = true;
                    break;
                // Further endings, such as the second mark in ?! or the dots in ..., stay in this
                // state and are copied.
                case S_sentenseEnding:
                    switch (charType){
                        case SentenceEnding:
                            break;
                        // A letter or digit right after an ending, as in 3.5, keeps the sentence
                        // open and is copied.
                        case Symbol:
                            needWrite = true;
                            currentState = SentenceParseState.S_text;
                            break;
                        // The separator is appended before end is taken, so it belongs to the
                        // sentence. For "Hi. Yo": H starts a sentence at 0, the space makes the
                        // buffer "Hi. " with end 4, and Y starts the next sentence at 4.
                        case Delimiter:
                        case Quote:
                            buffer.append(currentChar);
                            needWrite = false;
                            if (currentSentence != null) {
                                currentSentence.end = buffer.length();
                                result.entries.add(currentSentence);
                                currentSentence = null;
                            }
                            currentState = SentenceParseState.S_text;
                            break;
                        case End:
                            needWrite = false;
                            if (currentSentence != null) {
                                currentSentence.end = buffer.length();
                                result.entries.add(currentSentence);
                                currentSentence = null;
                            }
                            currentState = SentenceParseState.S_text;
                            break;
                        // A brace or bracket directly after an ending is a parse error.
                        default:
                            throwParseError();
                            break;
                    }
                    break;
                default:
                    throwUnchecked(new Exception("Неизвестное состояние"));
                    break;
            }
            // запишем текущий символ в буфер
            // формируемого текста
            if (needWrite && !goNext){
                buffer.append(currentChar);
            }
            // The End character has already been handled by its state above, so the loop stops
            // here.
            if (charType == CharType.End){
                break;
            }
        }
        // A sentence without a final ending ends at the buffer end and is added as well.
        if (currentSentence!=null) {
            currentSentence.end = buffer.length();
            result.entries.add(currentSentence);
            currentSentence = null;
        }
        // The three line breaks are added after every offset is fixed, so no sentence covers them.
        buffer.append("\r\n\r\n\r\n");
        result.text = buffer.toString();
        // вернтем разобранный текст
        return result;
    }

}
