/*
 * Strips {key=value;...} blocks out of a text and turns each block into a Sentence. Each
 * Sentence's start and end mark the output span that follows its block, up to the next block or
 * the end of the text. A state machine over text, key and value states drives the parse; nextToken
 * advances pos and leaves the read character in current. Malformed input throws a checked
 * Exception that carries the text and position. parse resets its fields, so an instance can be
 * reused for later calls.
 */
package com.braladex.listening.engine;

public class TextParser {
    private int pos = 0;
    private String text;
    private char current;
    private StringBuilder output;
    private Sentence entry;
    private StringBuilder key;
    private StringBuilder value;

    private void fail() {
        throw TextParser.<RuntimeException> sneakyThrow(new Exception(
                "Неверное предложение: " + text + " pos=" + pos));
    }

    private TokenType nextToken() {
        if (pos >= text.length())
            return TokenType.End;
        current = text.charAt(pos++);
        switch (current) {
        case '=':
            return TokenType.Equality;
        case ';':
            return TokenType.Delimiter;
        case '{':
            return TokenType.OpenBrace;
        case '}':
            return TokenType.CloseBrace;
        default:
            return TokenType.Symbol;
        }
    }

    /**
     * Example: "{a=1}Hi.{a=2}Bye." gives text "Hi.Bye." plus three CRLFs, with entries spanning
     * 0..3 and 3..7. Text before the first block belongs to no entry.
     */
    public ParsedText parse(String text) {
        this.text = text;
        pos = 0;
        entry = null;
        TokenType token;
        ParseState state = ParseState.S_text;
        output = new StringBuilder();
        ParsedText ret = new ParsedText();
        do {
            token = nextToken();
            switch (state) {
            case S_text:
                switch (token) {
                case Symbol:
                case Delimiter:
                    output.append(current);
                    break;
                case OpenBrace:
                    // Opening a new block closes the previous entry's span at the current output
                    // length.
                    if (entry != null)
                        entry.end = output.length();
                    entry = new Sentence();
                    entry.start = output.length();
                    key = new StringBuilder();
                    state = ParseState.S_key;
                    break;
                case End:
                    break;
                default:
                    // A stray = or } in plain text fails.
                    fail();
                    break;
                }
                break;
            case S_key:
                switch (token) {
                case Symbol:
                    key.append(current);
                    break;
                case Equality:
                    value = new StringBuilder();
                    state = ParseState.S_value;
                    break;
                default:
                    // A ;, a brace or the end of text before = fails, so "{}" and "{a}" are
                    // rejected.
                    fail();
                    break;
                }
                break;
            case S_value:
                switch (token) {
                case Symbol:
                    value.append(current);
                    break;
                case Delimiter:
                    // Keys and values are passed trimmed, so "{ a = 1 }" sets "a" to "1"; an empty
                    // value passes "".
                    entry.setProperty(key.toString().trim(), value.toString()
                            .trim());
                    key = new StringBuilder();
                    state = ParseState.S_key;
                    break;
                case CloseBrace:
                    entry.setProperty(key.toString().trim(), value.toString()
                            .trim());
                    // The entry joins the result only when its block closes; its end is set later.
                    ret.entries.add(entry);
                    key = null;
                    state = ParseState.S_text;
                    break;
                default:
                    // An = or { inside a value, or the end of text inside an open block, fails.
                    fail();
                    break;
                }
                break;
            default:
                throw TextParser.<RuntimeException> sneakyThrow(new Exception(
                        "Неизвестное состояние"));
            }
        } while (token != TokenType.End);
        // The last entry's span ends before the trailing padding.
        if (entry != null)
            entry.end = output.length();
        output.append("\r\n\r\n\r\n");
        ret.text = output.toString();
        return ret;
    }

    // бросает проверяемое исключение без объявления throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so callers need no throws clause;
        // erasure makes the cast unchecked and the original Exception propagates.
        throw (T) thrown;
    }
}
