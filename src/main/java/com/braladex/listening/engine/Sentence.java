package com.braladex.listening.engine;

import java.util.Hashtable;

// сведения о предложении
public class Sentence {
	
	// начало в тексте
    int start;
    // конец в тексте
    int end;
    
    // момент времени
    int time = -1;
    // флаг звуковой иллюстрации
    boolean music;
    
    // свойства предложения
    Hashtable<String, String> properties = new Hashtable<String, String>();    

    // установить свойство (дополнить сведения о предложении)
    void setProperty(String key, String value){
        properties.put(key, value);
        // если задан момент времени
        if ("time".equalsIgnoreCase(key)){
            // Time is "minutes:seconds", seconds may be fractional; "1:2.5" gives 60000 + 2500 =
            // 62500 ms. A value without a colon throws.
            String[] parts = value.split(":");
            time = Integer.parseInt(parts[0].trim())*60*1000;
            time += Float.parseFloat(parts[1].trim())*1000;
        } 
        // если звуковая иллюстрация
        else if ("isMusic".equalsIgnoreCase(key)) {
            // Only the exact value "1" turns music on.
            music = "1".equals(value);
        }        
    }
}
