package com.ixsatix.travel.utils;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class RawResourceParser {

    /**
     * The resource is read fully and decoded as UTF-8. Any parse error is printed and results in a
     * null return, never a thrown exception. Only read errors throw IOException.
     */
    public static <T> T parseRawResource(Context context, int resId, Class<T> classOfT) throws IOException {

        Object result = null;
        // The stream is never closed here.
        InputStream is = context.getResources().openRawResource(resId);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int length;
        String json = null;

        while((length = is.read(buffer)) != -1){
            byteArrayOutputStream.write(buffer, 0, length);
        }

        json = byteArrayOutputStream.toString("UTF-8");

        com.e.a.d_2 factory = new com.e.a.d_2() {
            @Override
            public final XmlPullParser a() {
                try {
                    return XmlPullParserFactory.newInstance().newPullParser();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };

        com.e.a.b_2 builder = new com.e.a.b_2();
        builder.b = factory;
        if (builder.a == null) {
            builder.a = new GsonBuilder();
        }

        // Wraps a fresh Gson built from the builder's defaults, together with the pull-parser
        // factory.
        com.e.a.a_2 gson = new com.e.a.a_2(builder.a.create(), factory, builder.c);

        try {
            Object parsed;
            if (json == null) {
                parsed = null;
            } else {
                StringReader reader = new StringReader(json);
                JsonReader xmlReader = new com.e.a.e(reader, gson.b, gson.c);
                parsed = gson.a.fromJson(xmlReader, classOfT);
                // The whole document must have been read
                if (parsed != null) {
                    try {
                        if (xmlReader.peek() != JsonToken.END_DOCUMENT) {
                            throw new JsonIOException("JSON document was not fully consumed.");
                        }
                    } catch (MalformedJsonException e) {
                        throw new JsonSyntaxException(e);
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                }
            }
            // Primitives.wrap lets a primitive class such as int.class cast its boxed result.
            result = Primitives.wrap(classOfT).cast(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) result;
    }
}
