/*
 * Reads a raw resource fully into memory, decodes it as UTF-8 and maps that XML text to an object
 * of the requested class with GsonXml, using an XmlPullParser from the platform factory.
 */
package com.ixsatix.travel.utils;

import android.content.Context;

import com.stanfy.gsonxml.GsonXml;
import com.stanfy.gsonxml.GsonXmlBuilder;
import com.stanfy.gsonxml.XmlParserCreator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class RawResourceParser {

    public static <T> T parseRawResource(Context context, int resId, Class<T> classOfT) throws IOException {

        Object result = null;
        // The stream is read to its end here but never closed.
        InputStream is = context.getResources().openRawResource(resId);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int length;
        String json = null;

        // Copies in chunks of 1024 bytes until read returns -1 at the end of the stream.
        while((length = is.read(buffer)) != -1){
            byteArrayOutputStream.write(buffer, 0, length);
        }

        // Despite the variable's name, this text is parsed as XML below.
        json = byteArrayOutputStream.toString("UTF-8");

        XmlParserCreator factory = new XmlParserCreator() {
            @Override
            public final XmlPullParser createParser() {
                try {
                    // Each request builds a new parser; creation errors are rethrown unchecked.
                    return XmlPullParserFactory.newInstance().newPullParser();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };

        GsonXml gson = new GsonXmlBuilder()
                .setXmlParserCreator(factory)
                .create();

        try {
            result = gson.fromXml(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unchecked cast; it relies on fromXml having returned an instance of classOfT.
        return (T) result;
    }
}
