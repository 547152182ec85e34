/*
 * Walks an XML stream once with a pull parser, switching inInfos on at the infos start tag and off
 * at its end tag, and closes the stream whatever happens.
 */
package org.cocos2dx.javascript;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class XMLParser {

    /**
     * Parses GameConfig.xml: its "infos" entry maps each element inside &lt;infos&gt; to its text.
     */
    public static Map<String, Object> parseXML(InputStream in) {
        Map<String, Object> result = new HashMap<>();
        Map<String, String> infos = new HashMap<>();
        // Put before parsing, so even a broken document returns an "infos" entry, holding whatever
        // was read before the error.
        result.put("infos", infos);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            boolean inInfos = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (inInfos) {
                        // nextText trims the child's text and moves to its end tag: <gameId> 7
                        // </gameId> gives gameId -> "7"; a child with tags of its own throws and
                        // ends the parse, and a repeated name keeps the last value.
                        infos.put(parser.getName(), parser.nextText().trim());
                    } else {
                        inInfos = "infos".equals(parser.getName());
                    }
                } else if (event == XmlPullParser.END_TAG && "infos".equals(parser.getName())) {
                    inInfos = false;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
