/*
 * Builds a signed map of request parameters. Callers pass alternating keys and values, and
 * getParams adds a hashed device id and a timestamp, sorts by key and appends an MD5 signature.
 * The signature input is a fixed prefix followed by each value in key order. The "attaches" entry
 * contributes its concatenated "path" fields instead of its value. getUniqueId and toMD5 supply
 * the hashed device id and the lowercase hex digests.
 */
package com.drabenex.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.drabenex.SHApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Params {
    public synchronized static <T> Map<String, Object> getParams(T... keysAndValues) {
        StringBuffer sb = new StringBuffer();
        StringBuilder attachPaths = new StringBuilder();
        Map<String, Object> map = new HashMap<>();
        if (keysAndValues != null) {
            for (int i = 0; i < keysAndValues.length; ++i) {
                // Only odd indices are processed, each paired with the key just before it. A
                // trailing key with no value is dropped, so (a, 1, b) yields only a=1.
                if (i % 2 == 0)
                    continue;
                T key = keysAndValues[i - 1];
                T value = keysAndValues[i];
                // A pair with a null key or value is left out of both the map and the signature.
                if (key == null || value == null)
                    continue;
                // A List value must be an ArrayList of HashMaps. Their "path" entries are appended
                // in list order for use in the signature.
                if (value instanceof List) {
                    ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) value;
                    for (int j = 0; j < list.size(); j++) {
                        HashMap<String, String> attach = list.get(j);
                        String path = attach.get("path");
                        attachPaths.append(path);
                    }
                }
                map.put(key.toString(), value);
                sb.append(value.toString());
            }
        }

        String deviceId = getUniqueId(SHApplication.instance);
        String timestamp = String.valueOf(System.currentTimeMillis());
        sb.append(deviceId);
        sb.append(timestamp);

        map.put("sequenceId", deviceId);
        map.put("timestamp", timestamp);

        // The map always holds sequenceId and timestamp by now, so sortMapByKey returns a sorted
        // copy here, never null.
        Map<String, Object> sortedParams = sortMapByKey(map);

        StringBuilder signSource = new StringBuilder();

        Set<String> keys = sortedParams.keySet();
        for (String key : keys) {
            Object value = map.get(key);
            // Example: keys attaches, page, sequenceId, timestamp give the joined paths, then the
            // page value, the device id and the timestamp, in that order.
            if ("attaches".equals(key)) {
                signSource.append(attachPaths.toString());
            } else {
                signSource.append(value);
            }
        }

        String signStr = "YOUR_SIGN_KEY" + signSource;

        String signData = toMD5(signStr);

        // signData is added after signing, so it is not part of its own input.
        sortedParams.put("signData", signData);
        return sortedParams;
    }

    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        // Keys use String.compareTo, which is case-sensitive and compares UTF-16 code units, so
        // "Z" sorts before "a".
        Map<String, Object> sortMap = new TreeMap<String, Object>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    //设备唯一标识
    private static String getUniqueId(Context mContext) {
        String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Concatenating a null ANDROID_ID yields "null" followed by the serial, and the result is
        // hashed so the id has a fixed 32-character hex form.
        String devIDShort = android_id + Build.SERIAL;
        return toMD5(devIDShort);
    }

    private static String toMD5(String str) {
        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            bytes = messageDigest.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        StringBuilder hash = new StringBuilder(bytes.length * 2);
        for (byte aByte : bytes) {
            // Each byte is padded to two hex digits; for example, byte 0x0a becomes "0a", not "a".
            if ((aByte & 0xff) < 0x10) {
                hash.append("0");
            }
            hash.append(Integer.toHexString(aByte & 0xff));
        }
        return hash.toString();
    }
}
