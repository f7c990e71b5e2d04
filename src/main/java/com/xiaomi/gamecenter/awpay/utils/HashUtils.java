/*
 * Returns the MD5 digest of the given bytes as 32 lowercase hex digits. BigInteger drops leading
 * zero bytes, so %032x pads them back: a digest starting 0x0a prints as "0a…" and not "a…".
 */
package com.xiaomi.gamecenter.awpay.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String hash(byte[] data){
        try {
            return String.format("%032x",new BigInteger(1,MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
