// Stand-in for ExoPlayer v1's SmoothStreamingManifestParser: reads a Smooth Streaming manifest and
// keeps only its ProtectionHeader SystemID (the DRM scheme), if any.
package com.google.android.exoplayer.smoothstreaming;

import android.util.Xml;

import com.google.android.exoplayer.upstream.UriLoadable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class SmoothStreamingManifestParser implements UriLoadable.Parser<SmoothStreamingManifest> {
    @Override
    public SmoothStreamingManifest parse(String connectionUrl, InputStream inputStream) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, null);
            SmoothStreamingManifest.ProtectionElement protection = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "ProtectionHeader".equals(parser.getName())) {
                    String systemId = parser.getAttributeValue(null, "SystemID").replaceAll("[{}]", "");
                    protection = new SmoothStreamingManifest.ProtectionElement(UUID.fromString(systemId));
                }
            }
            return new SmoothStreamingManifest(protection);
        } catch (XmlPullParserException | IllegalArgumentException e) {
            // A plain IOException is thrown here, while ExoPlayer v1's parser throws
            // ParserException, its IOException subclass.
            throw new IOException("Bad Smooth Streaming manifest " + connectionUrl, e);
        }
    }
}
