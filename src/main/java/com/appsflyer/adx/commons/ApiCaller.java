/*
 * Wraps a blocking HTTP POST in an RxJava 1 Observable, so callers pick the thread by where they
 * subscribe and receive the reply body as one String.
 */
package com.appsflyer.adx.commons;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.Subscriber;

public class ApiCaller {

    /**
     * POSTs data to url on each subscription and emits the reply body; an error status or a
     * connection failure ends in onError.
     */
    public static Observable<String> requestUrlWithAction(final String url, final String data) {
        // The request runs on the subscribing thread unless subscribeOn moves it elsewhere.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    // setDoOutput(true) has to come before getOutputStream, which sends the body.
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(data.getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    // getInputStream throws an IOException for a status of 400 or above, which is
                    // how an error status reaches onError.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // Reads 4096 bytes at a time until read returns -1, and decodes only once
                        // the whole body is collected, so a multibyte character split between
                        // reads still decodes correctly.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            reply.write(buffer, 0, n);
                        }
                    }
                    // The body is decoded as UTF-8 whatever charset the server declares.
                    subscriber.onNext(new String(reply.toByteArray(), StandardCharsets.UTF_8));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
