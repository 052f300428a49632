package com.braladex.listening.engine;

// проверка текущей позиции воспроизведения
class PositionTicker implements Runnable {
    final Topic topic;
    
    PositionTicker(Topic _topic){
        topic = _topic;
    }

    @Override
    public void run() {
        try {
            int position = topic.getCurrentSentenceIndex();
            // A negative position means nothing to track yet, so the tick does nothing.
            if (position < 0){
                return;
            }
            if (topic.spanIndex < 0){
                topic.spanIndex = 0;
                topic.refreshHighlight();
            }
            if (position != topic.spanIndex){
                // если счетчик повторов меньше лимита
                // то показать плавно следующее предложение
                if (topic.repeatCount++ < topic.getRepeatLimit()){
                    topic.replayCurrentSentence();
                }
                // если значение повторения исчерпано
                else {
                    // если в автоматическом режиме
                    if (topic.isAutoMode()){
                        topic.spanIndex = position;
                        topic.refreshHighlight();
                        topic.repeatCount = 0;
                    } 
                    // если в ручном режиме
                    else {
                        topic.pausePlayback();
                    }
                }
            }
        } catch (Exception e){
        }
    }
}
