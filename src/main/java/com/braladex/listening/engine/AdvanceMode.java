package com.braladex.listening.engine;

// режим продвижения
enum AdvanceMode {
    // автоматический режим
    Auto, 
    // ручной режим
    Manual
}
