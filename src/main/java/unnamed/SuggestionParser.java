package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads search suggestions from the XML the suggestion service returns:
 * {@code <toplevel><CompleteSuggestion><suggestion data="..."/></CompleteSuggestion>...</toplevel>}.
 */
public class SuggestionParser {

	/**
	 * The data attribute of every suggestion element, in document order, or null when the XML
	 * cannot be read. The stream is closed afterwards.
	 */
	public static ArrayList<String> parse(InputStream in) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser take it from the XML declaration.
			parser.setInput(in, null);
			ArrayList<String> suggestions = new ArrayList<String>();
			int event = parser.getEventType();
			// Any element named suggestion counts, at any depth, and not only those under
			// CompleteSuggestion.
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && "suggestion".equals(parser.getName())) {
					String data = parser.getAttributeValue(null, "data");
					// Suggestion elements without a data attribute add nothing.
					if (data != null) {
						suggestions.add(data);
					}
				}
				event = parser.next();
			}
			return suggestions;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Returns null, not a partial list, so suggestions read before the error are lost.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs after success and after failure; an error on close is only logged.
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
