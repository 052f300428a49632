package com.braladex.listening.engine;

// Тип медиа контента
enum MediaKind
{
	// аудио
	Audio,
	// видео
	Video
}
