package com.special.news.request;

import com.github.kevinsawicki.http.HttpRequest;
import android.text.TextUtils;

import com.cm.content.onews.util.DebugLog;
import com.special.news.StringLookup;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class HashCounter {
    static Map<String, Integer> hitCounts = new HashMap();

    public static HttpRequest hashRequest(String str) {
        Integer num;
        if (!TextUtils.isEmpty(str)) {
            // In debug mode, count and log how often each URL is requested, keyed by its digest
            if (DebugLog.enabled) {
                try {
                    MessageDigest instance = MessageDigest.getInstance(StringLookup.lookup(""));
                    instance.update(str.getBytes());
                    byte[] digest = instance.digest();
                    if (digest != null) {
                        char[] charArray = StringLookup.lookup("").toCharArray();
                        int length = digest.length;
                        StringBuilder sb = new StringBuilder(length * 2);
                        for (int i = 0; i < length; i++) {
                            sb.append(charArray[(digest[i] & 240) >>> 4]);
                            sb.append(charArray[digest[i] & 15]);
                        }
                        String sb2 = sb.toString();
                        Integer num2 = hitCounts.get(sb2);
                        if (num2 == null) {
                            num = 0;
                        } else {
                            num = num2;
                        }
                        Map<String, Integer> map = hitCounts;
                        Integer valueOf = Integer.valueOf(num.intValue() + 1);
                        map.put(sb2, valueOf);
                        DebugLog.debug(String.format(StringLookup.lookup(""), sb2, Integer.valueOf(valueOf.intValue()), str));
                    }
                } catch (Exception e) {
                }
            }
            return HttpRequest.get((CharSequence) str).connectTimeout(10000).readTimeout(10000);
        }
        throw new RuntimeException(StringLookup.lookup(""));
    }
}
