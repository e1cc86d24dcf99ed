/*
 * Reads printer settings from one of three bundled XML resources, chosen by the public type field.
 * Both methods walk the document with an XmlPullParser until END_DOCUMENT. readConfigValue keeps
 * the profile named by the first attribute of the latest "print" element, and matches tag names
 * against the key without regard to case. readConfigValues gathers the first attribute of each
 * start tag named tagFilter. Parse and I/O errors are printed, and the method returns whatever it
 * has gathered so far.
 */
package rego.printlib.config;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PrintConfigReader {
	/**
	 * Both readers resolve their resource path from this value, so set it before calling them.
	 */
	public ConfigFileType type = ConfigFileType.PT_COMMAND;

	public PrintConfigReader() {}

	public final String readConfigValue(String profile, String key) {
		String filePath;

		switch (type) {
			case PT_COMMAND:
				filePath = "/assets/printcmd.xml";
				break;
			case PT_CONFIG:
				filePath = "/assets/printconf.xml";
				break;
			case PT_PAGEMODE:
				filePath = "/assets/pagecmd.xml";
				break;
			default:
				filePath = "/assets/";
				break;
		}

		String result = null;

		// Try-with-resources closes the stream on the early return inside the loop as well as on
		// normal exit.
		try (InputStream input = getClass().getResourceAsStream(filePath)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			String currentProfile = null;

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
					default:
						break;

					case XmlPullParser.END_TAG:
						parser.getName();
						break;

					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						if ("print".equals(tag)) {
							currentProfile = parser.getAttributeValue(0);
						}

						if (currentProfile != null) {
							if (currentProfile.equalsIgnoreCase(profile)) {
								if (key.equalsIgnoreCase(tag)) {
									// A match inside the requested profile returns at once and
									// beats any "general" match, whatever their order. With
									// profile "p1" and key "cut", a general cut is held in result
									// and the scan goes on until p1's cut is found.
									return parser.nextText();
								}
							} else if (currentProfile.equalsIgnoreCase("general") && key.equalsIgnoreCase(tag)) {
								// A later match under "general" overwrites an earlier one, so the
								// last one in the document is kept.
								result = parser.nextText();
							}
						}
						break;
				}

				eventType = parser.next();
			}

			return result;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public final ArrayList readConfigValues(String tagFilter, int sectionIndex) {
		ArrayList results = new ArrayList();
		InputStream input = null;

		try {
			String filePath;

			switch (type) {
				case PT_COMMAND:
					filePath = "/assets/printcmd.xml";
					break;
				case PT_CONFIG:
					filePath = "/assets/printconf.xml";
					break;
				case PT_PAGEMODE:
					filePath = "/assets/pagecmd.xml";
					break;
				default:
					filePath = "/assets/";
					break;
			}

			XmlPullParser parser = Xml.newPullParser();
			input = getClass().getResourceAsStream(filePath);
			parser.setInput(input, "UTF-8");

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
					default:
						break;

					case XmlPullParser.END_TAG:
						parser.getName();
						break;

					case XmlPullParser.START_TAG:
						// The name comparison is case-sensitive, unlike readConfigValue, and
						// duplicate attribute values are kept in document order.
						if (parser.getName().equals(tagFilter)) {
							results.add(parser.getAttributeValue(0));
						}
						break;
				}

				eventType = parser.next();
			}

			return results;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// This method does not use try-with-resources, so the stream is closed here on
				// every exit path.
				if (input != null) input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return results;
	}
}
