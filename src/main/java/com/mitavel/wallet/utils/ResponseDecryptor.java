package com.mitavel.wallet.utils;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitavel.wallet.R;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server sends some results as Base64 text of AES/ECB/PKCS5Padding cipher bytes, keyed by the
 * response_key setting. Decrypted, a result is UTF-8 text: JSON, or a plain value such as an
 * address.
 */
public class ResponseDecryptor {

    /**
     * Returns the response JSON with its string result replaced by the decrypted text, so a
     * ResultBean read from it has that text as its result. Other fields are kept as they are.
     */
    public static String decryptResult(String responseJson, Context context) {
        JsonObject response = new JsonParser().parse(responseJson).getAsJsonObject();
        JsonElement result = response.get("result");
        if (result != null && result.isJsonPrimitive()) {
            response.addProperty("result", decryptString(result.getAsString(), context));
        }
        return response.toString();
    }

    public static String decryptString(String value, Context context) {
        byte[] key = context.getString(R.string.response_key).getBytes(StandardCharsets.US_ASCII);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Undecryptable result", e);
        }
    }
}
