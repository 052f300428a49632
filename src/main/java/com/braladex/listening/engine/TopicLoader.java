/*
 * Builds TopicDescription lists from bundled XML. readTopics reads one content resource and
 * derives ids, cache paths and download state; loadAllTopics concatenates seven such resources.
 * loadGroupTopics then picks the topics listed by id under one group, in the groups XML's order.
 * loadLevels attaches stored stats, and flagLowLevelPairs derives locking from them, so stats must
 * be loaded first.
 */
package com.braladex.listening.engine;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.braladex.common.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TopicLoader {
	/**
	 * Linear search by composite id; a missing id throws a checked Exception through sneakyThrow
	 * instead of returning null.
	 */
	public static TopicDescription findById(List<TopicDescription> topics,
			int id) {
		for (TopicDescription desc : topics)
			if (id == desc.id)
				return desc;
		throw TopicLoader.<RuntimeException> sneakyThrow(new Exception(
				"Topic id=" + id + " was not found"));
	}

	/**
	 * Each readTopics call catches its own errors, so a broken resource leaves the topics of the
	 * others in place.
	 */
	private static ArrayList<TopicDescription> loadAllTopics(Context context) {
		ArrayList<TopicDescription> topics = new ArrayList<TopicDescription>();
		readTopics(context, topics, MiscRes.content_0);
		readTopics(context, topics, MiscRes.content_1);
		readTopics(context, topics, MiscRes.content_2);
		readTopics(context, topics, MiscRes.content_3);
		readTopics(context, topics, MiscRes.content_4);
		readTopics(context, topics, MiscRes.content_5);
		readTopics(context, topics, MiscRes.content_6);
		return topics;
	}

	/**
	 * Every call reparses all seven content resources. Topic ids in the groups XML are matched
	 * against readTopics' composite ids, such as 3012 for topic 12 in category 3. An unknown id
	 * ends the scan through the catch, which returns the topics found before it.
	 */
	public static List<TopicDescription> loadGroupTopics(Context context,
			String groupName) {
		ArrayList<TopicDescription> groupTopics = new ArrayList<TopicDescription>();
		XmlResourceParser parser = null;
		try {
			ArrayList<TopicDescription> allTopics = loadAllTopics(context);

			parser = context.getResources().getXml(MiscRes.groups);
			boolean isTargetGroup = false;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if ("group".equals(tagName)) {
						if (groupName.equals(parser
								.getAttributeValue(null, "name")))
							isTargetGroup = true;
					} else if ("topic".equals(tagName)) {
						if (isTargetGroup) {
							String idAttr = parser.getAttributeValue(null, "id");
							int id = Integer.parseInt(idAttr);
							TopicDescription desc = findById(allTopics, id);
							groupTopics.add(desc);
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String tagName = parser.getName();
					if ("group".equals(tagName)) {
						// Cleared at each group end so topics of later groups aren't collected.
						isTargetGroup = false;
					}
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			Utils.logError(e);
		} finally {
			if (parser != null)
				parser.close();
		}
		return groupTopics;
	}

	/**
	 * Topics get ids offset by categoryId * 1000, and topics before any category use 0. Topic
	 * folders are created under the cache root as a side effect.
	 */
	private static void readTopics(Context context,
			List<TopicDescription> topics, int xmlResource) {
		XmlResourceParser parser = null;
		try {
			File dir = context.getExternalCacheDir();
			if (dir == null) {
				dir = context.getCacheDir();
			}

			// The external cache is used when available; otherwise the internal cache.
			String root = dir.getPath() + "/voa/";
			parser = context.getResources().getXml(xmlResource);

			int categoryId = 0;
			String categoryDir = null;
			TopicDescription currentItem = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if ("category".equals(tagName)) {
						String idAttr = parser.getAttributeValue(null, "id");
						categoryId = Integer.parseInt(idAttr);
						categoryDir = parser.getAttributeValue(null, "dir");
					} else if ("topic".equals(tagName)) {
						// A topic that opens before the previous one closes aborts this resource
						// through the catch.
						if (currentItem != null)
							throw new Exception();
						currentItem = new TopicDescription();

						String idAttr = parser.getAttributeValue(null, "id");
						int itemId = Integer.parseInt(idAttr);
						currentItem.id = itemId + (categoryId * 1000);

						String itemDir = parser.getAttributeValue(null, "dir");
						// Category "news" and topic "a1" give "news/a1"; when one dir is empty,
						// the other is used alone.
						if (TextUtils.isEmpty(categoryDir)) {
							currentItem.folder = itemDir;
						} else if (TextUtils.isEmpty(itemDir)) {
							currentItem.folder = categoryDir;
						} else {
							currentItem.folder = categoryDir + "/" + itemDir;
						}

						currentItem.fileName = parser.getAttributeValue(null,
								"file");
						String fileSizeAttr = parser.getAttributeValue(null,
								"size");
						// A missing or non-numeric size throws NumberFormatException, which ends
						// this resource.
						currentItem.fileSize = Long.parseLong(fileSizeAttr);
						currentItem.title = parser
								.getAttributeValue(null, "title");

						// Случай распределения текстовок по языкам
						currentItem.subtitle = parser.getAttributeValue(null,
								BaseApplication.language.name());

						String isVideo = parser.getAttributeValue(null,
								"isVideo");
						currentItem.hasVideo = !TextUtils.isEmpty(isVideo)
								&& "1".equals(isVideo);
						// For video topics, size is the video's byte length and size2 the audio's;
						// audio-only topics use size for the audio.
						if (currentItem.hasVideo) {
							String audioSizeAttr = parser.getAttributeValue(
									null, "size2");
							currentItem.audioFileSize = Long
									.parseLong(audioSizeAttr);
						}

						// имеем полную папку - создаем ее
						if (!TextUtils.isEmpty(currentItem.folder)) {
							File folder = new File(root + currentItem.folder);
							folder.mkdirs();
						}

						if (!TextUtils.isEmpty(currentItem.folder)
								&& !TextUtils.isEmpty(currentItem.fileName)) {
							// String.replace swaps every "txt" in the name, so "lesson.txt"
							// becomes "lesson.mp3".
							currentItem.audioFile = root + currentItem.folder
									+ "/"
									+ currentItem.fileName.replace("txt",
											"mp3");
							if (currentItem.hasVideo) {
								currentItem.videoFile = root
										+ currentItem.folder
										+ "/"
										+ currentItem.fileName.replace("txt",
												"mp4");
							}
							// downloaded is computed only when both folder and file name are set.
							currentItem.downloaded = filesExist(currentItem);
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String tagName = parser.getName();
					if ("topic".equals(tagName)) {
						// An end tag with no open topic also aborts this resource.
						if (currentItem == null)
							throw new Exception();
						topics.add(currentItem);
						currentItem = null;
					}
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			Utils.logError(e);
		} finally {
			if (parser != null)
				parser.close();
		}
	}

	/**
	 * A failed lookup is logged and leaves that topic's stat unchanged; the loop goes on.
	 */
	public static void loadLevels(List<TopicDescription> topics) {
		for (TopicDescription topic : topics) {
			try {
				topic.stat = BaseApplication.database
						.loadStat(topic.id);
			} catch (Exception e) {
				Utils.logError(e);
			}
		}
	}

	/**
	 * Byte lengths must match exactly, so a partly downloaded file counts as missing; video topics
	 * need both files.
	 */
	public static boolean filesExist(TopicDescription topic) {
		if (topic.hasVideo) {
			return fileHasSize(topic.videoFile, topic.fileSize)
					&& fileHasSize(topic.audioFile, topic.audioFileSize);
		}
		return fileHasSize(topic.audioFile, topic.fileSize);
	}

	/**
	 * A missing file gives false.
	 */
	public static boolean fileHasSize(String fileName, long size) {
		File file = new File(fileName);
		return file.exists() && file.length() == size;
	}

	// топик закрыт, если у него и у предыдущего топика оба уровня ниже 4
	public static void flagLowLevelPairs(List<TopicDescription> items) {
		// The first item is never locked, but its stat is still read as prev. A later item locks
		// only when all four ratings are below 4.0: a previous item with easy 3.5 and hard 2.0
		// paired with an item with easy 4.0 leaves that item open.
		TopicDescription prevItem = null;
		for (TopicDescription item : items) {
			if (prevItem == null) {
				item.locked = false;
			} else {
				boolean lockedA = prevItem.stat.easyRating < 4.0;
				lockedA = lockedA
						&& prevItem.stat.hardRating < 4.0;
				lockedA = lockedA && item.stat.easyRating < 4.0;
				item.locked = lockedA
						&& item.stat.hardRating < 4.0;
			}
			prevItem = item;
		}
	}

	// бросает проверяемое исключение без объявления throws
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// Same pattern as TextParser's: T is inferred as RuntimeException, so findById declares no
		// throws.
		throw (T) thrown;
	}
}
