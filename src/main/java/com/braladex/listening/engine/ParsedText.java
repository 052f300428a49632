/*
 * TextParser's result: block-free text plus Sentence entries spanning parts of it.
 */
package com.braladex.listening.engine;

import java.util.ArrayList;

public class ParsedText {
    public String text; // Сам текст

    // Вспомогательные данные
    ArrayList entries = new ArrayList();

    ParsedText() {
    }
}
