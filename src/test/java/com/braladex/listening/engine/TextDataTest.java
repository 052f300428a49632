/*
 * Plain JUnit tests of TextParser, SentenceParser and Sentence. TextParser reads {key=value;...}
 * blocks, and each block starts a timed sentence; SentenceParser splits plain text at sentence
 * endings. Both return a ParsedText whose text ends in "\r\n\r\n\r\n" and whose entries are
 * Sentence objects with start and end offsets into that text. The range and time helpers cast an
 * entry to Sentence and read its substring or its time in milliseconds.
 */
package com.braladex.listening.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TextDataTest {

    private static String range(ParsedText parsed, int index) {
        Sentence s = (Sentence) parsed.entries.get(index);
        return parsed.text.substring(s.start, s.end);
    }

    private static int time(ParsedText parsed, int index) {
        return ((Sentence) parsed.entries.get(index)).time;
    }

    @Test
    public void textParserMarksSentenceRangesAndTimes() {
        // Text before the first block belongs to no sentence; spaces around keys and values are
        // ignored; 0:01 is 1000 ms and 1:2.5 is 62 s + 500 ms = 62500 ms.
        ParsedText parsed = new TextParser().parse("ab{time=0:01}cd{ time = 1:2.5 ;isMusic=1}e");
        assertEquals("abcde\r\n\r\n\r\n", parsed.text);
        assertEquals(2, parsed.entries.size());
        assertEquals("cd", range(parsed, 0));
        assertEquals("e", range(parsed, 1));
        assertEquals(1000, time(parsed, 0));
        assertEquals(62500, time(parsed, 1));
        assertFalse(((Sentence) parsed.entries.get(0)).music);
        assertTrue(((Sentence) parsed.entries.get(1)).music);
    }

    @Test
    public void textParserRejectsBadBlocks() {
        // In order: a key without a value, a stray closing brace, an unclosed block, and a value
        // with a second equals sign.
        for (String bad : new String[] {"a{time}b", "a}b", "{time=0:01", "{time=0:01=2}a"}) {
            try {
                new TextParser().parse(bad);
                fail("accepted " + bad);
            } catch (Exception e) {
                // The error message quotes the whole input followed by " pos=".
                assertTrue(e.getMessage(), e.getMessage().contains(bad + " pos="));
            }
        }
    }

    @Test
    public void sentenceParserSplitsAtEndings() {
        // The leading byte-order mark is dropped; the point in 3.5 does not end a sentence, and
        // "?!" counts as a single ending.
        ParsedText parsed = new SentenceParser().parse("\uFEFFOne costs 3.5. Why?! Go.");
        assertEquals("One costs 3.5. Why?! Go.\r\n\r\n\r\n", parsed.text);
        assertEquals(3, parsed.entries.size());
        // Each sentence keeps the spaces that follow its ending.
        assertEquals("One costs 3.5. ", range(parsed, 0));
        assertEquals("Why?! ", range(parsed, 1));
        assertEquals("Go.", range(parsed, 2));
    }

    @Test
    public void sentenceParserKeepsQuotesDropsBracesAndBracketsOneSentence() {
        // Brace content is removed from the text, and brackets are removed while their content is
        // kept.
        ParsedText parsed = new SentenceParser().parse("\"Hi.\" She{note} said [so. Yes] now.");
        assertEquals("\"Hi.\" She said so. Yes now.\r\n\r\n\r\n", parsed.text);
        assertEquals(4, parsed.entries.size());
        // The opening quote is left out of the sentence and the closing quote is included.
        assertEquals("Hi.\"", range(parsed, 0));
        assertEquals("She said ", range(parsed, 1));
        // Everything inside the brackets is one sentence, even with a full stop inside.
        assertEquals("so. Yes", range(parsed, 2));
        assertEquals("now.", range(parsed, 3));
    }

    @Test
    public void textParserReusedKeepsTheEarlierResult() {
        TextParser parser = new TextParser();
        ParsedText first = parser.parse("ab{time=0:01}cd");
        parser.parse("{time=0:02}x");
        // A later parse must not change offsets or entries already returned.
        assertEquals("cd", range(first, 0));
    }

    @Test
    public void sentenceParserKeepsALastSentenceWithoutEndingAndStartsAfreshEachParse() {
        SentenceParser parser = new SentenceParser();
        ParsedText parsed = parser.parse("One. Two\n");
        assertEquals(2, parsed.entries.size());
        // Text with no ending still makes a last sentence, newline included.
        assertEquals("Two\n", range(parsed, 1));
        try {
            parser.parse("Hi } there.");
            fail("accepted a closing brace");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("pos="));
        }
        // After a failed parse the parser starts fresh, and leading spaces are not part of the
        // sentence.
        parsed = parser.parse(" A.");
        assertEquals(1, parsed.entries.size());
        assertEquals("A.", range(parsed, 0));
    }

    @Test
    public void sentenceParserSkipsEndingsAndBracketsWithNoSentence() {
        // Endings with no text before them, ". . ." and the full stop after "]", make no sentence.
        ParsedText parsed = new SentenceParser().parse("Wait. . . Go. Done. [Yes].");
        assertEquals(4, parsed.entries.size());
        assertEquals("Wait. ", range(parsed, 0));
        assertEquals("Go. ", range(parsed, 1));
        assertEquals("Done. ", range(parsed, 2));
        assertEquals("Yes", range(parsed, 3));
    }

    @Test
    public void sentencePropertiesSetTimeAndMusic() {
        Sentence sentence = new Sentence();
        // -1 means no time has been set.
        assertEquals(-1, sentence.time);
        // Property names are matched without regard to case.
        sentence.setProperty("TIME", "1:2.5");
        assertEquals(62500, sentence.time);
        sentence.setProperty("isMusic", "1");
        assertTrue(sentence.music);
        // Only "1" turns music on; any other value, such as "yes", turns it off.
        sentence.setProperty("isMusic", "yes");
        assertFalse(sentence.music);
    }
}
