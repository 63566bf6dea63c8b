/*
 * Provides whole-file UTF-8 reading and writing that log and swallow I/O errors, SHA-256 hex
 * hashing, fixed salts picked by purpose, and the header map of a signed request. buildAuthHeaders
 * ties these together. It hashes the body with the device id and the request salt into x-cv-token.
 * When a login token exists, it also adds the hash of the device build and the token itself. Each
 * call returns a new map.
 */
package files;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers the app's stores and requests share: whole-file text I/O, the salted hash that
 * signs stored values and requests, and the signed header set of a server request.
 */
public final class RadarChecks {

    /** The whole file as UTF-8 text; "" when it cannot be read. */
    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open time. The int cast keeps the length only
            // for files under 2 GB.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int read;
            // A single read may return fewer bytes than asked for, so the loop keeps filling until
            // the buffer is full or the stream ends early.
            while (off < bytes.length && (read = in.read(bytes, off, bytes.length - off)) > 0) {
                off += read;
            }
            // Only the bytes actually read are decoded, so a file that shrank while it was being
            // read yields shorter text rather than trailing zero characters.
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("HUD_Speed", "IO: readFile() error: " + e.getMessage());
            // A missing or unreadable file yields an empty string, so callers cannot tell it apart
            // from an empty file.
            return "";
        }
    }

    /** Replaces the file with the text (UTF-8). */
    public static void writeFile(File file, String text) {
        // FileOutputStream truncates the file first. On failure the error is only logged, and the
        // file may be left empty or partial.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("HUD_Speed", "IO: writeFile() error: " + e.getMessage());
        }
    }

    /** SHA-256 of the UTF-8 text, as 64 lowercase hex digits. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x on a Byte prints two hex digits even for negative values, so each of the 32
                // digest bytes becomes exactly two characters, 64 in total.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this branch is not expected to run.
            // It is rethrown unchecked so that hash() declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** The salt of the values stored on the device (placeholder, as in SpeedApi). */
    public static String salt() {
        return "SALT_PLACEHOLDER";
    }

    /** The salt of values stored by older versions, re-signed with salt() on load. */
    public static String legacySalt() {
        return "LEGACY_SALT_PLACEHOLDER";
    }

    /** The salt of a request to the test server or the production server. */
    public static String requestSalt(boolean test) {
        return test ? "TEST_SALT_PLACEHOLDER" : "SALT_PLACEHOLDER";
    }

    /** Identifies the device build for the auth headers. */
    public static String fingerprint() {
        // Hashing the three build strings gives a fixed 64-digit value that stays the same for a
        // given device build.
        return hash(Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT);
    }

    /**
     * The headers of a signed request, as SpeedApi.syncNextObject builds them: content type,
     * User-Agent, x-uuid, x-salt-id ("1" test, "4" production), x-cv-token = hash(body + uuid +
     * salt), and with a non-empty token also x-auth-fp and x-auth-token.
     */
    public static Map<String, String> buildAuthHeaders(String body, String deviceId, String token, boolean test) {
        // A HashMap keeps no header order, and each call builds a new map that the caller may add
        // to.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        headers.put("User-Agent", "HUD Speed/LITE/70.1");
        headers.put("x-uuid", deviceId);
        // This id must agree with the salt that requestSalt(test) picks on the next line, because
        // both depend on the same test flag.
        headers.put("x-salt-id", test ? "1" : "4");
        // The signature covers the exact body string, so the body must be sent exactly as it is
        // passed here.
        headers.put("x-cv-token", hash(body + deviceId + requestSalt(test)));
        // A null or empty token means the request has no login, so neither auth header is added.
        if (token != null && !token.equals("")) {
            headers.put("x-auth-fp", fingerprint());
            headers.put("x-auth-token", token);
        }
        return headers;
    }
}
